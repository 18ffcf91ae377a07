/*
 * Moves focus onto the view holder at position 0 of the section identified by the emitted value's
 * uuid.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import com.dramerix.firelauncher.room.sort.PageSorter
import io.reactivex.functions.Consumer

/**
 * focuses the first tile of the given section
 */
internal class FocusRowConsumer<T>(private val state: FolderDefaultState) : Consumer<T> {
    override fun accept(obj: T) {
        // Throws ClassCastException if the stream emits anything but a PageSorter.
        val section = obj as PageSorter
        val target = state.fragment.recyclerView
            .findViewHolderAt(section.uuid, 0)
        target?.itemView?.requestFocus()
        target?.itemView?.requestFocusFromTouch()
    }
}

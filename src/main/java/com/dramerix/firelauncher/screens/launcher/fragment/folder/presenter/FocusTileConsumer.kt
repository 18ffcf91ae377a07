package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import io.reactivex.functions.Consumer

/**
 * Finds the view holder of the given tile and focuses it
 *
 * Receives the freshly loaded tile and focuses its view, found by section and stored position.
 * Both folder states use it: FolderDefaultState when the dialog opens, FolderMoveState when moving.
 */
internal class FocusTileConsumer<T>(private val fragment: FolderDialogFragment) : Consumer<T> {
    constructor(state: FolderDefaultState) : this(state.fragment)

    constructor(state: FolderMoveState) : this(state.fragment)

    override fun accept(obj: T) {
        // A null tile, such as one deleted before the lookup finished, is skipped.
        val tile = obj as Tile?
        if (tile != null) {
            // Nothing is focused if that view is not currently bound.
            val recyclerView = fragment.recyclerView
            val cardHolder =
                recyclerView.findViewHolderAt(tile.sectionUuid!!, tile.position)
            cardHolder?.itemView?.requestFocus()
            cardHolder?.itemView?.requestFocusFromTouch()
        }
    }
}

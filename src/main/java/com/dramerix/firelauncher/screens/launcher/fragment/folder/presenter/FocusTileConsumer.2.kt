package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import com.dramerix.firelauncher.room.entity.Tile
import io.reactivex.functions.Consumer

/**
 * Receives the freshly loaded tile and focuses its view, found by section and stored position.
 */
internal class FocusTileConsumer(private val presenter: FolderPresenter2) : Consumer<Any?> {
    override fun accept(o: Any?) {
        val tile = o as Tile?
        if (tile != null) {
            // Nothing is focused if that view is not currently bound.
            val holder = presenter.fragment.getRecyclerView().findViewHolderAt(tile.itemId!!, tile.position)
            holder?.itemView?.requestFocus()
            holder?.itemView?.requestFocusFromTouch()
        }
    }
}

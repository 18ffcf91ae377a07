package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import com.dramerix.firelauncher.room.entity.Tile
import io.reactivex.functions.Consumer

/**
 * Finds the view holder of the given tile and focuses it
 */
internal class FocusTileConsumer<T>(private val presenter: FolderPresenter) : Consumer<T> {
    override fun accept(obj: T) {
        // A null tile, such as one deleted before the lookup finished, is skipped.
        val tile = obj as Tile?
        if (tile != null) {
            val recyclerView = presenter.fragment.recyclerView
            val cardHolder =
                recyclerView.findViewHolderAt(tile.itemId!!, tile.position)
            cardHolder?.itemView?.requestFocus()
            cardHolder?.itemView?.requestFocusFromTouch()
        }
    }
}

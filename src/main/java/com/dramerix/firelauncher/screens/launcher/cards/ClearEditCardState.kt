package com.dramerix.firelauncher.screens.launcher.cards

import android.content.Context
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer

/**
 * Renderer for every state that clears dimming and any edit overlay before binding the folder tile.
 */
internal class ClearEditCardState(mContext: Context) : StateRenderer<FolderHolder>(mContext) {

    override fun onEnter(holder: FolderHolder) {
        val cardView = holder.itemView as ApplicationCardView

        // Clears any dimming a recycled card carries over from another state.
        cardView.setDimmerEnabled(false)

        // The edit container may be absent, so it is removed only when found.
        val editState = cardView.findViewById<View>(R.id.edit_sate_container)
        if (editState != null) {
            cardView.removeView(editState)
        }

        // Bound last, so the tile content goes onto a card that has already been reset.
        FolderTileAdapter.bind(context, holder)
    }

    override fun onExit(holder: FolderHolder) {

    }

    /**
     * Matches every state id.
     */
    override fun matchesState(stateId: String): Boolean {
        // Applies to every state
        return true
    }

}

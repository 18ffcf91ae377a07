/*
 * On entering, turns off the card's dimmer, removes the edit-state container if the card holds
 * one, and then binds the tile through ApplicationTileAdapter; onExit does nothing.
 */
package com.dramerix.firelauncher.screens.launcher.presenters

import android.content.Context
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer

/**
 * Renderer for every other state: no dimming and no edit overlay, with the tile bound as usual.
 */
internal class ClearEditPresenter(mContext: Context) : StateRenderer<AppViewHolder>(mContext) {

    override fun onEnter(holder: AppViewHolder) {
        val cardView = holder.itemView as ApplicationCardView
        cardView.setDimmerEnabled(false)
        // The lookup returns null when the card has no edit overlay, so the removal is guarded.
        val editState = cardView.findViewById<View>(R.id.edit_sate_container)
        if (editState != null) {
            cardView.removeView(editState)
        }
        ApplicationTileAdapter.bind(context, holder)
    }

    override fun onExit(holder: AppViewHolder) {

    }

    /**
     * Accepts every state name, whatever string is passed.
     */
    override fun matchesState(state: String): Boolean {
        return true
    }
}

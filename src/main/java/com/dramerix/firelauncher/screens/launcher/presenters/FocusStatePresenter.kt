/*
 * Renders a tile in the grid's default state: the card is made focusable and dimmed, its move
 * indicator is hidden, and the tile is bound through ApplicationTileAdapter.
 */
package com.dramerix.firelauncher.screens.launcher.presenters

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer

internal class FocusStatePresenter(mContext: Context) : StateRenderer<AppViewHolder>(mContext) {

    override fun onEnter(holder: AppViewHolder) {
        val cardView = holder.itemView as ApplicationCardView
        cardView.isFocusable = true
        cardView.setDimmerEnabled(true)
        // Hides the indicator that SelectedStatePresenter shows on the focused card in move state.
        holder.moveView.visibility = View.GONE
        ApplicationTileAdapter.bind(context, holder)
    }

    override fun onExit(holder: AppViewHolder) {

    }

    override fun matchesState(state: String): Boolean {
        // Only the exact default-state name matches.
        return SectionalGridDefaultState.defaultState == state
    }
}

/*
 * Renders a tile in MoveState: the card stays focusable, the title's selected flag is cleared, the
 * tile is bound, and only the focused card shows its move indicator.
 */
package com.dramerix.firelauncher.screens.launcher.presenters

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer

internal class SelectedStatePresenter(mContext: Context) : StateRenderer<AppViewHolder>(mContext) {

    override fun onEnter(holder: AppViewHolder) {
        val cardView = holder.itemView as BaseCardView
        cardView.isFocusable = true
        holder.titleView.isSelected = false
        ApplicationTileAdapter.bind(context, holder)
        // This is read once, after binding, so it reflects focus at the moment of entering; a card
        // that gains focus later is not updated here.
        holder.moveView.visibility = if (cardView.isFocused) View.VISIBLE else View.GONE
    }

    override fun onExit(holder: AppViewHolder) {

    }

    override fun matchesState(state: String): Boolean {
        return MoveState.stateName == state
    }
}

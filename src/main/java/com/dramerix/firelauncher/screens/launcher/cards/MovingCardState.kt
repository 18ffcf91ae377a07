/*
 * Renders a folder card while the grid is in move mode. The card stays focusable, its title's
 * selected state is cleared and the full folder binding runs. The move handle then shows only if
 * this card is focused at that moment.
 */
package com.dramerix.firelauncher.screens.launcher.cards

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer

internal class MovingCardState(mContext: Context) : StateRenderer<FolderHolder>(mContext) {

    override fun onEnter(holder: FolderHolder) {
        val cardView = holder.itemView as BaseCardView
        cardView.isFocusable = true

        holder.title.isSelected = false
        FolderTileAdapter.bind(context, holder)
        holder.move.visibility = if (cardView.isFocused) View.VISIBLE else View.GONE
    }

    override fun onExit(holder: FolderHolder) {

    }

    override fun matchesState(stateId: String): Boolean {
        return MoveState.stateName == stateId
    }

}

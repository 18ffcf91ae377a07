/*
 * Renders a shortcut card while the grid is in MoveState. On entry it keeps the card focusable,
 * clears the title's selected flag and rebinds the tile's content through ShortcutBinder. It
 * matches only MoveState.stateName.
 */
package com.dramerix.firelauncher.screens.launcher.cards2

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutAdapter.ShortcutBinder
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer

class MovingCardDelegate(mContext: Context) : Renderer.StateRenderer<Any>(mContext) {

    override fun onEnter(holder: Any) {
        holder as ShortcutHolder
        val view = holder.itemView as ApplicationCardView

        view.isFocusable = true
        holder.title.isSelected = false

        // Add application label & icon
        ShortcutBinder.bind(context, holder)
        // This check runs after binding, so the move handle shows only on the card that holds
        // focus at entry time; every other card keeps it gone.
        holder.moveHandle.visibility = if (!view.isFocused) View.GONE else View.VISIBLE
    }

    override fun onExit(holder: Any) {
        holder as ShortcutHolder
    }

    override fun matchesState(stateId: String): Boolean {
        return MoveState.stateName == stateId
    }
}

/*
 * Renders a shortcut card for a state with no edit controls. On entry it turns the card's dimmer
 * off, removes any edit_sate_container child from the card, and rebinds the tile's content through
 * ShortcutBinder. matchesState accepts every state id.
 */
package com.dramerix.firelauncher.screens.launcher.cards2

import android.content.Context
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutAdapter.ShortcutBinder
import com.dramerix.tvsupport.widget.RecyclerView.Renderer

class ClearEditCardDelegate(mContext: Context) : Renderer.StateRenderer<Any>(mContext) {

    override fun onEnter(holder: Any) {
        holder as ShortcutHolder
        val view = holder.itemView as ApplicationCardView
        view.setDimmerEnabled(false)
        val dragHandle = view.findViewById<View>(R.id.edit_sate_container)
        // The handle is removed rather than hidden, so on later entries the lookup finds nothing
        // and this branch is skipped.
        if (dragHandle != null) {
            view.removeView(dragHandle)
        }

        // Add application label & icon
        ShortcutBinder.bind(context, holder)
    }

    override fun onExit(holder: Any) {
        holder as ShortcutHolder
    }

    override fun matchesState(stateId: String): Boolean {
        return true // This card is not state dependant
    }
}

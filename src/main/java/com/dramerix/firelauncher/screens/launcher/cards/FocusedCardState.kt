/*
 * Renders a folder card in the sectional grid's default state. It makes the card focusable, turns
 * dimming on, hides the move handle and then runs the shared folder binding.
 */
package com.dramerix.firelauncher.screens.launcher.cards

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer
import toothpick.Toothpick

internal class FocusedCardState(mContext: Context) : StateRenderer<FolderHolder>(mContext) {
    lateinit var owner: SidebarController

    /**
     * Injection runs once per instance at construction, using the Toothpick scope keyed by
     * SectionsFragment's class. Because owner is lateinit, reading it before it is assigned
     * throws.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: FolderHolder) {
        val cardView = holder.itemView as ApplicationCardView
        cardView.isFocusable = true
        cardView.setDimmerEnabled(true)
        holder.move.visibility = View.GONE
        FolderTileAdapter.bind(context, holder)
    }

    override fun matchesState(stateId: String): Boolean {
        return SectionalGridDefaultState.defaultState == stateId
    }

    override fun onExit(holder: FolderHolder) {

    }

}

/*
 * Renders a shortcut card in the grid's default state. On entry it makes the card focusable, turns
 * its dimmer on, hides the move handle and rebinds the tile's content through ShortcutBinder. It
 * applies only when the state id equals SectionalGridDefaultState.defaultState. A
 * SidebarController is injected at construction from the SectionsFragment Toothpick scope.
 */
package com.dramerix.firelauncher.screens.launcher.cards2

import android.content.Context
import android.view.View
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutAdapter.ShortcutBinder
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import javax.inject.Inject

import toothpick.Toothpick

class FocusedCardDelegate(mContext: Context) : Renderer.StateRenderer<Any>(mContext) {

    @Inject
    lateinit var controller: SidebarController

    /**
     * openScope returns the existing SectionsFragment scope or creates one. controller is
     * lateinit, so reading it before injection sets it throws.
     */
    init {
        // Inject members from the SectionsFragment scope
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: Any) {
        holder as ShortcutHolder
        val view = holder.itemView as ApplicationCardView
        view.isFocusable = true
        view.setDimmerEnabled(true)
        holder.moveHandle.visibility = View.GONE
        ShortcutBinder.bind(context, holder)
    }

    override fun onExit(holder: Any) {
        holder as ShortcutHolder
    }

    override fun matchesState(stateId: String): Boolean {
        return SectionalGridDefaultState.defaultState == stateId
    }
}

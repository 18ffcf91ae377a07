/*
 * A state renderer that highlights the section being moved while the state machine is in
 * KeyMoveState. On entering that state, the row matching focusedItem is scaled up by 2% in width
 * and 10% in height, marked selected, shows its third line and is raised in Z. On exit those
 * changes are reversed and focus is requested back. Every row toggles setAddStatesFromChildren, so
 * during the move the row's own selected state drives its drawable instead of its children's
 * states. The casts assume a LinearLayout root and a Section item.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.items

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.dramerix.firelauncher.room.entity.Section
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.FragmentStateMachine
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveState
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import toothpick.Toothpick

class SectionFocusAdapter(context: Context) : Renderer.StateRenderer<SectionViewHolder>(context) {

    /**
     * This comes from the ManageSectionsDialog scope, so the focusedItem read here is the one the
     * default state set before switching.
     */
    private val stateMachine: FragmentStateMachine =
        Toothpick.openScope(ManageSectionsDialog::class.java).getInstance(FragmentStateMachine::class.java)

    override fun matchesState(stateId: String): Boolean = KeyMoveState.getStateName() == stateId

    override fun onEnter(holder: SectionViewHolder) {
        val view = holder.itemView as LinearLayout
        val item = holder.item as Section
        view.setAddStatesFromChildren(false)
        if (stateMachine.focusedItem == item) {
            view.scaleX = 1.02f
            view.scaleY = 1.1f
            view.isSelected = true
            holder.thirdLine.visibility = View.VISIBLE
            ViewCompat.setTranslationZ(view, 1.1f)
        }
    }

    override fun onExit(holder: SectionViewHolder) {
        val view = holder.itemView as LinearLayout
        val item = holder.item as Section
        view.setAddStatesFromChildren(true)
        if (stateMachine.focusedItem == item) {
            view.scaleX = 1f
            view.scaleY = 1f
            view.isSelected = false
            // Focus returns to the row that was moved so key navigation continues from where it
            // ended.
            view.requestFocus()
            holder.thirdLine.visibility = View.GONE
            ViewCompat.setTranslationZ(view, 1f)
        }
    }
}

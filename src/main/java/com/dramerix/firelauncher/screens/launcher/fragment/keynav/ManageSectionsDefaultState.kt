/*
 * Implements the default interaction mode of the manage-sections list. onEnter installs click and
 * touch listeners on the dialog's RecyclerView and attaches an ItemTouchHelper for vertical
 * reordering, and onExit removes all three so another state can install its own. Clicking the add
 * row opens the create dialog. On a section row, the button that currently has focus decides
 * between the remove dialog and switching the state machine to KeyMoveState. Drags move adapter
 * items, and when the interaction clears, the Sections in their new order go to the store.
 * fragment, stateMachine and sectionStore are lateinit and must be set before onEnter.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.keynav

import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Section
import com.dramerix.firelauncher.screens.launcher.diff.ReorderTouchCallback
import com.dramerix.firelauncher.screens.launcher.dialog.CreateSectionDialog
import com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialog
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog
import com.dramerix.firelauncher.screens.launcher.fragment.sections.add.AddSectionViewHolder
import com.dramerix.firelauncher.screens.launcher.fragment.sections.items.SectionViewHolder
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder as ViewHolder

class ManageSectionsDefaultState : LauncherState {

    companion object {
        val defaultState: String
            get() = "state-default"

        /**
         * The last adapter position is held in place, and any move touching it is dropped. For
         * example, with 5 items fixed is 4, so a move from 1 to 3 is applied but a move from 2 to
         * 4 is ignored.
         */
        private fun ManageSectionsDefaultState.itemDragListener(from: Int, to: Int) {
            // the last item stays in place
            val fixed = fragment.adapter.items.size - 1
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return
            if (from >= fixed || to >= fixed) return
            fragment.adapter.moveItem(from, to)
        }

        /**
         * The two focus checks are independent, so a section row click does nothing when neither
         * its delete button nor its move button has focus.
         */
        private fun ManageSectionsDefaultState.onClick(holder: ViewHolder) {
            if (holder is AddSectionViewHolder) {
                CreateSectionDialog(fragment.activity!!).show()
                return
            }
            if (holder is SectionViewHolder) {
                if (holder.deleteButton.hasFocus()) {
                    RemoveSectionDialog(fragment.activity!!).apply {
                        getConfirmListener(holder.item as Section)
                        show()
                    }
                }
                if (holder.moveButton.hasFocus()) {
                    // focusedItem is stored before the transition so that the move state and
                    // SectionFocusAdapter can tell which row to highlight.
                    stateMachine.focusedItem = holder.item as? Section
                    stateMachine.transitionTo(KeyMoveState.getStateName(), false)
                }
            }
        }

        private fun ManageSectionsDefaultState.onTouch(
            holder: ViewHolder,
            event: MotionEvent
        ): Boolean {
            // Non-section rows such as the add row never start a drag, and returning false leaves
            // the event unconsumed. On ACTION_DOWN the event is consumed so the drag begins at
            // once.
            if (holder.item !is Section) return false
            if (event.action == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder)
                return true
            }
            return false
        }

        /**
         * Only Section items are kept, which drops the add row, and they are passed in current
         * adapter order. subscribe() with no handlers starts the async update and ignores its
         * result.
         */
        private fun ManageSectionsDefaultState.onInteractionCompletedListener() {
            fragment.adapter.items
                .filterIsInstance<Section>()
                .let { sectionStore.updateSectionPositionsAsync(it) }
                .subscribe()
        }
    }

    lateinit var fragment: ManageSectionsDialog
    lateinit var stateMachine: FragmentStateMachine
    lateinit var sectionStore: TileManager

    /**
     * The helper is built with the instance and allows only up and down drags. Each move goes
     * through itemDragListener. Positions are persisted once, in the clear callback, rather than
     * on every step of the move.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(
        ReorderTouchCallback.Builder(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
            .enableLongPressDrag()
            .setMoveListener { from, to ->
                itemDragListener(from, to)
            }
            .setClearListener {
                onInteractionCompletedListener()
            }
            .build()
    )

    override val name: String
        get() = defaultState

    override fun onEnter() {
        fragment.recyclerView.setItemClickListener { holder, _ ->
            onClick(holder)
        }
        fragment.recyclerView.setItemTouchListener { holder, _, event ->
            onTouch(holder, event)
        }
        itemTouchHelper.attachToRecyclerView(fragment.recyclerView)
    }

    /**
     * Passing null detaches everything set in onEnter, so a drag or click is no longer routed to
     * this state.
     */
    override fun onExit() {
        fragment.recyclerView.setItemClickListener(null)
        fragment.recyclerView.setItemTouchListener(null)
        itemTouchHelper.attachToRecyclerView(null)
    }
}

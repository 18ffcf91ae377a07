/*
 * Lets the user reorder tiles within one section of the folder dialog. On entering, it replaces
 * the fragment's key, focus and touch handlers with its own, enables moving for the selected
 * tile's section and attaches an ItemTouchHelper to that section's list; onExit removes each of
 * these again. Focus changes show a move handle and record the focused tile in
 * stateMachine.selectedTile, while a touch-down starts a drag whose moves are applied through
 * moveItemInSection. Back, center or Enter saves the section's current order through TileManager,
 * then hands control back to the default state. The fragment, stateMachine and sectionStore fields
 * must be set before onEnter runs.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.presenters.AppViewHolder
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutHolder
import com.dramerix.firelauncher.screens.launcher.widget.WidgetHolder
import com.dramerix.firelauncher.screens.launcher.cards.FolderHolder
import com.dramerix.firelauncher.screens.launcher.diff.ReorderTouchCallback
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.tvsupport.widget.BaseAdapter
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder as ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FolderMoveState : LauncherState {
    /**
     * These public lateinit fields are read by onEnter and the handlers, so reading one before it
     * is assigned throws.
     */
    lateinit var fragment: FolderDialogFragment
    lateinit var stateMachine: FolderStateMachine
    lateinit var sectionStore: TileManager
    /**
     * Assigned only in onEnter when a tile is selected, and never cleared, so the isInitialized
     * checks below tell whether any section was ever picked.
     */
    private lateinit var sectionAdapter: BaseAdapter
    /**
     * Built once in init and reused: attached to the entered section's RecyclerView, detached in
     * onExit.
     */
    private val itemTouchHelper: ItemTouchHelper

    override val name: String get() {
        return getStateName()
    }

    override fun onEnter() {
        fragment.recyclerView.clearFocus()
        // Key events reach this state only while attached; onExit clears the handler so a
        // later state does not receive them.
        fragment.keyHandler = ::dispatchKeyEvent
        // Item clicks and long clicks are switched off, so touches and keys here only select, drag
        // or confirm.
        fragment.recyclerView.setItemClickListener(null)
        fragment.recyclerView.setItemLongClickListener(null)
        fragment.recyclerView.setItemFocusChangeListener(::onFocusChange)
        fragment.recyclerView.setItemTouchListener(::onTouch)
        val selectedTile = stateMachine.selectedTile
        if (selectedTile != null) {
            // The !! throws if the list has no adapter for the tile's section; its key is what the
            // moving and saving calls below use.
            sectionAdapter =
                fragment.recyclerView.findSectionAdapter(selectedTile.sectionUuid)!!
            // Only this section is unlocked for moving, and onExit locks the same key again.
            fragment.recyclerView.setSectionMovingEnabled(sectionAdapter.key!!, true)
            itemTouchHelper.attachToRecyclerView(sectionAdapter.recyclerView)
            // Reload the selected tile and focus its view once it is available
            sectionStore.loadTileByUuid(stateMachine.selectedTile!!.uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FocusTileConsumer<Any>(this))
        }
    }

    override fun onExit() {
        fragment.keyHandler = null
        fragment.recyclerView.setItemClickListener(null)
        fragment.recyclerView.setItemLongClickListener(null)
        fragment.recyclerView.setItemFocusChangeListener(null)
        fragment.recyclerView.setItemTouchListener(null)
        itemTouchHelper.attachToRecyclerView(null)
        // sectionAdapter is assigned only when a tile was selected on attach, so detaching without
        // one has no section to lock again.
        if (::sectionAdapter.isInitialized) fragment.recyclerView.setSectionMovingEnabled(sectionAdapter.key!!, false)
    }

    /**
     * Only a key-down of Back, center or Enter is consumed; any other key or action returns false
     * and is left to the fragment.
     */
    private fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val action = event.action
        Logger.decorateMessage("[KEY_PRESS] Key code = $keyCode action = $action")
        if (action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            Logger.decorateMessage("[KEY_PRESS] Apply current model position and go to initial state")
            // With no section to move there is no order to save
            if (!::sectionAdapter.isInitialized) {
                ApplyPositionAction(this).run()
                return true
            }
            // The order is saved asynchronously, and the state changes only after the write
            // completes on the main thread, so this state stays active until then. The cast
            // assumes the adapter's items are an ArrayList of Tile.
            sectionStore.updateSectionTilesAsync(
                sectionAdapter.key!!, sectionAdapter.items as ArrayList<Tile>
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(ApplyPositionAction(this))
                .subscribe()
            return true
        }
        return false
    }

    /**
     * Each holder type keeps its own move handle view, shown while focused and hidden otherwise.
     * Losing focus does not clear selectedTile, so it keeps the last focused tile.
     */
    private fun onFocusChange(holder: ViewHolder, position: Int, selected: Boolean) {
        if (holder.item is Tile) {
            if (holder is AppViewHolder) holder.moveView
                .setVisibility(if (selected) View.VISIBLE else View.GONE)
            if (holder is FolderHolder) holder.move
                .setVisibility(if (selected) View.VISIBLE else View.GONE)
            if (holder is ShortcutHolder) holder.moveHandle
                .setVisibility(if (selected) View.VISIBLE else View.GONE)
            if (holder is WidgetHolder) holder.moveHandle
                .setVisibility(if (selected) View.VISIBLE else View.GONE)
            if (selected) {
                stateMachine.selectedTile = holder.item as Tile
            }
        }
    }

    /**
     * Returning true consumes the touch; non-Tile items and non-down events return false.
     */
    private fun onTouch(holder: ViewHolder, position: Int, event: MotionEvent): Boolean {
        if (holder.item is Tile) {
            // Touches on tiles outside the section being reordered are consumed
            if (!::sectionAdapter.isInitialized || (holder.item as Tile).sectionUuid != sectionAdapter.key) return true
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The selected tile must be set, which onEnter relies on having happened
                // before any touch.
                if (stateMachine.selectedTile!!.uuid != (holder.item as Tile).uuid) {
                    // Selecting and focusing the touched tile keeps selectedTile and focus on the
                    // tile being dragged.
                    stateMachine.selectedTile = holder.item as Tile
                    holder.itemView.requestFocus()
                    holder.itemView.requestFocusFromTouch()
                }
                // Starts the drag at once on touch-down instead of waiting for the helper's
                // long-press detection.
                itemTouchHelper.startDrag(holder)
                return true
            }
        }
        return false
    }

    /**
     * Receives adapter positions from the touch callback and maps each to a position inside the
     * section; if either maps to -1, that move is ignored and nothing is reordered.
     */
    private fun itemDragListener(fromPosition: Int, toPosition: Int) {
        val fromSectionPosition = fragment.recyclerView
            .toValidSectionPosition(sectionAdapter.key!!, fromPosition)
        val toSectionPosition = fragment.recyclerView
            .toValidSectionPosition(sectionAdapter.key!!, toPosition)
        if (fromSectionPosition == -1 || toSectionPosition == -1) return
        fragment.recyclerView.moveItemInSection(
            sectionAdapter.key!!, fromSectionPosition, toSectionPosition
        )
    }

    companion object {
        /**
         * Returned by name, which is how this state is identified.
         */
        private val stateName = "state-move"

        fun getStateName(): String {
            return stateName
        }
    }

    init {
        // Drags are allowed in all four directions, may also start on long press, and report each
        // move to itemDragListener.
        itemTouchHelper = ItemTouchHelper(
            ReorderTouchCallback.Builder(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END)
                .enableLongPressDrag()
                .setMoveListener(::itemDragListener)
                .build()
        )
    }
}

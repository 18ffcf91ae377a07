/*
 * Puts the sections grid into a reordering mode for the section that holds the selected tile.
 * onEnter sends the activity's key events to this state and swaps the grid's click, focus and
 * touch listeners for move-mode ones. It also attaches an ItemTouchHelper to that section's nested
 * list, and onExit nulls all of these. Focus changes and touch down rebind the selected tile, and
 * drags become moves in the section's adapter. Back, center or enter saves the adapter's tile
 * order through TileManager and then returns to SectionalGridDefaultState.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.presenters.AppViewHolder
import com.dramerix.firelauncher.screens.launcher.cards.FolderHolder
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutHolder
import com.dramerix.firelauncher.screens.launcher.widget.WidgetHolder
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.diff.ReorderTouchCallback
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.tvsupport.widget.BaseAdapter
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MoveState: LauncherState {
    companion object {
        val stateName = "state-move"
    }

    override val name: String
        get() = Companion.stateName

    /**
     * These are set from outside before onEnter, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: SectionsFragment
    lateinit var activity:LauncherActivity
    lateinit var stateMachine: SidebarController
    lateinit var sectionStore: TileManager

    /**
     * Set in onEnter only when a tile is selected; onExit and the key, touch and drag handlers
     * read it only once it was set.
     */
    private lateinit var sectionAdapter: BaseAdapter

    // Drag helper that reorders tiles inside the section being edited
    private val itemTouchHelper = ItemTouchHelper(ReorderTouchCallback.Builder(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END)
            .enableLongPressDrag()
            .setMoveListener({from, to -> itemDragListener(from, to)})
            .build())

    override fun onEnter() {
        // With focus cleared first, focus comes back only through the tile reload below or through
        // user input.
        fragment.recyclerView.clearFocus()
        // Points the activity's key listener at dispatchKeyEvent until onExit sets it to null.
        activity.keyEventListener = {event -> dispatchKeyEvent(event)}
        // Click and long click stay off while moving, and onExit leaves them null as well, so the
        // next state has to set them again.
        fragment.recyclerView.itemClickListener = null
        fragment.recyclerView.itemLongClickListener = null
        // Shows the move handle only on the focused holder, and each holder type names its handle
        // view differently. Gaining focus also makes that tile the selected tile.
        fragment.recyclerView.itemFocusChangeListener = {holder, _, hasFocus ->
            if (holder.item is Tile) {
                if (holder is AppViewHolder) {
                    holder.moveView.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
                if (holder is FolderHolder) {
                    holder.move.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
                if (holder is ShortcutHolder) {
                    holder.moveHandle.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
                if (holder is WidgetHolder) {
                    holder.moveHandle.visibility = if (hasFocus) View.VISIBLE else View.GONE
                }
                if (hasFocus) {
                    stateMachine.bindSelectedTile(holder)
                }
            }
        }
        fragment.recyclerView.itemTouchListener = {holder, _, event -> onTouch(holder, event)}
        // With no selected tile nothing in this block runs and sectionAdapter stays unset. onTouch
        // then drags nothing, and the key handler only returns to the default state. The adapter
        // lookup and its key are asserted non-null.
        stateMachine.selectedTile?.let {tile ->
            sectionAdapter = fragment.recyclerView.findSectionAdapter(tile.sectionUuid)!!
            // Moving is enabled only for this section's key, and onExit disables it with the same
            // key.
            fragment.recyclerView.setSectionMovingEnabled(sectionAdapter.key!!, true)
            // The helper is attached to the section's own nested list, not to the outer grid.
            itemTouchHelper.attachToRecyclerView(sectionAdapter.recyclerView)

            // Reload the selected tile and give its view the focus
            sectionStore.loadTileByUuid(stateMachine.selectedTile!!.uuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe{t ->
                t?.let {
                    // Throws if the reloaded tile has no sectionUuid.
                    val itemId = it.sectionUuid!!
                    // The holder is found by the tile's section and its reloaded position. If no
                    // holder is bound there, nothing gets focus.
                    fragment.recyclerView.findViewHolderAt(itemId, t.position)?.let {
                        it.itemView.requestFocus()
                        it.itemView.requestFocusFromTouch()
                    }
                }
            }
        }
    }

    /**
     * The isInitialized check lets this run even when onEnter set no section, and it skips
     * disabling moving that was never enabled.
     */
    override fun onExit() {
        activity.keyEventListener = null
        fragment.recyclerView.itemClickListener = null
        fragment.recyclerView.itemLongClickListener = null
        fragment.recyclerView.itemFocusChangeListener = null
        fragment.recyclerView.itemTouchListener = null
        // Detaches the drag helper from whichever list it was attached to.
        itemTouchHelper.attachToRecyclerView(null)
        if (::sectionAdapter.isInitialized) fragment.recyclerView.setSectionMovingEnabled(sectionAdapter.key!!, false)
    }

    // Back, center or enter saves the new tile order and returns to the default state
    private fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val code = event.keyCode
        val action = event.action
        Logger.decorateMessage("[KEY_PRESS] Key code = $code action = $action")
        if (action == KeyEvent.ACTION_DOWN) {
            when (code) {
                KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    Logger.decorateMessage("[KEY_PRESS] Apply current model position and go to initial state")
                    // With no section to move there is no order to save
                    if (!::sectionAdapter.isInitialized) {
                        stateMachine.transitionTo(SectionalGridDefaultState.defaultState, false)
                        return true
                    }
                    // Saves the adapter's items, already reordered by drags, as the section's
                    // tiles. The transition sits in doOnComplete, so it waits for the save to
                    // finish and runs on the main thread.
                    sectionStore.updateSectionTilesAsync(sectionAdapter.key!!, sectionAdapter.items as ArrayList<Tile>)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete { stateMachine.transitionTo(SectionalGridDefaultState.defaultState, false) }.subscribe()
                    // The key is consumed at once, before the save completes.
                    return true
                }
            }
        }
        // Other keys and every key-up event return false, marking them unhandled.
        return false
    }

    // Starts a drag on touch down for tiles of the section being moved
    private fun onTouch(holder: RendererViewHolder, event: MotionEvent): Boolean {
        if (holder.item is Tile) {
            // Touches on tiles of other sections, or on any tile when no section was set, are
            // consumed without starting a drag.
            if (!::sectionAdapter.isInitialized || (holder.item as Tile).sectionUuid != sectionAdapter.key) {
                return true
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Touching a different tile first makes it the selected, focused tile, so its
                // handle shows through the focus listener.
                if (stateMachine.selectedTile!!.uuid != (holder.item as Tile).uuid) {
                    stateMachine.bindSelectedTile(holder)
                    holder.itemView.requestFocus()
                    holder.itemView.requestFocusFromTouch()
                }
                // The drag starts at touch down instead of waiting for a long press.
                itemTouchHelper.startDrag(holder)
                return true
            }
        }
        // Non-tile items, and touch events other than down on this section's tiles, are left
        // unhandled.
        return false
    }
    
    /**
     * Takes the positions reported by the drag callback and maps each to a section position, where
     * -1 means no valid position. A move happens only when both map, so from 2 and to 5 mapping to
     * 2 and -1 moves nothing.
     */
    private fun itemDragListener(from: Int, to: Int): Unit {
        var fromPosition = from
        var toPosition = to
        fromPosition = fragment.recyclerView.toValidSectionPosition(sectionAdapter.key!!, fromPosition)
        toPosition = fragment.recyclerView.toValidSectionPosition(sectionAdapter.key!!, toPosition)

        if (fromPosition != -1 && toPosition != -1) {
            // Only the adapter's in-memory order changes here; it reaches storage when the key
            // handler saves it.
            fragment.recyclerView.moveItemInSection(sectionAdapter.key!!, fromPosition, toPosition)
        }
        return
    }

}

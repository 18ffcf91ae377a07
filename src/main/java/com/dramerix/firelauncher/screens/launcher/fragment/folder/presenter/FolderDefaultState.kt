/*
 * Drives the folder dialog while no move is in progress: onEnter wires a key handler and click,
 * focus and long-click listeners onto the fragment and its recycler view, and onExit unhooks every
 * one of them. The listeners write the clicked, focused or long-pressed tile into
 * stateMachine.selectedTile, which the popup menu and restoreFocus read back. Menu choices open
 * configure dialogs, uninstall, move the tile out of the folder through sectionStore, or hand
 * control to FolderMoveState. After entry, focus is put back by reloading the selected tile, or
 * the application section, off the main thread.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.PopupMenu
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ShortcutTileHelper
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.dialog.ApplicationDialog
import com.dramerix.firelauncher.screens.dialog.ShortcutConfigureDialog
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import com.dramerix.tvsupport.widget.FocusAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Default state of the folder dialog: routes key presses, clicks, focus changes and long presses on
 * folder tiles into the folder state machine.
 */
class FolderDefaultState : LauncherState {
    /**
     * Lives only between onEnter and onExit; the focus listener dereferences it with !!, and
     * onExit removes that listener before clearing it.
     */
    private var focusHelper: FocusAnimator? = null
    override val name: String
        get() = defaultState

    /**
     * All three must be assigned before onEnter runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectionStore: TileManager
    lateinit var fragment: FolderDialogFragment
    lateinit var stateMachine: FolderStateMachine

    override fun onEnter() {
        focusHelper = FocusAnimator()

        // Acts only on key release so each press is handled once; MENU consumes the key only when
        // a menu was actually shown, and any other key returns false and passes on.
        fragment.keyHandler = c@{ event ->
            if (event.action != KeyEvent.ACTION_UP) return@c false

            when (event.keyCode) {
                KeyEvent.KEYCODE_MENU -> {
                    Logger.decorateMessage("[KEY_PRESS] Open menu")
                    return@c showContextMenu()
                }
            }

            false
        }

        // Every Tile click is recorded as the selection before anything is launched.
        fragment.recyclerView.setItemClickListener { holder, _ ->
            val model = holder.item
            // Non-Tile items are ignored; only app and shortcut tiles close the dialog after launching,
            // while unknown tile types leave it open.
            if (model is Tile) {
                stateMachine.selectedTile = model
                Logger.decorateMessage("[CLICK] UUID = ${model.uuid}, TYPE = ${model.type}")
                var shouldCloseFragment = false
                if (model is AppTile) {
                    Logger.decorateMessage("[CLICK] Launch application UUID = ${model.uuid}")
                    // The !! throws if the fragment is no longer attached to an activity.
                    val activity: Activity = fragment.activity!!
                    TileHelper.launchApp(activity, model.packageName, model.className)
                    shouldCloseFragment = true
                } else if (model is ShortcutTile) {
                    Logger.decorateMessage("[CLICK] Launch shortcut UUID = ${model.uuid}")
                    ShortcutTileHelper.launchTile(fragment.context!!, model)
                    shouldCloseFragment = true
                } else {
                    Logger.decorateMessage("[CLICK] Unknown model type UUID = ${model.uuid}")
                }

                if (shouldCloseFragment) {
                    fragment.dismiss()
                }
            }
        }

        // Selection follows focus only on gain, so a tile losing focus leaves the last selection
        // intact; the cast throws if a non-Tile item gets focus.
        fragment.recyclerView.setItemFocusChangeListener { holder, _, hasFocus ->
            focusHelper!!.animateFocus(holder.itemView, hasFocus)
            if (hasFocus) {
                stateMachine.selectedTile = holder.item as Tile
            }
        }

        // Long press selects the tile first, because showContextMenu reads the selection, and then
        // reports whether a menu appeared.
        fragment.recyclerView.setItemLongClickListener { holder, _ ->
            stateMachine.selectedTile = holder.item as Tile
            showContextMenu()
        }

        // No item touch listener is active while this state is current.
        fragment.recyclerView.setItemTouchListener(null)

        // Posted rather than run inline, so focus is restored after onEnter has returned and the
        // view has handled its already queued work.
        fragment.recyclerView.post {
            restoreFocus(this@FolderDefaultState)
        }
    }

    override fun onExit() {
        fragment.keyHandler = null
        fragment.recyclerView.setItemClickListener(null)
        fragment.recyclerView.setItemFocusChangeListener(null)
        fragment.recyclerView.setItemLongClickListener(null)
        fragment.recyclerView.setItemTouchListener(null)
        focusHelper = null
    }

    /**
     * Returns false when nothing is selected or its card view cannot be found, otherwise shows the
     * menu and returns true. Apps get move, configure, remove and, unless they are system apps,
     * uninstall; shortcuts get the first three, and any other tile type gets an empty menu.
     */
    fun showContextMenu(): Boolean {
        val model = stateMachine.selectedTile ?: return false

        val holder =
            SectionAdapters.findCardView(fragment.recyclerView, model) ?: return false

        // The found card is the popup's anchor view and also supplies the width and height passed
        // to the configure dialogs.
        val menu = PopupMenu(fragment.context, holder as View)

        // The group id marks the tile kind (0 app, 1 shortcut); the click handler uses it to pick the
        // configure dialog and allow uninstall only for apps.
        if (model is AppTile) {
            menu.menu.add(0, 1, 1, R.string.folder_fragment_application_menu_move)
            menu.menu.add(0, 2, 1, R.string.folder_fragment_application_configure)
            menu.menu.add(0, 3, 1, R.string.folder_fragment_application_menu_remove_from_folder)
            if (!TileHelper.isSystemApp(fragment.context!!, model.packageName)) {
                menu.menu.add(0, 4, 1, R.string.folder_fragment_application_menu_uninstall)
            }
        } else if (model is ShortcutTile) {
            menu.menu.add(1, 1, 1, R.string.folder_fragment_application_menu_move)
            menu.menu.add(1, 2, 1, R.string.folder_fragment_application_configure)
            menu.menu.add(1, 3, 1, R.string.folder_fragment_application_menu_remove_from_folder)
        }

        menu.show()
        menu.setOnMenuItemClickListener { item ->
            val itemId = item.itemId
            val groupId = item.groupId

            // switch to the move state
            if (itemId == 1) {
                // Item id 1 means move in both groups, so the group is not checked here.
                stateMachine.transitionTo(FolderMoveState.getStateName(), false)
                return@setOnMenuItemClickListener true
            } else if (itemId == 2 && groupId == 0) {
                val dialog = ConfigureDialog.newInstance(
                    model.uuid,
                    holder.width,
                    holder.height,
                    ApplicationDialog::class.java
                )

                // A null dialog is skipped; the !! throws when the fragment has no activity.
                dialog?.show<ApplicationDialog>(fragment.activity?.supportFragmentManager!!)
                return@setOnMenuItemClickListener true
            } else if (itemId == 2 && groupId == 1) {
                val dialog = ConfigureDialog.newInstance(
                    model.uuid,
                    holder.width,
                    holder.height,
                    ShortcutConfigureDialog::class.java
                )

                dialog?.show<ShortcutConfigureDialog>(fragment.activity?.supportFragmentManager!!)
                return@setOnMenuItemClickListener true
            } else if (itemId == 3) {
                // Removing places the tile into the section holding the folder, at the folder's
                // own position; the returned stream is subscribed with no result handling.
                sectionStore.moveTileToSectionAsync(
                    model,
                    fragment.folder.sectionUuid,
                    fragment.folder.position
                ).subscribe()
                return@setOnMenuItemClickListener true
            } else if (itemId == 4 && groupId == 0) {
                // Only group 0 reaches here, so the as? cast yields an AppTile's package name.
                TileHelper.uninstallApp(fragment.context!!, (model as? AppTile)?.packageName)
                return@setOnMenuItemClickListener true
            }

            // Any other id is reported as unhandled.
            false
        }

        return true
    }

    companion object {
        /**
         * Held in a mutable var, and name reads it on every access.
         */
        var defaultState = "state-default"

        /**
         * restores focus on the selected tile, or on the first tile of the application section
         */
        fun restoreFocus(state: FolderDefaultState) {
            // focus the previously selected tile
            if (state.stateMachine.selectedTile != null) {
                // Reloads the tile by uuid instead of using the cached object, so its current
                // section and position are used; the query runs on the io scheduler and the focus
                // call on the main thread.
                state.sectionStore
                    .loadTileByUuid(state.stateMachine.selectedTile!!.uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FocusTileConsumer<Any>(state))
            } else {
                // focus the first tile of the application section
                state.sectionStore
                    .loadSectionByType(Page.SectionType.APPLICATION_SECTION)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FocusRowConsumer<Any>(state))
            }
        }
    }
}

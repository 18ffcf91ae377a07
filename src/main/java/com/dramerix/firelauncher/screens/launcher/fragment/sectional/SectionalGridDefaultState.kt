/*
 * Launcher state for the sectional grid's default mode. On entry it installs key, click, focus and
 * long-click handlers on the activity and on the fragment's recycler view, and on exit it clears
 * them. A click acts on the tile's type: it launches an app, opens a folder (behind a password
 * dialog when one is set), taps or re-picks a widget, or launches a shortcut, and records launches
 * through the tile manager. The menu key and long click both go through openContextMenu, which
 * opens a sidebar menu for the tile the controller holds as selected. loadSections restores focus
 * to that tile, or else to the first tile of the application section.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional

import android.os.Bundle
import android.view.KeyEvent
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ShortcutTileHelper
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.helpers.ViewUtils
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.state.LauncherState
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget
import com.dramerix.firelauncher.screens.launcher.dialog.DialogRequestPassword
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreen
import com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragment
import com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreen
import com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragment
import com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragment
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.tvsupport.widget.FocusAnimator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SectionalGridDefaultState : LauncherState {
    override val name: String
        get() = defaultState
    /**
     * The lateinit fields must be assigned before onEnter runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: LauncherActivity
    lateinit var sectionalGridFragment: SectionsFragment

    /**
     * Holds the selected tile that the click, focus and long-click handlers, openContextMenu and
     * loadSections all read or update, and opens the sidebar menus.
     */
    lateinit var stateMachine: SidebarController

    lateinit var sectionStore: TileManager
    /**
     * Used only when a widget is re-picked, to delete the previous widget id; while it is null the
     * old id is not deleted.
     */
    var widgetHost: AppWidgetHost? = null
    /**
     * Created in loadSections and cleared in onExit, it acts only as a switch, since animation
     * goes through the static FocusAnimator.animateFocus.
     */
    private var focusHelper : FocusAnimator? = null

    override fun onEnter() {
        // The listener's result reports whether the event was consumed: only a MENU key-down whose
        // context menu opened gives true, and key-ups and other keys give false.
        activity.keyEventListener = { event ->
            val keycode = event.keyCode
            var output = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                when(keycode) {
                    KeyEvent.KEYCODE_MENU -> {
                        Logger.decorateMessage("[KEY_PRESS] Open menu")
                        output = openContextMenu()
                    }

                }
            }

            output
        }
        // The clicked holder is bound as the selection before dispatch, so a later menu request
        // targets the item just clicked; non-Tile items are ignored.
        sectionalGridFragment.recyclerView.setItemClickListener { holder, _ ->
            if (holder.item is Tile) {
                stateMachine.bindSelectedTile(holder)

                val model = (holder.item as Tile)
                Logger.decorateMessage("[CLICK] UUID = " + model.uuid + ", TYPE = " + model.type)

                // Type codes as handled here: 1 app, 101 folder, 2 widget, 102 shortcut; any other
                // value is only logged.
                when(model.type) {
                    1 -> {
                        // A safe cast: a type-1 item that is not an AppTile does nothing and
                        // records no launch.
                        val appTile = (holder.item as? AppTile)
                        if (appTile != null) {
                            Logger.decorateMessage("[CLICK] Launch UUID = " + appTile.uuid)
                            TileHelper.launchApp(activity, appTile.packageName, appTile.className)
                            // Save app launches
                            sectionStore.recordLaunchAsync(model).subscribe()
                        }
                    }
                    101 -> {
                        Logger.decorateMessage("[CLICK] Open folder UUID = " + model.uuid)
                        val tile = (holder.item as? FolderTile)
                        if (tile != null) {
                            // With a password, opening the folder and recording the launch happen
                            // only in onSuccess, so nothing is recorded unless the dialog reports
                            // success.
                            if (tile.hasPassword()) {
                                val dialog = DialogRequestPassword(activity)
                                dialog.expectedPassword = tile.password
                                dialog.setTitle(R.string.dialog_request_folder_password_title)
                                dialog.show()
                                dialog.onSuccess = {
                                    val folderDialog = FolderDialogFragment.newInstance(tile.uuid)
                                    folderDialog.show(activity.supportFragmentManager, "folder-dialog-fragment")
                                    // Save launches
                                    sectionStore.recordLaunchAsync(model).subscribe()
                                }
                            } else {
                                val folderDialog = FolderDialogFragment.newInstance(tile.uuid)
                                folderDialog.show(activity.supportFragmentManager, "folder-dialog-fragment")
                                // Save launches
                                sectionStore.recordLaunchAsync(model).subscribe()
                            }
                        }
                    }
                    2 -> {
                        val widget = holder.item as? WidgetTile
                        widget?.let {
                            Logger.decorateMessage("[CLICK] WidgetId = ${widget.appWidgetId}")
                            // A tap is forwarded only when a widget id is bound (non-zero), its
                            // view exists and shows no error view; otherwise the picker opens so
                            // the tile can be rebound.
                            if (widget.appWidgetId != 0 && widget.widget != null && !widget.widget!!.hasErrorView()) {
                                Logger.decorateMessage("[CLICK] Perform click on widget UUID = " + model.uuid)
                                ViewUtils.clickAtPercent(widget.tapX, widget.tapY, widget.widget!!)
                            } else {
                                Logger.decorateMessage("[CLICK] Pick widget UUID = " + model.uuid)
                                val pickWidgetDialog = DialogPickWidget(activity)
                                // The picked id replaces the old one: the old id is deleted only
                                // if it was non-zero and a host exists, then a reset copy gets the
                                // new id. reset runs before the assignment so it cannot wipe the
                                // new id.
                                pickWidgetDialog.onWidgetPicked = { appWidgetId ->
                                    if (widget.appWidgetId != 0 && widgetHost != null) {
                                        // Delete old widget
                                        widgetHost?.deleteAppWidgetId(widget.appWidgetId)
                                    }
                                    // Set model appWidgetId
                                    val newModel = widget.copy() as WidgetTile
                                    newModel.reset()
                                    newModel.appWidgetId = appWidgetId
                                    sectionStore.updateTileAsync(newModel).subscribe()
                                }
                                // Shown after onWidgetPicked is assigned, so the callback is in
                                // place before the user can pick.
                                pickWidgetDialog.show()
                            }
                        }
                    }
                    102 -> {
                        // Requires the item to be a ShortcutTile for type 102, because this cast
                        // is not a safe one and throws ClassCastException otherwise.
                        ShortcutTileHelper.launchTile(activity, (holder.item as ShortcutTile))
                        // Save app launches
                        sectionStore.recordLaunchAsync(model).subscribe()
                    }
                    else -> Logger.decorateMessage("[CLICK] Unknown model type UUID = " + model.uuid)
                }
            }
        }

        // Animation runs only once loadSections has created focusHelper. Gaining focus updates the
        // selection, but losing it does not clear it, so the last focused tile stays selected.
        sectionalGridFragment.recyclerView.setItemFocusChangeListener { holder, _, hasFocus ->
            if (holder.item is Tile) {
                if (focusHelper != null)
                    FocusAnimator.animateFocus(holder.itemView, hasFocus)

                if (hasFocus) stateMachine.bindSelectedTile(holder)
            }
        }

        // The listener returns openContextMenu's result, so a long click on an unknown type or
        // with no selection reports false.
        sectionalGridFragment.recyclerView.setItemLongClickListener { holder, _ ->
            stateMachine.bindSelectedTile(holder)
            openContextMenu()
        }

        // Clears any touch listener, so this state handles no item touches.
        sectionalGridFragment.recyclerView.setItemTouchListener(null)

        // loadSections is wired both to the fragment's ready callback and to a post on the
        // recycler view, so focus is restored whichever happens; it can therefore run twice.
        sectionalGridFragment.onReadyCallback = {
            loadSections()
        }

        sectionalGridFragment.recyclerView.post {
            loadSections()
        }
    }

    /**
     * Undoes every listener and callback set in onEnter. Nulling focusHelper stops focus animation
     * until loadSections runs again.
     */
    override fun onExit() {
        activity.keyEventListener = null
        sectionalGridFragment.recyclerView.setItemClickListener(null)
        sectionalGridFragment.recyclerView.setItemFocusChangeListener(null)
        sectionalGridFragment.recyclerView.setItemLongClickListener(null)
        sectionalGridFragment.recyclerView.setItemTouchListener(null)
        sectionalGridFragment.onReadyCallback = null
        focusHelper = null
    }

    /**
     * Returns true only when a menu opened for one of the four known types. No selection, or a
     * null type, returns false. An unknown type opens the general launcher menu yet still returns
     * false.
     */
    private fun openContextMenu(): Boolean {
        val uuid = stateMachine.selectedTile?.uuid
        if (uuid != null) {
            // The type is read again with a null check, so it may return false even though a uuid
            // was found.
            val type = stateMachine.selectedTile?.type ?: return false
            when (type) {
                1 -> {
                    Logger.decorateMessage("[LONG_CLICK] Open application menu, uuid = $uuid")
                    stateMachine.openSidebarFor(ItemMenuFragment().apply {
                        arguments = Bundle().apply { putString(ItemMenuFragment.getArgUuid(),  uuid) }
                    }).subscribe()
                    return true
                }
                101 -> {
                    Logger.decorateMessage("[LONG_CLICK] Open folder menu, uuid = $uuid")
                    stateMachine.openSidebarFor(FolderMenuScreen().apply {
                        arguments = Bundle().apply { putString(FolderMenuScreen.getArgUuid(), uuid) }
                    }).subscribe()
                    return true
                }
                2 -> {
                    Logger.decorateMessage("[LONG_CLICK] Open widget menu, uuid = $uuid")
                    stateMachine.openSidebarFor(WidgetMenuFragment().apply {
                        arguments = Bundle().apply { putString(WidgetMenuFragment.getArgUuidKey(), uuid) }
                    }).subscribe()
                    return true
                }
                102 -> {
                    Logger.decorateMessage("[LONG_CLICK] Open shortcut menu, uuid = $uuid")
                    stateMachine.openSidebarFor(ShortcutMenuFragment().apply {
                        arguments = Bundle().apply { putString(ShortcutMenuFragment.getArgUuidKey(), uuid) }
                    }).subscribe()
                    return true
                }
                else -> {
                    // This fallback menu gets an empty Bundle, with no uuid, and control falls
                    // through to return false.
                    Logger.decorateMessage("[LONG_CLICK] Open menu for unknown model type = $type uuid = $uuid")
                    stateMachine.openSidebarFor(LauncherMenuScreen().apply {
                        arguments = Bundle()
                    }).subscribe()
                }
            }
        }
        return false
    }

    /**
     * Restores focus after the grid is ready. A selected tile is reloaded from the store by uuid;
     * without one, focus goes to the first application tile. The store is read on the io
     * scheduler, and views are touched only on the main thread.
     */
    private fun loadSections() {
        if (focusHelper == null) focusHelper = FocusAnimator()

        if (stateMachine.selectedTile != null) {
            sectionStore.loadTileByUuid(stateMachine.selectedTile!!.uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it != null) {
                            // Requires the loaded tile to have a sectionUuid, since !! throws
                            // otherwise. findViewHolderAt may return null when that cell is not
                            // laid out, and the safe calls then skip the focus.
                            val vh = sectionalGridFragment.recyclerView.findViewHolderAt(it.sectionUuid!!, it.position)
                            vh?.itemView?.requestFocus()
                            // requestFocusFromTouch also leaves touch mode before focusing, so the
                            // tile gets focus even after touch input.
                            vh?.itemView?.requestFocusFromTouch()
                            if (focusHelper != null) {
                                // Runs only when vh is not null, since the animation needs a view.
                                FocusAnimator.animateFocus(vh?.itemView, true)
                            }
                        }
                    }
        } else {
            // An observed list: each emission moves focus back to position 0 of the first section
            // whose type is APPLICATION_SECTION, and other sections never get focus from here.
            sectionStore.observeSectionList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { sections ->
                        val applicationSection = sections.find { it.sectionType == Page.SectionType.APPLICATION_SECTION }
                        if (applicationSection != null) {
                            // findViewHolderAt can return null, for example for an empty section,
                            // and then nothing is focused.
                            val firstTileHolder = sectionalGridFragment.recyclerView.findViewHolderAt(applicationSection.uuid, 0)

                            firstTileHolder?.itemView?.requestFocus()
                            firstTileHolder?.itemView?.requestFocusFromTouch()

                            if (focusHelper != null) {
                                FocusAnimator.animateFocus(firstTileHolder?.itemView, true)
                            }
                        }
                    }
        }
    }

    companion object {
        @JvmStatic
        val defaultState = "state-default"
    }
}

/*
 * Builds the sidebar context menu for one shortcut tile on the launcher's sectioned grid. On
 * start, a worker-thread Completable loads the tile named by the fragment's UUID argument and then
 * its page. It assembles text items for move, configure, delete, create folder, an optional
 * move-to-folder, the launcher menu, optional Android settings and launcher settings, and hands
 * the list to setItems on the main thread. Five of the eight items first close the sidebar through
 * the SidebarController and act in its completion callback. Dependencies come from the Toothpick
 * scope opened for SectionsFragment, so injection must happen before any lateinit field is read.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.dialog.ShortcutConfigureDialog
import com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolder
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import toothpick.Toothpick
import java.util.ArrayList
import javax.inject.Inject

class ShortcutMenuFragment : SidebarFragment() {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var sectionalGridFragment: SectionsFragment

    @Inject
    lateinit var stateMachine: SidebarController

    @Inject
    lateinit var sectionStore: TileManager

    override fun getTitleResId(): Int = R.string.shortcut_menu_title

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fields are resolved from the scope keyed by SectionsFragment, and this runs before
        // super.onActivityCreated so they are set before the base class continues.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        Logger.logDebug("LC onResume")
        super.onStart()
        // Filled on the worker thread and read only in doOnComplete on the main thread, after the
        // action has finished; if the page lookup gives null the action returns early and setItems
        // receives an empty list.
        val items = ArrayList<Any>()
        Completable.fromAction {
            // A missing arguments bundle, a missing UUID or a tile that is not a ShortcutTile
            // throws here, which ends the Completable with an error, so doOnComplete never runs
            // and no items are shown.
            val uuid = arguments!!.getString(getArgUuidKey())
            val tile = sectionStore.loadTileByUuid(uuid!!).blockingGet() as ShortcutTile
            // Blocks this worker thread until the section arrives; the null check below ends the
            // action without building any item.
            val page = sectionStore.observeSectionOnce(tile.sectionUuid!!).subscribeOn(Schedulers.newThread()).blockingGet()
                    ?: return@fromAction

            val moveItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_move)
            moveItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    // Moving tiles needs position sorting, so ask before switching the page to it
                    if (page.sortOrder != Page.SortOrder.POSITION) {
                        val confirmation = DialogConfirmation(activity)
                        confirmation.setTitle(R.string.dialog_confirmation_title)
                        val message = resources.getString(R.string.dialog_switch_to_manual_sorting_message)
                        // Names the page's current sort order for the {{mode}} placeholder, e.g.
                        // TITLE_AZ yields the title A–Z string; every other order falls to the
                        // position label.
                        val mode = resources.getString(when (page.sortOrder) {
                            Page.SortOrder.LAUNCH_COUNT -> R.string.section_menu_sorting_launch_count
                            Page.SortOrder.TITLE_AZ -> R.string.section_menu_sorting_title_az
                            else -> R.string.section_menu_sorting_position
                        })
                        confirmation.setContentText(message.replace("{{mode}}", mode))
                        confirmation.setListener(object : DialogConfirmation.ConfirmationListener {
                            override fun onConfirm(view: View) {
                                // Switches the page to position sorting and opens the move state
                                // as two separate subscriptions, so the move state does not wait
                                // for the sort to finish.
                                sectionStore.sortSectionTilesAsync(page.uuid).subscribe()
                                stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
                            }
                        })
                        confirmation.show()
                        return
                    }
                    stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
                }
            }
            items.add(moveItem.build())

            val configureItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.shortcut_menu_configure)
            configureItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    // The configure dialog is sized from the tile's card as laid out in the grid;
                    // if no card view is found for the tile, nothing is shown.
                    stateMachine.close().subscribe {
                        val cardView = SectionAdapters.findCardView(
                                sectionalGridFragment.recyclerView as CompositeGridView, tile)
                        if (cardView != null) {
                            val dialog = ConfigureDialog.newInstance(tile.uuid,
                                    cardView.width, cardView.height,
                                    ShortcutConfigureDialog::class.java)
                            dialog?.show<ShortcutConfigureDialog>(sectionalGridFragment.activity!!.supportFragmentManager)
                        }
                    }
                }
            }
            items.add(configureItem.build())

            val deleteItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.shortcut_menu_delete)
            deleteItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    stateMachine.close().subscribe {
                        // Built on the grid fragment's context because the sidebar has already
                        // been closed when this runs.
                        val confirmation = DialogConfirmation(sectionalGridFragment.context!!)
                        confirmation.setTitle(R.string.delete_shortcut_confirmation_dialog_title)
                        confirmation.setContentTextResource(R.string.delete_shortcut_confirmation_dialog_content)
                        confirmation.setListener(object : DialogConfirmation.ConfirmationListener {
                            override fun onConfirm(view: View) {
                                // The deletion runs on the io scheduler, off the main thread.
                                Completable.fromAction(TileManager.DeleteTileAction(sectionStore, tile))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe()
                            }
                        })
                        confirmation.show()
                    }
                }
            }
            items.add(deleteItem.build())

            val createFolderItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_create_folder)
            createFolderItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    stateMachine.close().subscribe {
                        val context = sectionalGridFragment.context!!
                        val folder = DialogCreateFolder(context)
                        // The new folder goes into the shortcut's section at the shortcut's
                        // position.
                        folder.sectionUuid = tile.sectionUuid
                        folder.sortPosition = tile.position
                        folder.show()
                    }
                }
            }
            items.add(createFolderItem.build())

            // Offered only when the tile's section already holds a folder
            val existingFolder = sectionalGridFragment.recyclerView.findSectionAdapter(tile.sectionUuid)
                    ?.items
                    ?.firstOrNull { it is FolderTile }
            // Only the presence of some folder matters; a missing section adapter or a section
            // with no FolderTile leaves this item out.
            if (existingFolder != null) {
                val moveToFolderItem = TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.application_menu_move_to_folder)
                moveToFolderItem.clickListener = object : ClickListener {
                    override fun onClick(view: View) {
                        stateMachine.showMenu(
                                MoveToFolderFragment.newInstance(tile.sectionUuid!!, tile.uuid)).subscribe()
                    }
                }
                items.add(moveToFolderItem.build())
            }

            val launcherItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.launcher_menu)
            launcherItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    stateMachine.showMenu(LauncherMenuScreen.newInstance()).subscribe()
                }
            }
            items.add(launcherItem.build())

            val settingsIntent = Intent()
            settingsIntent.action = Settings.ACTION_SETTINGS
            // Offered only when some activity resolves the system settings action, so the click
            // cannot start an intent with no handler.
            if (settingsIntent.resolveActivity(packageManager) != null) {
                val androidSettingsItem = TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.android_settings_menu)
                androidSettingsItem.clickListener = object : ClickListener {
                    override fun onClick(view: View) {
                        stateMachine.close().subscribe {
                            sectionalGridFragment.startActivity(settingsIntent)
                        }
                    }
                }
                items.add(androidSettingsItem.build())
            }

            val otherSettingsIntent = Intent()
            otherSettingsIntent.action = Intent.ACTION_MAIN
            // An explicit component, so this always targets that SettingsActivity rather than
            // letting the system choose a handler.
            otherSettingsIntent.component = ComponentName("com.dramerix.firelauncher",
                    "com.dramerix.firelauncher.screens.launcher.SettingsActivity")
            // NEW_TASK with CLEAR_TASK starts the settings activity in a task whose existing
            // activities are cleared first.
            otherSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val otherSettingsItem = TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.launcher_menu_other_settings)
            otherSettingsItem.clickListener = object : ClickListener {
                override fun onClick(view: View) {
                    stateMachine.close().subscribe {
                        sectionalGridFragment.startActivity(otherSettingsIntent)
                    }
                }
            }
            items.add(otherSettingsItem.build())
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Runs on the main thread because observeOn precedes doOnComplete, and only
                    // after every item has been added.
                    setItems(items)
                }
                .subscribe()
    }

    companion object {
        /**
         * Bundle key under which callers pass the UUID of the shortcut tile this menu acts on.
         */
        private val argUuidKey = "arg_uuid"

        fun getArgUuidKey(): String {
            return argUuidKey
        }
    }
}

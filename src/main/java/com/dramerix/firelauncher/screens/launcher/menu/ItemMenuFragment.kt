/*
 * Builds the sidebar menu of actions for one app tile, whose uuid arrives in the fragment
 * arguments. On each resume it loads the tile and its page on an IO thread and collects the menu
 * entries in a list. Once that work completes, it passes the list to setItems on the main thread.
 * Each entry's click listener drives the injected SidebarController: some entries switch the
 * sidebar to another screen, while others first return the sidebar to its default state and then
 * act on the sections grid, for example by opening a dialog or starting an activity. Dependencies
 * come from the Toothpick scope opened for SectionsFragment and are injected in onActivityCreated,
 * which runs before onResume builds any menu.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.screens.dialog.ApplicationDialog
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolder
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import toothpick.Toothpick

class ItemMenuFragment : SidebarFragment() {

    /**
     * Opens sidebar states by key or by fragment; every entry's click goes through it.
     */
    @Inject
    lateinit var stateMachine: SidebarController
    @Inject
    lateinit var sectionStore: TileManager
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var packageManager: PackageManager
    /**
     * Supplies the grid's recycler view and its context or activity, which the entries use for
     * dialogs, card lookup and starting activities.
     */
    @Inject
    lateinit var sectionalGridFragment: SectionsFragment

    /**
     * Resource id of the title shown for this sidebar screen.
     */
    override fun getTitleResId(): Int {
        return R.string.application_menu_title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection runs before super so the lateinit fields are set before any later lifecycle
        // call reads them; reading one earlier would throw UninitializedPropertyAccessException.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // The list is filled on the IO thread and read on the main thread only after the
        // Completable completes. Each early return leaves it empty, so setItems then receives an
        // empty menu.
        val items = ArrayList<Item>()
        Completable.fromAction(Action {
            // Throws if the fragment has no arguments; a missing uuid only ends the action early,
            // which yields an empty menu.
            val bundle = arguments!!
            val uuid = bundle.getString(ARG_UUID) ?: return@Action

            // The action already runs on an IO thread, so blockingGet simply waits there for the
            // tile.
            val tile = sectionStore.loadTileByUuid(uuid)
                .subscribeOn(Schedulers.io())
                .blockingGet()

            // Tiles of any other type, such as folders, get no entries at all.
            if (tile !is AppTile) {
                return@Action
            }
            // The page is looked up by the tile's sectionUuid, which must be non-null for an AppTile
            // here. A missing page also yields an empty menu, because the Move entry needs the
            // page's sort order.
            val page =
                sectionStore.observeSectionOnce(tile.sectionUuid!!)
                    .subscribeOn(Schedulers.io())
                    .blockingGet() ?: return@Action

            // Decides below whether the app details and uninstall entries are offered.
            val isSystemApp = TileHelper.isSystemApp(activity!!.applicationContext, tile.packageName)

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_move)
                    .apply {
                        clickListener = ClickListener {
                            // Under POSITION sorting the tile can be moved right away. Under any
                            // other order the user must first agree to switch the page to manual
                            // sorting.
                            if (page.sortOrder == Page.SortOrder.POSITION) {
                                stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
                            } else {
                                val dialog = DialogConfirmation(activity)
                                dialog.setTitle(R.string.dialog_confirmation_title)

                                // Picks the display name of the current order. For example,
                                // TITLE_AZ gives the A to Z string, and any order not listed falls
                                // back to the position string.
                                val mode = resources.getString(
                                    when (page.sortOrder) {
                                        Page.SortOrder.TITLE_AZ -> R.string.section_menu_sorting_title_az
                                        Page.SortOrder.LAUNCH_COUNT -> R.string.section_menu_sorting_launch_count
                                        else -> R.string.section_menu_sorting_position
                                    }
                                )

                                // The message template's {{mode}} placeholder is replaced with
                                // that name.
                                dialog.setContentText(
                                    resources
                                        .getString(R.string.dialog_switch_to_manual_sorting_message)
                                        .replace("{{mode}}", mode)
                                )

                                dialog.setListener(object : DialogConfirmation.ConfirmationListener {
                                    override fun onConfirm(view: View) {
                                        // The page tiles are re-sorted and the move state is
                                        // opened right after subscribing to the sort, without
                                        // being chained to the sort's completion.
                                        sectionStore.sortSectionTilesAsync(page.uuid).subscribe()
                                        stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
                                    }
                                })
                                dialog.show()
                            }
                        }
                    }
                    .build()
            )

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_configure)
                    .apply {
                        clickListener = ClickListener {
                            // Returning the sidebar to its default state completes first; only
                            // then is the tile's card looked up, so the dialog opens over the
                            // grid.
                            SidebarController.openSidebarDefault(stateMachine)
                                .subscribe(Action {
                                    val card = SectionAdapters.findCardView(
                                        sectionalGridFragment.recyclerView as CompositeGridView,
                                        tile
                                    )
                                    // The card's width and height size the configure dialog; if no
                                    // card for the tile is found in the grid, no dialog is shown.
                                    if (card != null) {
                                        val dialog = ConfigureDialog.newInstance(
                                            tile.uuid, card.width, card.height,
                                            ApplicationDialog::class.java
                                        )
                                        dialog?.show<ApplicationDialog>(sectionalGridFragment.activity?.supportFragmentManager!!)
                                    }
                                })
                        }
                    }
                    .build()
            )

            // System apps skip these two entries.
            if (!isSystemApp) {
                items.add(
                    TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.launcher_menu_app_detail)
                        .apply {
                            clickListener = ClickListener {
                                SidebarController.openSidebarDefault(stateMachine)
                                    .subscribe(Action {
                                        // Runs after the sidebar has returned to default, using
                                        // the grid's context.
                                        TileHelper.openAppDetails(sectionalGridFragment.context!!, tile.packageName)
                                    })
                            }
                        }
                        .build()
                )
                items.add(
                    TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.application_menu_uninstall)
                        .apply {
                            clickListener = ClickListener {
                                SidebarController.openSidebarDefault(stateMachine)
                                    .subscribe(Action {
                                        // Uses the grid's context, as the details entry does, once
                                        // the sidebar is back to default.
                                        TileHelper.uninstallApp(sectionalGridFragment.context!!, tile.packageName)
                                    })
                            }
                        }
                        .build()
                )
            }

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_create_folder)
                    .apply {
                        clickListener = ClickListener {
                            SidebarController.openSidebarDefault(stateMachine)
                                .subscribe(Action {
                                    // The new folder gets the tile's section and position, so it
                                    // is created where the tile sits.
                                    val dialog = DialogCreateFolder(sectionalGridFragment.context!!)
                                    dialog.sectionUuid = tile.sectionUuid
                                    dialog.sortPosition = tile.position
                                    dialog.show()
                                })
                        }
                    }
                    .build()
            )

            // Move to folder is offered only when the tile's section adapter already holds at
            // least one FolderTile. A section that is not found hides the entry.
            if(sectionalGridFragment.recyclerView.findSectionAdapter(tile.sectionUuid)?.items?.find { x -> x is FolderTile } != null) {
                items.add(
                    TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.application_menu_move_to_folder)
                        .apply {
                            clickListener = ClickListener {
                                // The chooser receives both uuids so it knows which tile to move
                                // and in which section to look for folders.
                                stateMachine.openSidebarFor(
                                    MoveToFolderFragment.newInstance(tile.sectionUuid!!, tile.uuid)
                                ).subscribe()
                            }
                        }
                        .build()
                )
            }

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_move_to_section)
                    .apply {
                        clickListener = ClickListener {
                            // Opens the section picker for this tile, passing its current section
                            // so the picker knows where the tile comes from.
                            stateMachine.openSidebarFor(
                                SectionPickerFragment.newInstance(tile.sectionUuid!!, tile.uuid)
                            ).subscribe()
                        }
                    }
                    .build()
            )

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.launcher_menu)
                    .apply {
                        clickListener = ClickListener {
                            // Switches the sidebar to the general launcher menu.
                            stateMachine.openSidebarFor(
                                LauncherMenuScreen.newInstance()
                            ).subscribe()
                        }
                    }
                    .build()
            )

            // The Android settings entry is added only when some activity resolves ACTION_SETTINGS
            // through the injected PackageManager.
            val intent = Intent()
            intent.action = Settings.ACTION_SETTINGS
            if (intent.resolveActivity(packageManager) != null) {
                items.add(
                    TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.android_settings_menu)
                        .apply {
                            clickListener = ClickListener {
                                SidebarController.openSidebarDefault(stateMachine)
                                    .subscribe(Action {
                                        // The grid fragment starts the activity once the sidebar
                                        // is back in its default state.
                                        sectionalGridFragment.startActivity(intent)
                                    })
                            }
                        }
                        .build()
                )
            }

            // Explicit intent for the launcher's own SettingsActivity. NEW_TASK combined with
            // CLEAR_TASK clears any existing task for that activity before starting it.
            val targetIntent = Intent()
            targetIntent.action = Intent.ACTION_MAIN
            targetIntent.component = ComponentName("com.dramerix.firelauncher", "com.dramerix.firelauncher.screens.launcher.SettingsActivity")
            targetIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.launcher_menu_other_settings)
                    .apply {
                        clickListener = ClickListener {
                            SidebarController.openSidebarDefault(stateMachine)
                                .subscribe(Action {
                                    // Starts the settings activity through the grid fragment after
                                    // the sidebar has returned to default.
                                    sectionalGridFragment.startActivity(targetIntent)
                                })
                        }
                    }
                    .build()
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(Action {
                // Runs on the main thread after the whole action has finished, so the list is
                // complete or empty when it is shown.
                setItems(items)
            })
            .subscribe()
    }

    /**
     * Only logs the lifecycle event before delegating.
     */
    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        super.onPause()
    }

    companion object {

        /**
         * Key under which the tile uuid is stored in the fragment arguments.
         */
        private val ARG_UUID = "arg_uuid"

        /**
         * Returns the key itself rather than a uuid, so callers can store the tile uuid under the
         * same key that onResume reads.
         */
        @JvmStatic
        fun getArgUuid(): String? {
            return ARG_UUID
        }
    }
}

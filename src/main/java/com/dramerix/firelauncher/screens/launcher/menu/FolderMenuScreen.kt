/*
 * Sidebar menu for one folder tile, rebuilt each time the screen resumes. onActivityCreated fills
 * the injected fields from the SectionsFragment scope. onResume then reads the tile uuid argument,
 * loads the FolderTile and its Page on an io thread, and adds text items whose click listeners act
 * through SidebarController. Most items first return the sidebar to its default state with
 * openSidebarDefault, and only then show a dialog or start an activity from the SectionsFragment.
 * The collected items reach setItems on the main thread once the loading Completable completes.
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
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.dialog.FolderDialog
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import toothpick.Toothpick
import javax.inject.Inject

/**
 * The folder tile's menu: move, configure (FolderDialog), delete, the launcher menu and the
 * settings.
 */
class FolderMenuScreen : SidebarFragment() {

    @Inject
    lateinit var eventBus: EventBus
    /**
     * Used only to check that some activity handles the system settings intent before that item is
     * offered.
     */
    @Inject
    lateinit var packageManager: PackageManager
    /**
     * The grid behind the sidebar. Its recycler view is searched for the folder's card, and its
     * activity, context and startActivity serve the dialogs and intents launched after the sidebar
     * closes.
     */
    @Inject
    lateinit var sectionalGridFragment: SectionsFragment
    /**
     * Moves the sidebar to MoveState, to another screen, or back to default before an action runs.
     */
    @Inject
    lateinit var stateMachine: SidebarController
    @Inject
    lateinit var sectionStore: TileManager

    override fun getTitleResId(): Int {
        return R.string.folder_menu_title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection runs before super.onActivityCreated, so the lateinit fields are set before the
        // base class continues. openScope opens the SectionsFragment scope or returns it if it is
        // already open.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // A fresh list is made for each resume and filled on the io thread. It goes to setItems
        // only when the Completable completes, so an early return below leaves the menu empty.
        val items = ArrayList<Item>()
        // The tile and its page are loaded on an io thread; the menu is shown once all items exist.
        Completable.fromAction(Action {
            // A missing uuid ends the action with nothing added. If arguments is null, the !!
            // throws, the Completable errors, and setItems is never called.
            val uuid = arguments!!.getString(ARG_UUID) ?: return@Action
            // blockingGet waits on this io thread. A result that is not a FolderTile, including
            // null, also ends the action early.
            val tile = sectionStore.loadTileByUuid(uuid).blockingGet() as? FolderTile ?: return@Action
            // The tile's sectionUuid must be non-null. The page supplies the sort order that the
            // move item checks.
            val page = sectionStore.observeSectionOnce(tile.sectionUuid!!).blockingGet() ?: return@Action

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.application_menu_move)
                    .apply {
                        clickListener = ClickListener {
                            // Moving needs position sorting, which the user confirms first.
                            if (page.sortOrder == Page.SortOrder.POSITION) {
                                stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
                            } else {
                                // Other sort orders go through a confirmation that names the
                                // current mode. For example, TITLE_AZ puts the text of
                                // section_menu_sorting_title_az in place of {{mode}}.
                                val dialog = DialogConfirmation(activity)
                                dialog.setTitle(R.string.dialog_confirmation_title)
                                val mode = resources.getString(
                                    when (page.sortOrder) {
                                        Page.SortOrder.TITLE_AZ -> R.string.section_menu_sorting_title_az
                                        Page.SortOrder.LAUNCH_COUNT -> R.string.section_menu_sorting_launch_count
                                        else -> R.string.section_menu_sorting_position
                                    }
                                )
                                dialog.setContentText(
                                    resources
                                        .getString(R.string.dialog_switch_to_manual_sorting_message)
                                        .replace("{{mode}}", mode)
                                )
                                dialog.setListener(object : DialogConfirmation.ConfirmationListener {
                                    override fun onConfirm(view: View) {
                                        // The sort and the move state are separate subscriptions,
                                        // so MoveState opens without waiting for the sort to
                                        // finish.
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
                    .setTitleRes(R.string.folder_menu_configure)
                    .apply {
                        clickListener = ClickListener {
                            // The card lookup and the dialog run in the completion Action, so they
                            // start only after the sidebar is back in its default state.
                            SidebarController.openSidebarDefault(stateMachine)
                                .subscribe(Action {
                                    // The grid's recycler view must be a CompositeGridView, or the
                                    // cast throws.
                                    val card = SectionAdapters.findCardView(
                                        sectionalGridFragment.recyclerView as CompositeGridView,
                                        tile
                                    )
                                    // No dialog is shown when no card view is found for the tile.
                                    if (card != null) {
                                        val dialog = ConfigureDialog.newInstance(
                                            tile.uuid, card.width, card.height,
                                            FolderDialog::class.java
                                        )
                                        // If newInstance returns null, nothing is shown. The !!
                                        // throws if the grid fragment has no activity.
                                        dialog?.show<FolderDialog>(sectionalGridFragment.activity?.supportFragmentManager!!)
                                    }
                                })
                        }
                    }
                    .build()
            )

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.folder_menu_delete)
                    .apply {
                        clickListener = ClickListener {
                            SidebarController.openSidebarDefault(stateMachine)
                                .subscribe(Action {
                                    // The folder's tiles are removed with it.
                                    val dialog = DialogConfirmation(sectionalGridFragment.context!!)
                                    dialog.setTitle(R.string.delete_folder_confirmation_dialog_title)
                                    dialog.setContentTextResource(R.string.delete_folder_confirmation_dialog_content)
                                    dialog.setListener(object : DialogConfirmation.ConfirmationListener {
                                        override fun onConfirm(view: View) {
                                            // Deletion starts on an io thread only when the user
                                            // confirms, and dismissing the dialog deletes nothing.
                                            sectionStore.deleteFolderAsync(tile).subscribeOn(Schedulers.io()).subscribe()
                                        }
                                    })
                                    dialog.show()
                                })
                        }
                    }
                    .build()
            )

            items.add(
                TextItemBuilder(activity!!.applicationContext)
                    .setTitleRes(R.string.launcher_menu)
                    .apply {
                        clickListener = ClickListener {
                            // Swaps the sidebar content to the launcher menu directly, without
                            // first returning to default.
                            stateMachine.openSidebarFor(LauncherMenuScreen.newInstance()).subscribe()
                        }
                    }
                    .build()
            )

            val intent = Intent()
            intent.action = Settings.ACTION_SETTINGS
            // The settings item is added only when resolveActivity finds an activity for
            // ACTION_SETTINGS; otherwise the menu is one item shorter.
            if (intent.resolveActivity(packageManager) != null) {
                items.add(
                    TextItemBuilder(activity!!.applicationContext)
                        .setTitleRes(R.string.android_settings_menu)
                        .apply {
                            clickListener = ClickListener {
                                SidebarController.openSidebarDefault(stateMachine)
                                    .subscribe(Action { sectionalGridFragment.startActivity(intent) })
                            }
                        }
                        .build()
                )
            }

            val targetIntent = Intent()
            targetIntent.action = Intent.ACTION_MAIN
            // An explicit component inside the launcher's own package, so no intent resolution is
            // involved.
            targetIntent.component = ComponentName("com.dramerix.firelauncher", "com.dramerix.firelauncher.screens.launcher.SettingsActivity")
            // NEW_TASK together with CLEAR_TASK clears any existing task for that activity before
            // it starts.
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
                                .subscribe(Action { sectionalGridFragment.startActivity(targetIntent) })
                        }
                    }
                    .build()
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(Action { setItems(items) })
            .subscribe()
    }

    companion object {

        /**
         * Argument key under which callers store the folder tile uuid that onResume reads.
         */
        private val ARG_UUID = "arg_uuid"

        @JvmStatic
        fun getArgUuid(): String {
            return ARG_UUID
        }
    }
}

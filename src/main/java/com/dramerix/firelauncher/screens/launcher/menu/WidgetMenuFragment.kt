/*
 * Builds the sidebar menu for one widget tile, found by a uuid read from the fragment's arguments
 * under the key getArgUuidKey returns. onActivityCreated injects the fields from the scope opened
 * for SectionsFragment; onResume then loads the tile on the io scheduler, assembles the items, and
 * hands them to setItems on the main thread. Each item first moves the SidebarController to a
 * state, opening or hiding the sidebar, and shows its dialog only when that completes. Scale and
 * tap edits change the tile in memory, are posted on rxBus for the grid to follow, and are saved
 * when their dialog is dismissed.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.sections.SectionAdapters
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.dialog.WidgetConfigureDialog
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget
import com.dramerix.firelauncher.screens.launcher.dialog.DialogWidgetBindingFailureExplanation
import com.dramerix.firelauncher.screens.launcher.dialog.DialogWidgetTapCoordinates
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.WidgetScaleChanged
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.WidgetTapChanged
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetScaleState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetTapCoordinatesState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.profile.SectionEditDialog
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarSeekBarDialog
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.SeekBarView
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick
import javax.inject.Inject

/**
 * The widget tile's menu: move, change the widget, adjust its scale, tap point and the section
 * height while the grid shows them, configure its background, and the help page for widgets
 * that cannot be bound.
 */
class WidgetMenuFragment : SidebarFragment() {

    /**
     * Used only to release the tile's previous widget id when another widget is picked.
     */
    @Inject
    lateinit var appWidgetHost: AppWidgetHost
    /**
     * Carries WidgetScaleChanged and WidgetTapChanged events, keyed by tile uuid, while a dialog
     * is still open.
     */
    @Inject
    lateinit var rxBus: RxBus
    @Inject
    lateinit var packageManager: PackageManager
    /**
     * Its activity hosts every dialog here, and its recyclerView is where the tile's card and
     * section adapter are found.
     */
    @Inject
    lateinit var sectionalGridFragment: SectionsFragment
    @Inject
    lateinit var stateMachine: SidebarController
    @Inject
    lateinit var sectionStore: TileManager

    override fun getTitleResId(): Int {
        return R.string.widget_menu_title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection comes before super.onActivityCreated, so the fields are set before the base
        // class's code runs.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // The list is filled on the io thread and read in doOnComplete on the main thread.
        // observeOn moves the completion there only after the action has returned, so the list is
        // never touched from both threads at once.
        val items = ArrayList<Item>()
        Completable.fromAction(Action {
            // A missing uuid returns early; the Completable still completes, so setItems receives
            // an empty list.
            val uuid = arguments!!.getString(ARG_UUID_KEY) ?: return@Action
            // blockingGet waits for the store here, off the main thread. A tile that is not a
            // WidgetTile also leaves the menu empty.
            val tile = sectionStore.loadTileByUuid(uuid).blockingGet() as? WidgetTile ?: return@Action

            items.add(menuItem(R.string.application_menu_move, ClickListener {
                stateMachine.openSidebarWithKey(MoveState.stateName).subscribe()
            }))

            items.add(menuItem(R.string.widget_menu_change_widget, ClickListener {
                SidebarController.openSidebarDefault(stateMachine).subscribe(Action {
                    val dialog = DialogPickWidget(sectionalGridFragment.activity!!)
                    // The old widget id is released and the tile starts afresh with the new one.
                    dialog.onWidgetPicked = { appWidgetId ->
                        if (tile.appWidgetId != 0) {
                            // An id of 0 counts as no widget bound, so no delete is made for it.
                            appWidgetHost.deleteAppWidgetId(tile.appWidgetId)
                        }
                        val newModel = tile.copy() as WidgetTile
                        newModel.reset()
                        newModel.appWidgetId = appWidgetId
                        sectionStore.updateTileAsync(newModel).subscribe()
                    }
                    dialog.show()
                })
            }))

            items.add(menuItem(R.string.widget_menu_scale, ClickListener {
                // The grid shows the scale of the widget while the dialog changes it; it is saved
                // when the dialog closes.
                stateMachine.hideSidebar(AdjustWidgetScaleState.stateName).subscribe(Action {
                    // The slider starts at the tile's saved scale and uses the dialog's default
                    // title, range and step.
                    val dialog = SidebarSeekBarDialog(sectionalGridFragment.activity!!)
                        .setDefaultTitle()
                        .setMinDefault()
                        .setMaxDefault()
                        .setDefaultStep()
                        .setValue(tile.scale)
                        .setSeekBarListener(SeekBarView.SeekBarValueListener {
                            // The tile is changed in place so that the save on dismiss writes the
                            // last slider value; the event lets the grid show that value first.
                            tile.scale = it
                            rxBus.post(WidgetScaleChanged(tile.uuid, it))
                        })
                    // Any dismissal saves the tile and returns to the launcher, whether or not the
                    // value moved.
                    dialog.setOnDismissListener { saveAndShowLauncher(tile) }
                    dialog.show()
                })
            }))

            items.add(menuItem(R.string.widget_menu_tap_position, ClickListener {
                // Like the scale item, this hides the sidebar into its own adjust state before the
                // dialog opens.
                stateMachine.hideSidebar(AdjustWidgetTapCoordinatesState.stateName).subscribe(Action {
                    val dialog = DialogWidgetTapCoordinates(sectionalGridFragment.activity!!)
                        .setXValue(tile.tapX)
                        .setYValue(tile.tapY)
                        .setListener { x, y ->
                            tile.tapX = x
                            tile.tapY = y
                            // Both coordinates are stored on the tile before the event is posted,
                            // so the event and the tile agree.
                            rxBus.post(WidgetTapChanged(tile.uuid, x, y))
                        }
                    dialog.setOnDismissListener { saveAndShowLauncher(tile) }
                    dialog.show()
                })
            }))

            items.add(menuItem(R.string.widget_menu_height, ClickListener {
                // The height is the widget section's, set in the section's settings.
                stateMachine.hideSidebar(AdjustWidgetSectionState.stateName).subscribe(Action {
                    // The tile must belong to a section, because sectionUuid!! throws otherwise.
                    sectionalGridFragment.recyclerView.removeSectionAdapter(tile.sectionUuid!!)
                    // If newInstance returns null, ?. skips the dialog and its dismiss listener
                    // never runs.
                    SectionEditDialog.newInstance(tile.sectionUuid!!)
                        ?.showWithDismissListener(sectionalGridFragment.activity!!.supportFragmentManager) {
                            SidebarController.showLauncherFromSidebar(stateMachine).subscribe()
                        }
                })
            }))

            items.add(menuItem(R.string.widget_menu_background, ClickListener {
                SidebarController.openSidebarDefault(stateMachine).subscribe(Action {
                    // The cast requires the grid's recyclerView to be a CompositeGridView; if no
                    // card is found for the tile, no dialog opens.
                    val card = SectionAdapters.findCardView(
                        sectionalGridFragment.recyclerView as CompositeGridView, tile)
                    if (card != null) {
                        // The dialog gets the tile uuid and the card's current width and height.
                        ConfigureDialog.newInstance(tile.uuid, card.width, card.height, WidgetConfigureDialog::class.java)
                            ?.show<WidgetConfigureDialog>(sectionalGridFragment.activity?.supportFragmentManager!!)
                    }
                })
            }))

            items.add(menuItem(R.string.widget_menu_binding_failure_help, ClickListener {
                SidebarController.openSidebarDefault(stateMachine).subscribe(Action {
                    // Shown only after the sidebar has returned to its default state.
                    DialogWidgetBindingFailureExplanation(sectionalGridFragment.activity!!).show()
                })
            }))
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(Action { setItems(items) })
            .subscribe()
    }

    /**
     * activity!! is read on the io thread while the items are built, so the fragment must still be
     * attached at that point.
     */
    private fun menuItem(titleRes: Int, listener: ClickListener) =
        TextItemBuilder(activity!!.applicationContext)
            .setTitleRes(titleRes)
            .setClickListener(listener)
            .build()

    private fun saveAndShowLauncher(tile: WidgetTile) {
        // The save is not awaited: the launcher is shown at once while the update runs on the io
        // scheduler.
        sectionStore.updateTileAsync(tile).subscribeOn(Schedulers.io()).subscribe()
        SidebarController.showLauncherFromSidebar(stateMachine).subscribe()
    }

    companion object {

        private val ARG_UUID_KEY = "arg_uuid"

        @JvmStatic
        fun getArgUuidKey(): String {
            return ARG_UUID_KEY
        }
    }
}

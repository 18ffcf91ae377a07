/*
 * Lets the user show or hide a list tile's icon, pick an image file for it, scale it and reset it,
 * writing each change into config and calling postRefreshEvent. onCreate injects the dependencies,
 * casts previewModel to ListTile and subscribes to four file-picker events on rxBus; those
 * subscriptions stay open until onDetach disposes them. onResume builds the rows and keeps
 * references to the three icon rows, so refreshItems can later switch their disabled state to
 * follow config.showIcon without rebuilding the list.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.button.ItemClickCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItem
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.ValueChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class IconSettingsScreen : ConfigureScreen() {

    lateinit var previewModel: Tile
    /**
     * The same object as previewModel, cast once in onCreate so every handler writes to the tile
     * being previewed.
     */
    private lateinit var config: ListTile
    /**
     * Collects the rxBus subscriptions made in onCreate; they are all handed to
     * Disposables.disposeAll in onDetach.
     */
    private val subscriptions = ArrayList<Disposable>()
    /**
     * Kept as fields, unlike the back button, because refreshItems and the reset handler change
     * these rows after the list is built.
     */
    private lateinit var showIconItem: CheckboxItem
    private lateinit var resetIconItem: TextItem
    private lateinit var selectIconItem: TextItem
    private lateinit var scaleItem: SeekBarItem
    lateinit var rxBus: RxBus

    override val layoutId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)
        // Must come before the cast below, which reads the lateinit previewModel; a Tile that is
        // not a ListTile makes the cast throw.
        Toothpick.inject(this, Toothpick.openScope(ConfigureDialog::class.java))
        config = previewModel as ListTile

        // Cancel sets iconUri to null, then refreshes both the preview and the enabled state of
        // the rows.
        subscriptions.add(rxBus.subscribe<PickFileEvents.CancelEvent>(
            PickFileEvents.CancelEvent::class.java,
            Consumer {
                config.iconUri = null
                postRefreshEvent()
                refreshItems()
            }
        ))
        // Focus only previews the file: iconUri changes and the preview refreshes, but the rows
        // are left as they are, and a later CancelEvent clears the path again.
        subscriptions.add(rxBus.subscribe<PickFileEvents.FileFocusedEvent>(
            PickFileEvents.FileFocusedEvent::class.java,
            Consumer { event ->
                config.iconUri = event.file.path
                postRefreshEvent()
            }
        ))

        // Selection keeps the file path like focus does, and also re-syncs the rows.
        subscriptions.add(
            rxBus.subscribe<PickFileEvents.FileSelectedEvent>(
                PickFileEvents.FileSelectedEvent::class.java,
                Consumer { event ->
                    config.iconUri = event.file.path
                    postRefreshEvent()
                    refreshItems()
                }
            ))

        // Closing the picker changes no field; it only re-syncs the rows.
        subscriptions.add(rxBus.subscribe<PickFileEvents.CloseEvent>(
            PickFileEvents.CloseEvent::class.java,
            Consumer { refreshItems() }
        ))

    }

    /**
     * Disposing before super.onDetach stops every handler that would otherwise keep writing to
     * config or touching the rows.
     */
    override fun onDetach() {
        Logger.decorateMessage("LC onDetach")
        Disposables.disposeAll(subscriptions)
        super.onDetach()
    }


    /**
     * refreshItems reads the lateinit row fields, so an event that reaches it before this builder
     * has assigned them throws UninitializedPropertyAccessException.
     */
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()
        val items = ArrayList<SidebarItem>()
        // The items are built off the main thread and handed to the list once done
        Completable.fromAction {
            items += ButtonItemBuilder(activity!!)
                .setEnabled(true)
                .setLayoutRes(R.layout.item_sidebar_back)
                .setClickListener(
                    object : ItemClickCallback {
                        override fun onItemClick(itemView: View) {
                            goBack()
                        }
                    }
                )
                .build()
            // Toggling calls refreshItems, which disables or re-enables the other three rows in
            // place rather than rebuilding the list.
            this.showIconItem = CheckboxItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_show_icon)
                .setChecked(config.showIcon)
                .setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(checked: Boolean) {
                            config.showIcon = checked
                            postRefreshEvent()
                            refreshItems()
                        }
                    }
                )
                .build()
            selectIconItem = TextItemBuilder(activity!!)
                .setDisabled(!config.showIcon)
                .setTitleRes(R.string.dialog_configure_application_select_icon)
                .setClickListener(
                    object : ClickListener {
                        override fun onClick(itemView: View) {
                            showFragment(PickFileFragment.newInstance(config.iconUri))
                        }
                    }
                )
                .build()
            // Range 10..150 in steps of 5, so 100, the reset value, is a reachable stop: 10 + 18 ×
            // 5 = 100.
            scaleItem = SeekBarItemBuilder(activity!!)
                .setDisabled(!config.showIcon)
                .setTitleRes(R.string.dialog_configure_application_scale_icon)
                .setStep(5)
                .setMinValue(10)
                .setMaxValue(150)
                .setProgress(config.iconSize)
                .setOnSeekBarChangeListener(
                    object : ValueChangeListener {
                        override fun onValueChanged(progress: Int) {
                            config.iconSize = progress
                            postRefreshEvent()
                        }
                    }
                )
                .build()
            // Reset leaves showIcon as it is; it only clears the icon file and returns the size to
            // 100.
            resetIconItem = TextItemBuilder(activity!!)
                .setDisabled(!config.showIcon)
                .setTitleRes(R.string.dialog_configure_application_reset_icon)
                .setClickListener(
                    object : ClickListener {
                        override fun onClick(itemView: View) {
                            // The row's progress is set as well as config.iconSize so the seek bar
                            // shows 100 after refreshItem; without it the row would keep its old
                            // position until the next onResume.
                            scaleItem.progress = 100
                            config.iconUri = null
                            config.iconSize = 100
                            postRefreshEvent()
                            refreshItem(scaleItem)
                        }
                    }
                )
                .build()
            // Final order in the list: back button, show-icon checkbox, select, scale, reset.
            items += showIconItem
            items += selectIconItem
            items += scaleItem
            items += resetIconItem
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(
                object : Action {
                    override fun run() {
                        // setItems runs on the main thread, only after all five rows have been
                        // added.
                        setItems(items)
                    }
                }
            )
            .subscribe()
    }

    /**
     * The disabled flag always mirrors !config.showIcon; each row is pushed through refreshItem so
     * the visible list follows the fields.
     */
    private fun refreshItems() {
        // Example: with showIcon false, all three rows get disabled = true, while the show-icon
        // checkbox itself stays enabled so the user can turn the icon back on.
        selectIconItem.disabled = !config.showIcon
        scaleItem.disabled = !config.showIcon
        resetIconItem.disabled = !config.showIcon
        refreshItem(selectIconItem)
        refreshItem(scaleItem)
        refreshItem(resetIconItem)
    }
}

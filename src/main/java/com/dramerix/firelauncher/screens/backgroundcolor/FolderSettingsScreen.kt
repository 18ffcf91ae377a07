/*
 * Builds the sidebar of settings for a ListTile: display mode, three rows that open other settings
 * screens, a shadow toggle and a corner-radius slider. Each control writes straight into the
 * shared previewModel tile and then calls postRefreshEvent, while each text row opens another
 * screen through createDialog and showFragment. Injection from the ConfigureDialog scope happens
 * in onCreate, and every onResume rebuilds the whole item list from the tile's current values.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SelectCallback
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownOption
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.ValueChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import toothpick.Toothpick

class FolderSettingsScreen: ConfigureScreen() {
    lateinit var rxBus: RxBus
    /**
     * Lateinit and cast to ListTile in onResume, so by then it must hold a ListTile; any other
     * Tile makes that cast throw ClassCastException.
     */
    lateinit var previewModel: Tile

    /**
     * Always 0 here; the rows are supplied through setItems in onResume.
     */
    override val layoutId: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs right after super.onCreate with the scope keyed by ConfigureDialog's
        // class, and the lateinit fields are read only later, in onResume.
        Toothpick.inject(this, Toothpick.openScope(
            ConfigureDialog::class.java
        ))
    }

    /**
     * Runs on every resume, so coming back from a sub-screen rebuilds all rows from the tile's
     * current values, such as a borderRadius changed elsewhere.
     */
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()
        val items = ArrayList<SidebarItem>()
        val tile = previewModel as ListTile
        val horizontalStr = context!!.resources.getString(R.string.dialog_configure_application_horizontal)
        val verticalStr = context!!.resources.getString(R.string.dialog_configure_application_vertical)
        // Only HORIZONTAL maps to the horizontal label; VERTICAL and any other layout show the
        // vertical one.
        val layoutStr = when (tile.layout) {
            ListTile.Layout.HORIZONTAL -> horizontalStr
            else -> verticalStr
        }
        // The option values 0 and 1 are what onItemSelected switches on, so they must match its
        // branches.
        items += SidebarDropdownItemBuilder(context!!)
            .setTitleResource(R.string.dialog_configure_application_display_mode)
            .setValue(layoutStr)
            .addOption(SidebarDropdownOption(horizontalStr, 0))//horizontal
            .addOption(SidebarDropdownOption(verticalStr, 1))//vertical
            .setListener(
                object : SelectCallback {
                    override fun onItemSelected(option: SidebarDropdownOption<Any>) {
                        val selected = option.value
                        // A value other than 0 or 1 matches no branch, leaving the tile unchanged
                        // and posting no refresh.
                        when (selected) {
                            0//horizontal
                            -> {
                                tile.layout = ListTile.Layout.HORIZONTAL
                                postRefreshEvent()
                            }

                            1//vertical
                            -> {
                                tile.layout = ListTile.Layout.VERTICAL
                                postRefreshEvent()
                            }
                        }
                    }
                }
            )
            .build()

        // The three text rows differ only in title and in the screen class passed to createDialog.
        items += TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_application_update_icon)
            .setClickListener(
                object : ClickListener {
                    override fun onClick(itemView: View) {
                        showFragment(
                            createDialog(
                                IconSettingsScreen::class.java
                            )
                        )
                    }
                }
            )
            .build()
        items += TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_application_update_title)
            .setClickListener(
                object : ClickListener {
                    override fun onClick(itemView: View) {
                        showFragment(
                            createDialog(
                                ConfigureTitleScreen::class.java
                            )
                        )
                    }
                }
            )
            .build()
        items += TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_tile_update_background)
            .setClickListener(
                object : ClickListener {
                    override fun onClick(itemView: View) {
                        showFragment(
                            createDialog(
                                TileBackgroundFragment::class.java
                            )
                        )
                    }
                }
            )
            .build()
        // The checkbox edits showShadow directly on the preview tile, so the change shows at once
        // through postRefreshEvent.
        items += CheckboxItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_application_shadow_layer)
            .setChecked(tile.showShadow)
            .setListener(
                object : CheckCallback {
                    override fun onCheckedChange(checked: Boolean) {
                        tile.showShadow = checked
                        postRefreshEvent()
                    }
                }
            )
            .build()
        // Corner radius is limited to 0..100 in steps of 1; the starting progress comes from
        // tile.borderRadius unclamped.
        items += SeekBarItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_tile_border_radius)
            .setProgress(tile.borderRadius)
            .setStep(1)//stepSize
            .setMinValue(0)
            .setMaxValue(100)
            .setOnSeekBarChangeListener(
                object : ValueChangeListener {
                    override fun onValueChanged(progress: Int) {
                        tile.borderRadius = progress
                        postRefreshEvent()
                    }
                }
            )
            .build()
        // The list is handed over once, after all six rows are added in this order: dropdown,
        // three text rows, checkbox, seek bar.
        setItems(items)
    }
}

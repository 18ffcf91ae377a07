/*
 * Builds the settings sidebar for a shortcut tile. On each resume it casts previewModel to
 * ShortcutTile and lists a display-mode dropdown, then three text items that open
 * IconSettingsScreen, ConfigureTitleScreen and TileBackgroundFragment through createDialog and
 * showFragment. Two checkboxes and a border-radius seekbar follow. Every control writes its value
 * straight into that same ShortcutTile object and then calls postRefreshEvent. Because the list is
 * rebuilt on every onResume, coming back from one of the opened screens lists the tile's current
 * values.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger.logDebug as logD
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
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
import java.util.ArrayList

class ShortcutSettingsScreen : ConfigureScreen(){

    /**
     * Must be set before onResume runs, because a lateinit read before assignment throws. The
     * screen casts it to ShortcutTile, so any other Tile subtype fails with ClassCastException.
     */
    lateinit var previewModel: Tile
    lateinit var rxBus: RxBus

    override val layoutId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base setup is in place before Toothpick.inject is
        // called with this screen and ConfigureDialog.
        Toothpick.inject(this, Toothpick.openScope(ConfigureDialog::class.java))
    }

    override fun onResume() {
        logD("LC onResume")
        super.onResume()
        val items = ArrayList<SidebarItem>()

        // Display mode dropdown at top
        val shortcutTile = previewModel as ShortcutTile
        // Both labels come from resources and serve twice: as the dropdown's shown value and as
        // option labels.
        val horizontal = context!!.resources.getString(R.string.dialog_configure_application_horizontal)
        val vertical = context!!.resources.getString(R.string.dialog_configure_application_vertical)

        // Only HORIZONTAL maps to the horizontal label; VERTICAL and any other layout show the
        // vertical one. For example, a tile whose layout is VERTICAL starts on the vertical label.
        val currentDisplayMode = when (shortcutTile.layout) {
            ListTile.Layout.HORIZONTAL -> horizontal
            else -> vertical
        }
        items.add(
                SidebarDropdownItemBuilder(context!!)
                        .setTitleResource(R.string.dialog_configure_application_display_mode)
                        .setValue(currentDisplayMode)
                        .addOption(
                                SidebarDropdownOption(
                                        horizontal,
                                        0
                                )
                        )
                        .addOption(
                                SidebarDropdownOption(
                                        vertical,
                                        1
                                )
                        )
                        .setListener(object : SelectCallback {
                            override fun onItemSelected(selectedItem: SidebarDropdownOption<Any>) {
                                // The value is typed Any, so the comparisons with 0 and 1 are
                                // equality checks on the boxed value; a value matching neither
                                // falls through the when with no change and no refresh. Example:
                                // choosing the vertical option yields 1, sets VERTICAL and posts a
                                // refresh.
                                val itemValue = selectedItem.value
                                when {
                                    itemValue == 0 -> {
                                        shortcutTile.layout = ListTile.Layout.HORIZONTAL
                                        postRefreshEvent()
                                    }
                                    itemValue == 1 -> {
                                        shortcutTile.layout = ListTile.Layout.VERTICAL
                                        postRefreshEvent()
                                    }
                                }
                            }
                        })
                        .build()
        )

        val updateIcon = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_update_icon)
        updateIcon.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                // Each of the three text items opens a further screen instead of editing the tile
                // here; when this screen resumes, the list is built again from the tile's current
                // fields.
                showFragment(createDialog(IconSettingsScreen::class.java))
            }
        }
        items.add(updateIcon.build())

        val updateTitle = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_update_title)
        updateTitle.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                // ConfigureTitleScreen casts previewModel to ListTile in its onCreate, so this
                // entry relies on the tile in the ConfigureDialog scope passing that cast.
                showFragment(createDialog(ConfigureTitleScreen::class.java))
            }
        }

        items.add(updateTitle.build())

        val updateBackground = TextItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_tile_update_background)
        updateBackground.clickListener = object : ClickListener {
            override fun onClick(view: View) {
                showFragment(createDialog(TileBackgroundFragment::class.java))
            }
        }
        items.add(updateBackground.build())

        val shortcutIcon = CheckboxItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_shortcut_show_shortcut_icon)
        // The "show shortcut icon" checkbox reads and writes shortcutTile.showShortcutIcon, so both reflect
        // the same flag.
        shortcutIcon.checked = shortcutTile.showShortcutIcon
        items.add(
                shortcutIcon
                        .setListener(object : CheckCallback {
                            override fun onCheckedChange(isChecked: Boolean) {

                                // Each toggle is written immediately, not on closing the screen,
                                // so a preview refresh follows every click.
                                shortcutTile.showShortcutIcon = isChecked
                                postRefreshEvent()

                            }
                        })
                        .build()
        )

        val shadowLayer = CheckboxItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_application_shadow_layer)
        // The shadow-layer checkbox is bound to shortcutTile.showShadow.
        shadowLayer.checked = shortcutTile.showShadow
        items.add(shadowLayer.setListener(object : CheckCallback {
            override fun onCheckedChange(isChecked: Boolean) {

                shortcutTile.showShadow = isChecked
                postRefreshEvent()

            }
        }).build())


        val radiusSeekBar = SeekBarItemBuilder(activity!!)
                .setTitleRes(R.string.dialog_configure_tile_border_radius)
        // The border-radius seekbar reads and writes shortcutTile.borderRadius, clamped here to the range
        // 0..100 in steps of 1.
        radiusSeekBar.progress = shortcutTile.borderRadius
        radiusSeekBar.step = 1
        radiusSeekBar.minValue = 0
        radiusSeekBar.maxValue = 100

        items.add(radiusSeekBar.setOnSeekBarChangeListener(object : ValueChangeListener {
            override fun onValueChanged(newValue: Int) {

                // Every call of onValueChanged writes the value and posts a refresh; nothing here
                // batches or debounces them.
                shortcutTile.borderRadius = newValue
                postRefreshEvent()
            }

        }).build())

        // setItems receives a list of seven items, in the order they were added.
        setItems(items)

    }


}

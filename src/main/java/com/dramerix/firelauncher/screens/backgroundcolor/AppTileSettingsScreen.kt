/*
 * Builds the configuration sidebar for the app tile being edited: a display mode dropdown, three
 * links to sub-screens for the icon, title and background, a shadow checkbox, and a border radius
 * seek bar. Each onResume builds fresh items from the injected preview tile and hands them to
 * addItems. Every listener writes straight to that tile and then calls postRefreshEvent. The
 * dropdown listener also flips disabled on the three link items and re-adds them, so it reaches
 * them through the fields below, which are assigned later in the same onResume.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SelectCallback
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownItemModel
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownOption
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.ValueChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import javax.inject.Inject

class AppTileSettingsScreen: ConfigureScreen() {
	/**
	 * Resolved from the ConfigureDialog scope in onCreate; onResume casts it to AppTile, so any
	 * other Tile subtype throws ClassCastException there.
	 */
	@Inject lateinit var previewModel: Tile
	@Inject lateinit var rxBus: RxBus

	/**
	 * These fields keep the built items reachable so that the dropdown listener can change them
	 * after they are created.
	 */
	private var displayModeItem: SidebarDropdownItemModel? = null
	private var updateIconItem: TextItem? = null
	private var updateTitleItem: TextItem? = null
	private var backgroundItem: TextItem? = null

	/**
	 * Fixed at 0 and returned unchanged by getLayoutMode.
	 */
	private val layoutType = 0

	override fun getLayoutMode(): Int = layoutType

	/**
	 * Injection happens here so that previewModel and rxBus are set before onResume reads them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Inject
		toothpick.Toothpick.inject(this, toothpick.Toothpick.openScope(ConfigureDialog::class.java))
	}

	override fun onResume() {
		// Logger
		Logger.decorateMessage("LC onResume")
		super.onResume()

		// Create items
		val items = ArrayList<SidebarItem>()
		// appTile and previewModel refer to the same object, so every change below lands on the
		// injected tile.
		val appTile = previewModel as AppTile

		// Get titles
		val leanback: String = context!!.resources.getString(R.string.dialog_configure_application_leanback)
		val horizontal: String = context!!.resources.getString(R.string.dialog_configure_application_horizontal)
		val vertical: String = context!!.resources.getString(R.string.dialog_configure_application_vertical)

		// Create display mode item
		var currentDisplayMode: String? =
			when (appTile.layout) {
				// Any layout other than HORIZONTAL or VERTICAL, LEANBACK included, shows the
				// leanback label as the current value.
				ListTile.Layout.HORIZONTAL -> horizontal
				ListTile.Layout.VERTICAL -> vertical
				else -> leanback
		}

		val displayModeBuilder =
			SidebarDropdownItemBuilder(context!!)
				.setTitleResource(R.string.dialog_configure_application_display_mode)
				.setValue(currentDisplayMode)
		// The leanback option is only offered when the tile has a banner
		if (appTile.activityBanner != null) {
			// The option values 2, 0 and 1 are the keys matched in onItemSelected; any other value
			// changes nothing but still triggers a refresh.
			displayModeBuilder.addOption(SidebarDropdownOption(leanback, 2))
		}
		displayModeBuilder
				.addOption(SidebarDropdownOption(horizontal, 0))
				.addOption(SidebarDropdownOption(vertical, 1))
				.setListener(
					object : SelectCallback {
						override fun onItemSelected(option: SidebarDropdownOption<Any>) {
							// For example, picking vertical while the tile is in LEANBACK gives
							// value 1. The background is reset to SOLID_COLOR, the layout becomes
							// VERTICAL, and all three link items are enabled again.
							when (option.value) {
								0 -> {
									// The background is reset only when leaving LEANBACK.
									// Switching between horizontal and vertical keeps whatever
									// background is already set.
									if (appTile.layout == ListTile.Layout.LEANBACK) {
										appTile.background = Tile.Background.SOLID_COLOR
									}
									appTile.layout = ListTile.Layout.HORIZONTAL
									updateIconItem!!.disabled = false
									updateTitleItem!!.disabled = false
									backgroundItem!!.disabled = false
									// Re-adding the items after changing disabled lets the sidebar
									// show the new state.
									addItem(updateIconItem!!)
									addItem(updateTitleItem!!)
									addItem(backgroundItem!!)
								}

								1 -> {
									if (appTile.layout == ListTile.Layout.LEANBACK) {
										appTile.background = Tile.Background.SOLID_COLOR
									}
									appTile.layout = ListTile.Layout.VERTICAL
									updateIconItem!!.disabled = false
									updateTitleItem!!.disabled = false
									backgroundItem!!.disabled = false
									addItem(updateIconItem!!)
									addItem(updateTitleItem!!)
									addItem(backgroundItem!!)
								}

								2 -> {
									appTile.layout = ListTile.Layout.LEANBACK
									// Entering leanback stores the cached banner path in backgroundImage;
									// packageName and className must be non-null here or the !!
									// throws.
									appTile.backgroundImage =
										TileHelper.cacheBannerPath(
											context!!,
											appTile.packageName!!,
											appTile.className!!,
											false
										)
									// While in LEANBACK the three links are disabled, matching the
									// initial state computed from the layout when they are built
									// below.
									updateIconItem!!.disabled = true
									updateTitleItem!!.disabled = true
									backgroundItem!!.disabled = true
									addItem(updateIconItem!!)
									addItem(updateTitleItem!!)
									addItem(backgroundItem!!)
								}
							}
							// Runs after every selection, including values that match no branch.
							postRefreshEvent()
						}
					}
				)
		// The listener reads the item fields only when a selection happens. By the time the items
		// reach the sidebar through addItems, those fields have been assigned below.
		displayModeItem = displayModeBuilder.build()

		// Create updateIconItem
		updateIconItem =
			TextItemBuilder(activity!!)
				.apply { disabled = appTile.layout == ListTile.Layout.LEANBACK }
				.setTitleRes(R.string.dialog_configure_application_update_icon)
				.apply {
					clickListener =
						object : ClickListener {
							override fun onClick(v: View) {
								// Each link opens its sub-screen through createDialog and
								// showFragment; the three links differ only in the screen class
								// they pass.
								showFragment(createDialog(IconSettingsScreen::class.java))
							}
						}
				}
				.build()

		// Create updateTitleItem
		updateTitleItem =
			TextItemBuilder(activity!!)
				.apply { disabled = appTile.layout == ListTile.Layout.LEANBACK }
				.setTitleRes(R.string.dialog_configure_application_update_title)
				.apply {
					clickListener =
						object : ClickListener {
							override fun onClick(v: View) {
								showFragment(createDialog(ConfigureTitleScreen::class.java))
							}
						}
				}
				.build()

		// Create backgroundItem
		backgroundItem =
			TextItemBuilder(activity!!)
				.apply { disabled = appTile.layout == ListTile.Layout.LEANBACK }
				.setTitleRes(R.string.dialog_configure_tile_update_background)
				.apply {
					clickListener =
						object : ClickListener {
							override fun onClick(v: View) {
								showFragment(createDialog(TileBackgroundFragment::class.java))
							}
						}
				}
				.build()

		// The dropdown and the three links are added first, then the checkbox and the seek bar,
		// all in one addItems call.
		items.add(displayModeItem!!)
		items.add(updateIconItem!!)
		items.add(updateTitleItem!!)
		items.add(backgroundItem!!)

		// Add showShadow checkbox
		items.add(
			CheckboxItemBuilder(activity!!)
				.setTitleRes(R.string.dialog_configure_application_shadow_layer)
				.apply { checked = appTile.showShadow }
				.setListener(
					object : CheckCallback {
						override fun onCheckedChange(isChecked: Boolean) {
							// The new check state is stored on the tile immediately; nothing is
							// held back to save later.
							appTile.showShadow = isChecked
							postRefreshEvent()
						}
					}
				)
				.build()
		)

		// Add border radius seek bar
		items.add(
			SeekBarItemBuilder(activity!!)
				.setTitleRes(R.string.dialog_configure_tile_border_radius)
				.apply {
					// Starts at the tile's current radius, and the bar covers 0 to 100 in steps of
					// 1.
					progress = appTile.borderRadius
					step = 1
					minValue = 0
					maxValue = 100
				}
				.setOnSeekBarChangeListener(
					object : ValueChangeListener {
						override fun onValueChanged(value: Int) {
							// Each value change is written to the tile and posts its own refresh,
							// so dragging the bar produces a series of refreshes.
							appTile.borderRadius = value
							postRefreshEvent()
						}
					}
				)
				.build()
		)

		// Add items
		addItems(items)
	}
}

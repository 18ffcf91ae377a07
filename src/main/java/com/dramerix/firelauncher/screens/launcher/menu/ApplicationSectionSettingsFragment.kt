/*
 * Builds a sidebar settings page for one section, found by a UUID stored in the fragment
 * arguments. On resume it subscribes to that section in the store. Each emission rebuilds the
 * whole item list, with checkboxes, a rename entry, orientation and sort dropdowns, grid-size seek
 * bars and an optional remove entry, and passes it to setItems. Checkboxes, dropdowns and the
 * rename dialog write the section back through sectionStore right away. Seek bars only change the
 * in-memory section and post RxBus events, and onPause then writes the whole section.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Section
import com.dramerix.firelauncher.room.entity.isEnabled
import com.dramerix.firelauncher.room.entity.isExpanded
import com.dramerix.firelauncher.room.entity.isScrollable
import com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialog
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionGridSizeEvent
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionItemHeightEvent
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarMenuDialog
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SelectCallback
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownOption
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.ValueChangeListener
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogConfirmation
import com.dramerix.firelauncher.widget.dialog.DialogInputString
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ApplicationSectionSettingsFragment : SidebarFragment() {

	override fun getTitleResId(): Int {
		// The page's title string, which SidebarActivity shows above the page.
		return R.string.section_menu_todo_implement
	}

	/**
	 * These three lateinit fields are filled from the SectionsFragment scope in onActivityCreated,
	 * so any use before that throws.
	 */
	@Inject lateinit var sectionStore: TileManager
	@Inject lateinit var stateMachine: SidebarController
	@Inject lateinit var sectionalGridFragment: SectionsFragment

	/**
	 * Set in onResume and disposed in onPause, so the section observer only runs while the page is
	 * resumed.
	 */
	private var subscription: Disposable? = null

	/**
	 * The latest section emitted by the store, kept so onPause can persist changes that were only
	 * made in memory. It stays null until the first emission.
	 */
	private var currentSection: Section? = null

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		Logger.decorateMessage("LC onActivityCreated")
		// The injection scope is opened for SectionsFragment, so sectionStore, stateMachine
		// and sectionalGridFragment come from that fragment's scope. Injection runs before super
		// so the fields are set before any later lifecycle step uses them.
		Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
		super.onActivityCreated(savedInstanceState)
	}

	override fun onResume() {
		Logger.decorateMessage("LC onResume")
		super.onResume()

		val arguments = arguments
		// Without the UUID argument, no observer is created and the page gets no items.
		// newInstance is the path that supplies it.
		val uuid = arguments?.getString(ARG_SECTION_UUID) ?: return

		// These labels serve both as dropdown option titles and, in the when blocks below, as the
		// selected value, so each label string is what ties a stored enum to its option.
		val optionHorizontal = activity!!.application.getString(R.string.section_menu_layout_horizontal)
		val optionVertical = activity!!.application.getString(R.string.section_menu_layout_vertical)

		val sortingPosition = activity!!.application.getString(R.string.section_menu_sorting_position)
		val sortingTitleAz = activity!!.application.getString(R.string.section_menu_sorting_title_az)
		val sortingPopularity = activity!!.application.getString(R.string.section_menu_sorting_launch_count)

		// The store is read on the io scheduler and the items are built on the main thread. If the
		// store emits again after one of this page's updates, the list is rebuilt and the disabled
		// flags below are read afresh.
		subscription = sectionStore.observeSectionByKey(uuid)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { section ->
				currentSection = section
				val items = ArrayList<Item>()

				// Show section
				if (!section.isScrollable) {
					items.add(
						CheckboxItemBuilder(
							activity!!.applicationContext
						)
							.setUuid("section_menu_show_section")
							.setTitleRes(R.string.section_menu_show_section)
							.setChecked(section.isExpanded)
							.setListener(object : CheckCallback {
								override fun onCheckedChange(checked: Boolean) {
									section.isExpanded = checked
									sectionStore.updateSectionAsync(section)
										.observeOn(AndroidSchedulers.mainThread())
										.doOnComplete {
											// The grid only scrolls when the section is being
											// shown, and the scroll is posted 200 ms after the
											// update completes. Hiding a section leaves the grid's
											// position alone.
											if (checked) {
												sectionalGridFragment.recyclerView.postDelayed({
													sectionalGridFragment.recyclerView.scrollToSection(section.uuid)
												}, 200)
											}
										}
										.subscribe()
								}
							})
							.build()
					)
				}

				// This entry and the layout controls below are disabled while the section is
				// hidden. Their disabled states come from the section as it was when the list was
				// built.
				items.add(
					CheckboxItemBuilder(activity!!.applicationContext)
						.setUuid("section_menu_show_title")
						.setDisabled(!section.isExpanded)
						.setTitleRes(R.string.section_menu_show_title)
						.setChecked(section.isEnabled)
						.setListener(object : CheckCallback {
							override fun onCheckedChange(checked: Boolean) {
								section.isEnabled = checked
								sectionStore.updateSectionAsync(section).subscribe()
							}
						})
						.build()
				)

				// Renaming needs the section to be shown and its title to be enabled.
				items.add(
					TextItemBuilder(activity!!)
						.setUuid("section_menu_change_title")
						.setDisabled(!section.isEnabled || !section.isExpanded)
						.setTitleRes(R.string.section_menu_change_title)
						.setClickListener(object : ClickListener {
							override fun onClick(view: View) {
								val dialog = DialogInputString(activity!!)
								dialog.setTitle(R.string.dialog_update_item_title)
								dialog.setHintFromResource()
								dialog.setInputText(section.title)
								dialog.setListener(object : DialogInputString.InputListener {
									override fun onInput(text: String) {
										// The dialog's text is stored as the title exactly as
										// given, with no checks in this class.
										section.title = text
										sectionStore.updateSectionAsync(section).subscribe()
									}
								})
								dialog.show()
							}
						})
						.build()
				)

				// The selected value is the label that matches section.orientation. Because the
				// when below is used as an expression, it must stay exhaustive, so a new
				// Page.Orientation constant needs a label here before this compiles.
				items.add(
					SidebarDropdownItemBuilder(
						activity!!.applicationContext
					)
						.setUuid("section_menu_layout_orientation")
						.setDisabled(!section.isExpanded)
						.setTitleResource(R.string.section_menu_layout_orientation)
						.addOption(
							SidebarDropdownOption<Any>(
								optionHorizontal,
								Page.Orientation.HORIZONTAL
							)
						)
						.addOption(
							SidebarDropdownOption<Any>(
								optionVertical,
								Page.Orientation.VERTICAL
							)
						)
						.setListener(object : SelectCallback {
							override fun onItemSelected(option: SidebarDropdownOption<Any>) {
								// The cast cannot fail as long as this dropdown's options only
								// carry Page.Orientation values.
								section.orientation =
									option.value as Page.Orientation
								sectionStore.updateSectionAsync(section).subscribe()
							}
						})
						.setValue(
							when (section.orientation) {
								Page.Orientation.HORIZONTAL -> optionHorizontal
								Page.Orientation.VERTICAL -> optionVertical
							}
						)
						.build()
				)

				items.add(
					SidebarDropdownItemBuilder(
						activity!!.applicationContext
					)
						.setUuid("section_menu_sorting")
						.setDisabled(!section.isExpanded)
						.setTitleResource(R.string.section_menu_sorting)
						.addOption(
							SidebarDropdownOption<Any>(
								sortingPosition,
								Page.SortOrder.POSITION
							)
						)
						.addOption(
							SidebarDropdownOption<Any>(
								sortingTitleAz,
								Page.SortOrder.TITLE_AZ
							)
						)
						.addOption(
							SidebarDropdownOption<Any>(
								sortingPopularity,
								Page.SortOrder.LAUNCH_COUNT
							)
						)
						.setListener(object : SelectCallback {
							override fun onItemSelected(option: SidebarDropdownOption<Any>) {
								// This uses the same cast as orientation, and here all three
								// options carry Page.SortOrder values.
								section.sortOrder =
									option.value as Page.SortOrder
								sectionStore.updateSectionAsync(section).subscribe()
							}
						})
						.setValue(
							when (section.sortOrder) {
								Page.SortOrder.POSITION -> sortingPosition
								Page.SortOrder.TITLE_AZ -> sortingTitleAz
								Page.SortOrder.LAUNCH_COUNT -> sortingPopularity
							}
						)
						.build()
				)

				// Which seek bars appear depends on orientation. Horizontal sections get rows (1
				// to 4) and item height, which runs from 100 to 250 in steps of 5, giving 31
				// positions. Vertical sections get columns (4 to 12) instead.
				if (section.orientation == Page.Orientation.HORIZONTAL) {
					items.add(
						SeekBarItemBuilder(activity!!)
							.setUuid("section_menu_rows")
							.setDisabled(!section.isExpanded)
							.setTitleRes(R.string.section_menu_rows)
							.setMinValue(1)
							.setMaxValue(4)
							.setStep(1)
							.setProgress(section.rows)
							.setOnSeekBarChangeListener(object : ValueChangeListener {
								// Only the in-memory section changes here. The event carries that
								// same object so the grid can resize at once, and the store write
								// waits until onPause.
								override fun onValueChanged(value: Int) {
									section.rows = value
									RxBus.getInstance()
										.post(AdjustSectionGridSizeEvent(section))
								}
							})
							.build()
					)
					items.add(
						SeekBarItemBuilder(activity!!)
							.setUuid("section_menu_section_height")
							.setDisabled(!section.isExpanded)
							.setTitleRes(R.string.section_menu_section_height)
							.setMinValue(100)
							.setMaxValue(250)
							.setStep(5)
							.setProgress(section.itemHeight)
							.setOnSeekBarChangeListener(object : ValueChangeListener {
								override fun onValueChanged(value: Int) {
									// This follows the same deferred path as rows, posting
									// AdjustSectionItemHeightEvent with the updated section.
									section.itemHeight = value
									RxBus.getInstance()
										.post(AdjustSectionItemHeightEvent(section))
								}
							})
							.build()
					)
				}

				if (section.orientation == Page.Orientation.VERTICAL) {
					items.add(
						SeekBarItemBuilder(activity!!)
							.setUuid("section_menu_columns")
							.setDisabled(!section.isExpanded)
							.setTitleRes(R.string.section_menu_columns)
							.setMinValue(4)
							.setMaxValue(12)
							.setStep(1)
							.setProgress(section.columns)
							.setOnSeekBarChangeListener(object : ValueChangeListener {
								override fun onValueChanged(value: Int) {
									// Columns change the in-memory section and post
									// AdjustSectionGridSizeEvent, just like rows in the horizontal
									// case.
									section.columns = value
									RxBus.getInstance()
										.post(AdjustSectionGridSizeEvent(section))
								}
							})
							.build()
					)
				}

				// Pinned sections never get a remove entry.
				if (!section.collapsed) {
					items.add(
						TextItemBuilder(activity!!)
							.setUuid("section_menu_remove_section")
							.setTitleRes(R.string.manage_sections_remove_section)
							.setClickListener(object : ClickListener {
								override fun onClick(view: View) {
									val dialog =
										RemoveSectionDialog(activity!!)
									// The section reaches the dialog through getConfirmListener.
									// The listener set here only posts SidebarMenuDialog.MenuEvent
									// on confirm, and this class removes nothing itself.
									dialog.getConfirmListener(section)
									dialog.setListener(object : DialogConfirmation.ConfirmationListener {
										override fun onConfirm(view: View) {
											RxBus.getInstance()
												.post(SidebarMenuDialog.MenuEvent())
										}
									})
									dialog.show()
								}
							})
							.build()
					)
				}

				// Each emission replaces the list in full rather than updating items one by one.
				setItems(items)
			}
	}

	override fun onPause() {
		Logger.decorateMessage("LC onPause")

		// Persist pending changes such as seek bar values
		currentSection?.let {
			// This writes the whole section, so seek bar values changed by the listeners above
			// reach the store here. Nothing is written if no section was ever emitted.
			sectionStore.updateSectionAsync(it)
				.subscribe()
		}
		// This stops the section observer, and the next onResume subscribes again and builds a
		// fresh list.
		Disposables.dispose(subscription)

		super.onPause()
	}

	companion object {
		@JvmStatic
		val ARG_SECTION_UUID = "arg-section-uuid"

		/**
		 * The UUID is put in the arguments, which onResume reads each time the page resumes.
		 */
		fun newInstance(uuid: String) = ApplicationSectionSettingsFragment().apply {
			arguments = Bundle().apply { putString(ARG_SECTION_UUID, uuid) }
		}
	}

}

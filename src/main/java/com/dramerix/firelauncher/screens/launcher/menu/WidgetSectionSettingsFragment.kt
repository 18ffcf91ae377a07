/*
 * Shows a settings sidebar for one section (a Page), which it looks up by UUID and observes
 * through TileManager. Every emission from that stream replaces currentSection and rebuilds all
 * the items from it. Checkbox and title changes are saved at once with updateSectionAsync. Seek
 * bar changes only change the in-memory section and post RxBus events so the layout can adjust
 * live. Those changes reach the store in onPause, which saves currentSection and then disposes the
 * subscription that onResume opened. Injection in onActivityCreated has to come first, because
 * onResume uses sectionStore.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import toothpick.Toothpick
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionGridSizeEvent
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionItemHeightEvent
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.dialog.DialogInputString
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class WidgetSectionSettingsFragment: SidebarFragment() {

    @Inject
    lateinit var sectionStore: TileManager

    @Inject
    internal lateinit var stateMachine: SidebarController

    /**
     * Holds the subscription opened in onResume. onPause disposes it, so each resume starts a new
     * subscription.
     */
    private var disposable: Disposable? = null

    /**
     * The section from the latest emission. The seek bar listeners change this same object, which
     * is why saving it in onPause persists their values.
     */
    var currentSection: Page? = null

    override fun getTitleResId(): Int {
        return R.string.section_menu_todo_implement
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        Logger.decorateMessage("LC onActivityCreated")
        Toothpick.inject(
                this,
                Toothpick.openScope(SectionsFragment::class.java))

        super.onActivityCreated(savedInstanceState)

    }

    override fun onResume() {

        Logger.decorateMessage("LC onResume")
        super.onResume()

        // If there are no arguments or no UUID under the key, nothing is subscribed and no items
        // are set.
        val uuid = arguments?.getString(getArgSectionUuid()) ?: return

        val rowsLabelString = activity!!.application.getString(R.string.section_menu_layout_horizontal)
        val columnLabelString = activity!!.application.getString(R.string.section_menu_layout_vertical)

        // The lookup runs on the io scheduler, and results are delivered on the main thread
        // because building the items uses the activity and calls setItems.
        disposable = sectionStore.observeSectionByKey(uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { section ->

                    this.currentSection = section

                    val items = ArrayList<Any>()

                    // Show Section switch
                    if(!section.scrollable) {
                        // The Show Section switch appears only for sections that are not
                        // scrollable. Turning it off sets expanded to false, and a later rebuild
                        // then disables the items that depend on expanded.
                        items.add(CheckboxItemBuilder(activity!!.applicationContext)
                                .setUuid("section_menu_show_section")
                                .setTitleRes(R.string.section_menu_show_section)
                                .setChecked(section.expanded)
                                .setListener { newValue ->
                                    section.expanded = newValue
                                    // Starts the write without waiting for its result.
                                    sectionStore.updateSectionAsync(section).subscribe()
                                }
                                .build())
                    }

                    // Show Title line switch
                    items.add(CheckboxItemBuilder(activity!!.applicationContext)
                            .setUuid("section_menu_show_title")
                            .setDisabled(!section.expanded)
                            .setTitleRes(R.string.section_menu_show_title)
                            .setChecked(section.enabled)
                            .setListener { newValue ->
                                section.enabled = newValue
                                // The title switch is disabled while the section is collapsed, but
                                // its saved value is kept.
                                sectionStore.updateSectionAsync(section).subscribe()
                            }
                            .build())

                    // Change title
                    items.add(TextItemBuilder(activity!!)
                            .setUuid("section_menu_change_title")
                            .setDisabled(!section.enabled || !section.expanded)
                            .setTitleRes(R.string.section_menu_change_title)
                            .setClickListener(ClickListener {
                                // The dialog opens with the current title filled in. On confirm it
                                // stores the new title and saves the section at once.
                                val dialog = DialogInputString(activity!!)
                                dialog.setTitle(R.string.dialog_update_item_title)
                                dialog.setHintFromResource()
                                dialog.setInputText(section.title)
                                dialog.setListener { newValue ->
                                    section.title = newValue
                                    sectionStore.updateSectionAsync(section).subscribe()
                                }
                                dialog.show()
                            })
                            .build())

                    // A horizontal section offers rows and height, and a vertical one offers rows,
                    // columns and height. Any other orientation adds no seek bars.
                    when(section.orientation) {


                        Page.Orientation.HORIZONTAL -> {

                            // Rows
                            items.add(SeekBarItemBuilder(activity!!)
                                    .setUuid("section_menu_rows")
                                    .setDisabled(!section.expanded)
                                    .setTitleRes(R.string.section_menu_rows)
                                    .setMinValue(1)
                                    .setMaxValue(3)
                                    .setStep(1)
                                    .setProgress(section.rows)
                                    .setOnSeekBarChangeListener { newValue ->
                                        section.rows = newValue
                                        // The new row count (1 to 3) is only posted as an event
                                        // here. It is saved to the store in onPause through
                                        // currentSection.
                                        RxBus.getInstance().post(AdjustSectionGridSizeEvent(section))
                                    }
                                    .build())

                            // Section Height
                            items.add(SeekBarItemBuilder(activity!!)
                                    .setUuid("section_menu_section_height")
                                    .setDisabled(!section.expanded)
                                    .setTitleRes(R.string.section_menu_section_height)
                                    .setMinValue(200)
                                    .setMaxValue(800)
                                    .setStep(10)
                                    .setProgress(section.itemHeight)
                                    .setOnSeekBarChangeListener({ newValue ->
                                        section.itemHeight = newValue
                                        // The height (200 to 800 in steps of 10) is not saved
                                        // here. The posted event carries the changed section, and
                                        // onPause persists it.
                                        RxBus.getInstance().post(AdjustSectionItemHeightEvent(section))
                                    })
                                    .build())
                        }

                        Page.Orientation.VERTICAL -> {

                            // Rows
                            items.add(SeekBarItemBuilder(activity!!)
                                    .setUuid("section_menu_rows")
                                    .setDisabled(!section.expanded)
                                    .setTitleRes(R.string.section_menu_rows)
                                    .setMinValue(1)
                                    .setMaxValue(3)
                                    .setStep(1)
                                    .setProgress(section.rows)
                                    .setOnSeekBarChangeListener { newValue ->
                                        section.rows = newValue
                                        RxBus.getInstance().post(AdjustSectionGridSizeEvent(section))
                                    }
                                    .build())

                            // Columns
                            items.add(SeekBarItemBuilder(activity!!)
                                    .setUuid("section_menu_columns")
                                    .setDisabled(!section.expanded)
                                    .setTitleRes(R.string.section_menu_columns)
                                    .setMinValue(1)
                                    .setMaxValue(5)
                                    .setStep(1)
                                    .setProgress(section.columns)
                                    .setOnSeekBarChangeListener { newValue ->
                                        section.columns = newValue
                                        RxBus.getInstance().post(AdjustSectionGridSizeEvent(section))
                                    }
                                    .build())

                            // Section Height
                            items.add(SeekBarItemBuilder(activity!!)
                                    .setUuid("section_menu_section_height")
                                    .setDisabled(!section.expanded)
                                    .setTitleRes(R.string.section_menu_section_height)
                                    .setMinValue(200)
                                    .setMaxValue(800)
                                    .setStep(10)
                                    .setProgress(section.itemHeight)
                                    .setOnSeekBarChangeListener { newValue ->
                                        section.itemHeight = newValue
                                        RxBus.getInstance().post(AdjustSectionItemHeightEvent(section))
                                    }
                                    .build())
                        }
                    }

                    // Replaces the menu with the items built from this emission.
                    setItems(items)

                }

    }

    /**
     * Saves the section before disposing the subscription, so any seek bar edits made since the
     * last write are stored.
     */
    override fun onPause() {
        Logger.decorateMessage("LC onPause")

        currentSection?.let {

            sectionStore.updateSectionAsync(it).subscribe()

        }

        Disposables.dispose(disposable)
        super.onPause()
    }

    companion object {

        /**
         * The key that newInstance writes the UUID under and onResume reads it from.
         */
        private var argSectionUuid = "arg-section-uuid"

        @JvmStatic
        fun getArgSectionUuid(): String {
            return argSectionUuid
        }

        /**
         * Creates the fragment with its arguments already set, which onResume needs before it can
         * subscribe.
         */
        fun newInstance(uuid: String) = WidgetSectionSettingsFragment().apply {
            arguments = Bundle().apply { putString(argSectionUuid, uuid) }
        }

    }
}

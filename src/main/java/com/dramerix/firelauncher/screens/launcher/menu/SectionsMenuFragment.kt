/*
 * Shows the sections sidebar menu: a fixed "manage sections" entry, followed by one entry for each
 * widget or application section, rebuilt on every emission of the section list stream while the
 * fragment is resumed. The manage entry opens ManageSectionsDialog. A widget entry first checks
 * app widget support, then hides the sidebar into the widget adjust state, drops that section's
 * adapter from the grid and opens SectionEditDialog. An application entry does the same with the
 * sidebar open state key and SectionConfigDialog. Closing either dialog calls
 * showLauncherFromSidebar.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.DialogHelper
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.WidgetBinder
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog
import com.dramerix.firelauncher.screens.profile.SectionConfigDialog
import com.dramerix.firelauncher.screens.profile.SectionEditDialog
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SectionsMenuFragment : SidebarFragment() {
    @Inject
    lateinit var stateMachine: SidebarController
    /**
     * Set in onResume and disposed in onPause, mirroring the resume and pause pairing.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var sectionStore: TileManager

    /**
     * Used only to check whether app widgets are supported before a widget section can be edited.
     */
    @Inject
    lateinit var widgetHost: AppWidgetHost

    @Inject
    lateinit var sectionalGridFragment: SectionsFragment
    override fun getTitleResId(): Int {
        return R.string.sections_menu_title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Fields come from the SectionsFragment scope, so the grid fragment, store and controller
        // here are the ones that scope provides; injection must come before super.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Subscribes on every resume; onPause disposes it, so only one subscription is live at a time.
     */
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        disposable = sectionStore.observeAllSections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SectionsListConsumer())
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        Disposables.dispose(disposable)
        super.onPause()
    }

    private inner class SectionsListConsumer : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(o: Any) {
            // Unchecked cast: each emission is assumed to be a List of Page.
            val sections = o as List<Page>
            val newItems = ArrayList<Any>()

            // The manage entry is always first and is added even when the section list is empty.
            val manageSectionsBuilder = TextItemBuilder(sectionalGridFragment!!.activity!!)
                    .setTitleRes(R.string.manage_sections)
            manageSectionsBuilder.clickListener = ManageSectionsClickListener()
            newItems.add(manageSectionsBuilder.build())

            for (currentSection in sections) {
                // Section types other than widget and application get no entry.
                when (currentSection.sectionType) {
                    Page.SectionType.WIDGET_SECTION -> {
                        val widgetSectionBuilder = TextItemBuilder(sectionalGridFragment!!.activity!!)
                        widgetSectionBuilder.title = currentSection.title ?: getString(R.string.widget_section_title)
                        widgetSectionBuilder.clickListener = WidgetSectionClickListener(currentSection, newItems)
                        newItems.add(widgetSectionBuilder.build())
                    }
                    Page.SectionType.APPLICATION_SECTION -> {
                        val applicationSectionBuilder = TextItemBuilder(sectionalGridFragment!!.activity!!)
                        applicationSectionBuilder.title = currentSection.title ?: getString(R.string.application_section_title)
                        applicationSectionBuilder.clickListener = ApplicationSectionClickListener(currentSection, newItems)
                        newItems.add(applicationSectionBuilder.build())
                    }
                    else -> {
                    }
                }
            }

            setItems(newItems)
        }

        private inner class ManageSectionsClickListener : ClickListener {
            override fun onClick(view: View) {
                val dialog = ManageSectionsDialog()
                // The dialog gets an empty Bundle, so it receives no section-specific arguments.
                dialog.arguments = Bundle()
                // The tag names this dialog in the fragment manager of the grid's activity.
                dialog.show(sectionalGridFragment.activity!!.supportFragmentManager, "folder-dialog-manage-sections")
            }
        }

        private inner class WidgetSectionClickListener(private val mSection: Page,
                                                       private val mItems: ArrayList<Any>) : ClickListener {
            override fun onClick(view: View) {
                // Without widget support, only the warning dialog appears and the method returns
                // before the sidebar state changes.
                if (!WidgetBinder.hasAppWidgetSupport(widgetHost)) {
                    DialogHelper.showDialog(sectionalGridFragment.activity!!,
                            R.drawable.ic_dialog_warning,
                            R.string.dialog_no_appwidget_support_title,
                            R.string.dialog_no_appwidget_support_message)
                            .show()
                    return
                }

                // The sidebar is hidden into the widget adjust state first; the adapter removal
                // and the dialog wait until the transition signals.
                stateMachine.hideSidebar(AdjustWidgetSectionState.stateName)
                        .subscribe {
                            // The section's adapter is removed from the grid before its edit
                            // dialog opens.
                            sectionalGridFragment.recyclerView.removeSectionAdapter(mSection.uuid)
                            val dialog = SectionEditDialog.newInstance(mSection.uuid)
                            // newInstance may return null; in that case no dialog is shown and no
                            // dismiss listener is registered, so nothing here calls
                            // showLauncherFromSidebar.
                            dialog?.showWithDismissListener(sectionalGridFragment.activity!!.supportFragmentManager) {
                                SidebarController.showLauncherFromSidebar(stateMachine)
                                        .subscribe()
                            }
                        }
            }
        }

        private inner class ApplicationSectionClickListener(private val mSection: Page,
                                                            private val mItems: ArrayList<Any>) : ClickListener {
            override fun onClick(view: View) {
                // Same sequence as the widget entry, but without a support check and with
                // SidebarOpenState.stateKey as the target state.
                stateMachine.hideSidebar(SidebarOpenState.stateKey)
                        .subscribe {
                            sectionalGridFragment.recyclerView.removeSectionAdapter(mSection.uuid)
                            val dialog = SectionConfigDialog.newInstance(mSection.uuid)
                            // Dismissing the config dialog returns from the sidebar to the
                            // launcher, just as the edit dialog does for widget sections.
                            dialog?.showWithDismissListener(sectionalGridFragment.activity!!.supportFragmentManager) {
                                SidebarController.showLauncherFromSidebar(stateMachine)
                                        .subscribe()
                            }
                        }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, because the menu lists every section rather than acting on one tile.
         */
        fun newInstance() = SectionsMenuFragment()
    }
}

/*
 * Each resume it takes the section key from its arguments, puts a new
 * WidgetSectionSettingsFragment for it into the content area, and subscribes to that section in
 * TileManager. Each emitted section sets the dialog title. The store is injected from the
 * SectionsFragment Toothpick scope ahead of super.onActivityCreated, and the subscription is held
 * from onResume to onPause. showWithDismissListener shows the dialog and keeps a callback that
 * onDismiss calls once before clearing it.
 */
package com.dramerix.firelauncher.screens.profile

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.menu.WidgetSectionSettingsFragment
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarMenuDialog
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Same flow as SectionConfigDialog, but hosts WidgetSectionSettingsFragment for the given
 * section.
 */
class SectionEditDialog : SidebarMenuDialog() {
    @Inject
    lateinit var sectionStore: TileManager
    private var dismissListener: (()->Unit)? = null

    private var subscription : Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onActivityCreated")
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Logger.decorateMessage("onResume")
        super.onResume()

        val args = arguments!!
        // Missing key means an early return: no content fragment is shown and no title
        // subscription starts.
        val sectionUuid = args.getString(ARG_SECTION_UUID) ?: return
        val fragment = WidgetSectionSettingsFragment.newInstance(sectionUuid)
        showContent(fragment)

        // Reads happen on the io scheduler; results are delivered on the main thread so setTitle
        // runs on the UI thread.
        subscription = sectionStore.observeSectionByKey(sectionUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    // Substitutes an empty string for a null section title before formatting the
                    // configure-section title resource.
                    section -> setTitle(resources.getString(R.string.dialog_sidebar_configure_section_title, section.title ?: ""))
                }
    }
    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        // Disposing here ends title updates while paused; the next onResume re-subscribes and
        // places a new fragment.
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun onDismiss(di : DialogInterface) {
        super.onDismiss(di)
        // Invoked at most once per assignment because it is nulled right after.
        dismissListener?.let { it() }
        dismissListener = null
    }

    fun showWithDismissListener(fm : FragmentManager, onDismissListener : ()->Unit) {
        super.show(fm, null)
        // Set after show; the committed show transaction runs later, so the dismiss callback is in
        // place before onDismiss can run.
        this.dismissListener = onDismissListener
    }

    companion object {
        private var ARG_SECTION_UUID = "arg-section-uuid"

        /**
         * A nullable result: any exception while preparing the arguments yields null instead of a
         * dialog.
         */
        fun newInstance(sectionUuid : String) : SectionEditDialog ?{
            return try {
                val args = Bundle()
                args.putSerializable(ARG_SECTION_UUID, sectionUuid)

                val fragment = SectionEditDialog()
                fragment.setArguments(args)
                fragment
            }catch (exception : Exception){
                null
            }
        }
    }
}

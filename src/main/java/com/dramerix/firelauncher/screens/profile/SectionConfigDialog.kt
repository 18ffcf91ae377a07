/*
 * On each resume it reads the section key from its arguments and shows a new settings fragment for
 * that section. It then subscribes to the stored section so the dialog title is rewritten every
 * time the store emits it. TileManager comes from the SectionsFragment Toothpick scope and is
 * injected before super.onActivityCreated. The subscription lives from onResume until onPause.
 * Callers build the dialog with newInstance and show it with showWithDismissListener, whose
 * callback onDismiss runs once and then drops.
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
import com.dramerix.firelauncher.screens.launcher.menu.ApplicationSectionSettingsFragment
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarMenuDialog
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sidebar dialog that hosts ApplicationSectionSettingsFragment for one section and keeps its
 * title in step with that section's stored title.
 */
class SectionConfigDialog : SidebarMenuDialog() {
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
        // With no key in the arguments, it returns before showing content or subscribing, leaving
        // the dialog with no content.
        val sectionUuid = args.getString(ARG_SECTION_UUID) ?: return
        val fragment = ApplicationSectionSettingsFragment.newInstance(sectionUuid)
        showContent(fragment)

        // The store query runs on the io scheduler; emissions are moved to the main thread because
        // setTitle updates the view.
        subscription = sectionStore.observeSectionByKey(sectionUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    // A null section title is formatted as an empty string, so the format resource
                    // always gets a non-null argument.
                    section -> setTitle(resources.getString(R.string.dialog_sidebar_configure_section_title, section.title ?: ""))
                }
    }
    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        // Stops title updates while paused; onResume subscribes again and shows a fresh fragment.
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun onDismiss(di : DialogInterface) {
        super.onDismiss(di)
        dismissListener?.let { it() }
        dismissListener = null
    }

    fun showWithDismissListener(fm : FragmentManager, onDismissListener : ()->Unit) {
        super.show(fm, null)
        this.dismissListener = onDismissListener
    }

    companion object {
        private var ARG_SECTION_UUID = "arg-section-uuid"

        /**
         * Returns null if building the arguments throws, so callers must check the result before
         * showing it.
         */
        fun newInstance(sectionUuid : String) : SectionConfigDialog ?{
            return try {
                val args = Bundle()
                // Stored with putSerializable but read back with getString in onResume, which
                // returns it because the stored value is a String.
                args.putSerializable(ARG_SECTION_UUID, sectionUuid)

                val fragment = SectionConfigDialog()
                fragment.setArguments(args)
                fragment
            }catch (exception : Exception){
                null
            }
        }
    }
}

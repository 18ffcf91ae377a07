/*
 * Hosts the status bar view above a child grid of sections and keeps each part of the bar in step
 * with the stored settings while the fragment is started. onCreateView inflates the layout, stores
 * statusBarView, injects from the LauncherActivity scope and adds the SectionsFragment when it is
 * missing. onStart subscribes to six setting streams and applies each value on the main thread.
 * onStop clears those subscriptions, so they live only between onStart and onStop, and
 * onCreateView must run first so that statusBarView is set.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.statusbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.widget.StatusBar.StatusBarView
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StatusBarFragment : Fragment() {
    @Inject lateinit var settingsStore: BaseSettingDao
    @Inject lateinit var launcherActivity: LauncherActivity

    /**
     * This is set in onCreateView; the setting subscribers made in onStart write to it, so using
     * it before the view exists would throw.
     */
    lateinit var statusBarView: StatusBarView

    /**
     * This is only non-null between onStart and onStop; it collects every setting subscription so
     * that one clear call ends them all.
     */
    private var disposables: CompositeDisposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.decorateMessage("LC onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val layout = inflater.inflate(R.layout.fragment_launcher, container, false) as ViewGroup

        statusBarView = layout.findViewById(R.id.status_bar)

        // inject from the activity scope
        Toothpick.inject(this, Toothpick.openScopes(LauncherActivity::class.java))

        // The sections grid fills the space under the status bar.
        // A recreated view keeps the grid that the fragment manager restored.
        if (childFragmentManager.findFragmentById(R.id.sections) == null) {
        // commit schedules the add rather than running it at once, so the child grid shows up
        // after this method returns.
        childFragmentManager
                .beginTransaction()
                .add(R.id.sections, SectionsFragment.newInstance())
                .commit()
        }

        return layout
    }

    override fun onStop() {
        Logger.decorateMessage("LC onStop")

        // Clearing disposes all six subscriptions, so a hidden fragment stops reacting to changes
        // in the settings. Setting the field to null makes the next onStart build a new container.
        disposables?.clear()
        disposables = null

        super.onStop()
    }

    override fun onStart() {
        Logger.decorateMessage("LC onStart")

        super.onStart()

        // A new container is needed on each start because onStop dropped the old one.
        disposables = CompositeDisposable()

        // Every key defaults to true, so each part of the bar shows until a stored setting turns
        // it off. observeOn moves each value to the main thread before it touches the view.
        disposables?.apply {
            // visibility
            add(settingsStore.observeSetting("status-bar-show-status-bar", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setVisible(it)
                    })

            // The clock, the date and the three status icons each follow their own key, apart from
            // the key that shows or hides the whole bar.
            add(settingsStore.observeSetting("status-bar-show-clock", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setClockViewVisible(it)
                    })

            add(settingsStore.observeSetting("status-bar-show-date", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setDateViewVisible(it)
                    })

            add(settingsStore.observeSetting("status-bar-show-network-status-icon", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setNetworkViewVisible(it)
                    })

            add(settingsStore.observeSetting("status-bar-show-bluetooth-status-icon", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setBluetoothViewVisible(it)
                    })

            add(settingsStore.observeSetting("status-bar-show-usb-status-icon", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        statusBarView.setUsbViewVisible(it)
                    })
        }
    }

    companion object {
        /**
         * The fragment takes no parameters, so its arguments are an empty Bundle.
         */
        fun newInstance() = StatusBarFragment().apply {
            arguments = Bundle()
        }
    }
}

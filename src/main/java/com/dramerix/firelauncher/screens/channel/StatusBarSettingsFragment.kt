/*
 * Shows a sidebar list of six status-bar toggles, each tied to one boolean key in BaseSettingDao.
 * On every resume it reads all six settings on a new thread with blocking reads. It builds one
 * checkbox item per setting, and each item's listener writes the new value back under the same
 * key. It then hands the finished list to setItems on the main thread. onPause disposes a load
 * still in flight, so setItems is only called for a load that finishes while resumed. The dao must
 * be injected before super.onActivityCreated runs.
 */
package com.dramerix.firelauncher.screens.channel

import android.os.Bundle
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.Item
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick
import javax.inject.Inject

class StatusBarSettingsFragment : SidebarFragment() {
    @Inject
    lateinit var settingsStore: BaseSettingDao

    /**
     * Handle for the background load started in onResume; onPause disposes it and the next
     * onResume replaces it.
     */
    private var subscription : Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Opens, or creates if absent, the Toothpick scope keyed by the SectionsFragment class, so
        // the dao is shared with that scope's other users.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // Filled on the worker thread and read only in doOnComplete, after all six adds have
        // finished and observeOn has moved delivery to the main thread.
        val items = arrayListOf<Item>()
        // Builds the checkbox items in the background, then shows them on the main thread
        subscription = Completable.fromAction {
            var builder : CheckboxItemBuilder
            var check : Boolean

            // Each builder needs the host activity, so the load depends on the fragment still
            // being attached while it runs.
            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_status_bar)
            // blockingGet holds the worker thread until the stored value arrives; every toggle
            // here passes true as the second argument alongside its key.
            check = settingsStore.getSetting("status-bar-show-status-bar", true).blockingGet()
            // The stored value is set before build so the item opens showing it rather than a
            // builder default.
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            // Writes under the same key read above; the returned disposable is not
                            // kept, so onPause does not cancel a write already started.
                            settingsStore.putSetting("status-bar-show-status-bar", check).subscribe()
                        }
                    }
            ).build())

            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_clock)
            check = settingsStore.getSetting("status-bar-show-clock", true).blockingGet()
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            settingsStore.putSetting("status-bar-show-clock", check).subscribe()
                        }
                    }
            ).build())

            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_date)
            check = settingsStore.getSetting("status-bar-show-date", true).blockingGet()
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            settingsStore.putSetting("status-bar-show-date", check).subscribe()
                        }
                    }
            ).build())

            // The three icon toggles also get on/off descriptions: the network icon uses the
            // always-show text when on, while Bluetooth and USB use the show-when-connected text.
            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_network_status_icon)
                    .setDescriptionOn(getString(R.string.status_bar_icon_always_show))
                    .setDescriptionOff(getString(R.string.status_bar_icon_disabled))
            check = settingsStore.getSetting("status-bar-show-network-status-icon", true).blockingGet()
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            settingsStore.putSetting("status-bar-show-network-status-icon", check).subscribe()
                        }
                    }
            ).build())

            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_bluetooth_status_icon)
                    .setDescriptionOn(getString(R.string.status_bar_icon_show_when_connected))
                    .setDescriptionOff(getString(R.string.status_bar_icon_disabled))
            check = settingsStore.getSetting("status-bar-show-bluetooth-status-icon", true).blockingGet()
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            settingsStore.putSetting("status-bar-show-bluetooth-status-icon", check).subscribe()
                        }
                    }
            ).build())

            builder = CheckboxItemBuilder(activity!!)
                    .setTitleRes(R.string.status_bar_show_usb_status_icon)
                    .setDescriptionOn(getString(R.string.status_bar_icon_show_when_connected))
                    .setDescriptionOff(getString(R.string.status_bar_icon_disabled))
            check = settingsStore.getSetting("status-bar-show-usb-status-icon", true).blockingGet()
            builder.checked = check
            items.add(builder.setListener(
                    object : CheckCallback {
                        override fun onCheckedChange(check : Boolean) {
                            settingsStore.putSetting("status-bar-show-usb-status-icon", check).subscribe()
                        }
                    }
            ).build())
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete  {
                    // Runs once, on the main thread, only after all six reads and adds completed
                    // without error.
                    setItems(items)

        }.subscribe()
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        // Stops a load that has not finished so its doOnComplete never reaches setItems; the list
        // is rebuilt from fresh reads on the next resume.
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun getTitleResId() : Int {
        return R.string.status_bar_menu_title
    }

    companion object {
        /**
         * The Bundle stays empty because this fragment reads no arguments.
         */
        fun newInstance() : StatusBarSettingsFragment {
            val args = Bundle()

            val fragment = StatusBarSettingsFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}

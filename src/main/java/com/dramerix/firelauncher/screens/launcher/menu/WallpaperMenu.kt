/*
 * Builds the wallpaper sidebar menu. It reads the stored application-wallpaper flag off the main
 * thread, then builds a checkbox item, an image-picker item and, where the device offers one, a
 * live-wallpaper item. The finished list goes to setItems on the main thread. Every item action
 * works on the activity of the injected SectionsFragment, not on this fragment's own host. The
 * injected fields are set in onActivityCreated, and onResume relies on them.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.aft.launcher.R
import com.dramerix.firelauncher.MemoryStorage
import com.dramerix.firelauncher.rx.result.ActivityLauncher
import com.dramerix.firelauncher.rx.result.ActivityResultData
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.WallpaperHelper
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.pickfile.PickFileBuilder
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

/**
 * Sidebar page whose items change and pick the launcher wallpaper; dependencies come from the
 * scope opened for SectionsFragment.
 */
class WallpaperMenu : SidebarFragment() {

    @Inject
    internal lateinit var settingsStore: BaseSettingDao
    @Inject
    internal lateinit var packageManager: PackageManager
    @Inject
    internal lateinit var sectionalGridFragment: SectionsFragment
    @Inject
    internal lateinit var memoryStorage: MemoryStorage
    @Inject
    internal lateinit var stateMachine: SidebarController

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injecting before super.onActivityCreated assigns the lateinit fields before the base
        // class goes on with its setup, so later lifecycle calls such as onResume find them set.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun getTitleResId(): Int {
        return R.string.wallpaper_menu_title
    }

    /**
     * The rebuilt list is handed to setItems on every resume, so the checkbox state and the
     * live-wallpaper entry reflect current settings and installed apps each time.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()


        // Items are appended in display order: checkbox, then picker, then the optional
        // live-wallpaper entry. The list is filled on the worker thread and read in setItems only
        // after the chain has moved to the main thread.
        val preferences = ArrayList<Any>()

        // Shared by the closures below. It starts false, is overwritten by the stored value, and
        // later changes whenever the checkbox is toggled. The picker reads it at result time, not
        // at build time.
        var appWallpaper = false
        // The stored value is read with false as its default. ignoreElement turns the Single into
        // a Completable, so the completion callbacks fire only after a successful read; on an
        // error no items are built and setItems is not called.
        settingsStore
                .getSettingSingle("settings-application-wallpaper-mode", false)
                .doOnSuccess { m -> appWallpaper = m as Boolean }
                .ignoreElement()
                .subscribeOn(Schedulers.newThread())
                .doOnComplete(object : Action {
                    override fun run() {
                        // This callback sits before observeOn, so it runs on the new thread chosen
                        // by subscribeOn, not on the main thread.
                        val applicationWallpaper = CheckboxItemBuilder(activity!!)
                                .setTitleRes(R.string.wallpaper_menu_application_wallpaper)
                                .setDescriptionRes(R.string.wallpaper_menu_application_wallpaper_details)
                                .setChecked(appWallpaper)
                                .setListener(object : CheckCallback {

                                    @SuppressLint("CheckResult")
                                    override fun onCheckedChange(value: Boolean) {
                                        // The new value is persisted first. Only after the write
                                        // completes, switched to the main thread, does the shared
                                        // flag change and the wallpaper view get updated.
                                        settingsStore
                                                .putSetting("settings-application-wallpaper-mode", value)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnComplete {
                                                    appWallpaper = value
                                                    // When on, the wallpaper background is applied to
                                                    // the grid's activity. When off, the window
                                                    // background is reset to the launcher_background
                                                    // colour.
                                                    if (appWallpaper) {
                                                        WallpaperHelper.applyWallpaperBackground(sectionalGridFragment.activity!!).subscribe()
                                                    } else {
                                                        val window = sectionalGridFragment.activity!!.window
                                                        window.decorView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.launcher_background, null))
                                                    }
                                                }
                                                .subscribe()
                                    }

                                })
                                .build()

                        preferences.add(applicationWallpaper)

                        val selectWallpaper = TextItemBuilder(activity!!)
                                .setTitleRes(R.string.wallpaper_menu_select_wallpaper)
                                .setClickListener(object : ClickListener {
                                    override fun onClick(v: View) {
                                        // The sidebar is returned to its default state first, and
                                        // the picker starts only once that completes.
                                        stateMachine
                                                .openSidebarDefault()
                                                .subscribe {
                                                    // The picker opens at the last chosen path kept in
                                                    // memoryStorage. The safe cast gives null when
                                                    // nothing has been stored yet or the value is not a
                                                    // String.
                                                    val builder = PickFileBuilder(sectionalGridFragment.context)
                                                            .selectFile()
                                                            .startPath(memoryStorage["pick-file-wallpaper-path"] as? String)
                                                            .filter(FileTypes.FileType.IMAGE)

                                                    // The result is delivered through ActivityLauncher
                                                    // instead of onActivityResult, because the picker is
                                                    // launched from the grid's activity.
                                                    ActivityLauncher.startForResult(sectionalGridFragment.activity!!, builder.buildIntent())
                                                            .subscribe { resultData: ActivityResultData ->
                                                                if (resultData.isResultOk()) {
                                                                    // The picker returns the chosen file under the
                                                                    // result_file_path extra; it is normalised to an
                                                                    // absolute path.
                                                                    val filePath = File(resultData.getData().getStringExtra("result_file_path")).absolutePath
                                                                    // Both branches first run updateWallpaperFromPath.
                                                                    // In application mode they then reapply the in-app
                                                                    // background. Otherwise they run
                                                                    // WallpaperApplyAction for the same path on a new
                                                                    // thread.
                                                                    if (appWallpaper) {
                                                                        WallpaperHelper.updateWallpaperFromPath(sectionalGridFragment.activity!!, filePath)
                                                                                .andThen(WallpaperHelper.applyWallpaperBackground(sectionalGridFragment.activity!!))
                                                                                .subscribe()
                                                                    } else {
                                                                        WallpaperHelper.updateWallpaperFromPath(sectionalGridFragment.activity!!, filePath)
                                                                                .andThen(
                                                                                        Completable.fromAction(WallpaperHelper.Companion.WallpaperApplyAction(sectionalGridFragment.activity!!, filePath))
                                                                                                .subscribeOn(Schedulers.newThread())
                                                                                )
                                                                                .subscribe()
                                                                    }

                                                                    // Saved only on an OK result, so a cancelled pick
                                                                    // leaves the next start path unchanged.
                                                                    memoryStorage["pick-file-wallpaper-path"] = filePath
                                                                }
                                                            }
                                                }
                                    }

                                })
                                .build()

                        preferences.add(selectWallpaper)

                        // The live-wallpaper entry appears only if some installed activity handles
                        // the live wallpaper chooser action.
                        val liveWallpaperIntent = Intent()
                                .setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        if (liveWallpaperIntent.resolveActivity(packageManager) != null) {
                            val liveWallpaper = TextItemBuilder(activity!!)
                                    .setTitleRes(R.string.wallpaper_menu_select_live_wallpaper)
                                    .setClickListener(object : ClickListener {
                                        override fun onClick(v: View) {
                                            stateMachine
                                                    .openSidebarDefault()
                                                    .subscribe {
                                                        // Started from the grid fragment after the sidebar
                                                        // has returned to its default state, like the picker
                                                        // item.
                                                        sectionalGridFragment.startActivity(liveWallpaperIntent)
                                                    }
                                        }

                                    })
                                    .build()

                            preferences.add(liveWallpaper)
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(object : Action {
                    override fun run() {
                        // Runs on the main thread after the worker-thread step has appended all
                        // items, so the list is complete when shown.
                        setItems(preferences)
                    }

                })
                .subscribe()
    }

    companion object {
        /**
         * Plain factory; the dependencies are injected later, in onActivityCreated, not here.
         */
        fun newInstance() = WallpaperMenu()
    }
}

package com.dramerix.firelauncher.screens.launcher

import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.LicenseManager
import com.dramerix.firelauncher.helpers.WallpaperHelper
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragment
import com.dramerix.firelauncher.screens.sidebar.SidebarActivity
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.update.UpdateChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import toothpick.Toothpick
import javax.inject.Inject

/**
 * The home screen: the sections grid under the status bar, shown once LoadingFragment has loaded
 * the tiles, beside the sidebar drawer that holds the menus.
 */
class LauncherActivity : SidebarActivity() {

    @Inject
    lateinit var settingsStore: BaseSettingDao

    /**
     * Sees every key first; returning true consumes the key.
     */
    var keyEventListener: ((KeyEvent) -> Boolean)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the activity scope as a child of the application scope, so lookups fall back to
        // application bindings.
        val scope = Toothpick.openScopes(LauncherApplication::class.java, LauncherActivity::class.java)
        // Installed before inject, so the LauncherActivity and FragmentManager bindings exist when
        // dependencies are resolved.
        scope.installModules(LauncherActivityModule(this))
        Toothpick.inject(this, scope)

        LicenseManager(this).check()
        UpdateChecker().checkForUpdate()

        // The in-app wallpaper, when chosen in the wallpaper menu, is drawn behind the launcher.
        settingsStore.getSettingSingle("settings-application-wallpaper-mode", false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (it == true) WallpaperHelper.applyWallpaperBackground(this).subscribe() }, { })

        // Only on first creation. After a restore, the fragment manager brings back whichever
        // fragment was showing.
        if (savedInstanceState == null) {
            val loadingFragment = LoadingFragment()
            // commitAllowingStateLoss lets the swap run even if loading finishes after the
            // activity has saved its state.
            loadingFragment.onLoaded = {
                supportFragmentManager.beginTransaction().replace(R.id.content, StatusBarFragment()).commitAllowingStateLoss()
            }
            supportFragmentManager.beginTransaction().replace(R.id.content, loadingFragment).commit()
        }
    }

    override fun onDestroy() {
        // Closes the scope opened in onCreate, which drops the activity instance bound by
        // LauncherActivityModule.
        Toothpick.closeScope(LauncherActivity::class.java)
        super.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The listener is asked first. Normal dispatch runs only when the listener is unset or
        // returns false.
        return keyEventListener?.invoke(event) == true || super.dispatchKeyEvent(event)
    }

    /**
     * True while the drawer is moving; the sidebar ignores requests until it has settled.
     */
    fun isSidebarMoving() = isTransitioning()

    fun showSidebar(fragment: SidebarFragment) = showPage(fragment)

    fun hideSidebar() = closeSidebar()

    /**
     * Closes the sidebar and drops its pages. With the drawer closed already, only the close
     * callback runs.
     */
    fun showLauncher() {
        if (findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)) openHome() else closeSidebar()
    }

    /**
     * The callback runs once the drawer has closed.
     */
    fun setSidebarCloseCallback(callback: SidebarController.SidebarCloseCallback) {
        setOnCloseListener { callback.onChanged() }
    }

    /**
     * The callback runs once the drawer has opened.
     */
    fun setSidebarDismissCallback(callback: SidebarController.SidebarDismissCallback) {
        setOnOpenListener { callback.run() }
    }
}

/*
 * Shows the launcher's top-level sidebar menu of four text items, each navigating through the
 * injected SidebarController. The SidebarController, the SectionsFragment and the PackageManager
 * come from the SectionsFragment Toothpick scope, injected in onActivityCreated. The list is
 * rebuilt in onResume. Three items replace the sidebar content with another sidebar fragment. The
 * status bar item closes the sidebar, shows a dialog whose dismissal returns to the launcher, and
 * also opens a status bar settings sidebar.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.firelauncher.screens.channel2.StatusBarMenuDialog
import com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragment
import com.dramerix.tvsupport.widget.RecyclerView.Item
import io.reactivex.disposables.Disposable
import toothpick.Toothpick
import javax.inject.Inject

class LauncherMenuScreen : SidebarFragment() {
    companion object {
        fun newInstance(): LauncherMenuScreen {
            val screen = LauncherMenuScreen()
            screen.arguments = Bundle()
            return screen
        }
    }
    /**
     * Every navigation from this menu goes through this controller. Each call's result is
     * subscribed at once and not stored.
     */
    @Inject
    lateinit var stateMachine:SidebarController

    private var subscription: Disposable? = null

    /**
     * Injection must run before super.onActivityCreated so that stateMachine and
     * sectionalGridFragment are set before any lifecycle code touches them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injects the dependencies from the sections fragment scope
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }
    /**
     * In the shown code, this is used only for its activity's supportFragmentManager when the
     * status bar dialog opens. If that activity is null, null is passed to
     * showWithDismissListener.
     */
    @Inject
    lateinit var sectionalGridFragment:SectionsFragment
    @Inject
    lateinit var packageManager: PackageManager

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()
        val list = ArrayList<Item>()
        // Items are added in a fixed order: sections, wallpaper, hidden tiles, status bar.
        // activity!! throws if the fragment is detached during resume.
        list.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.launcher_menu_sections)
                .setClickListener(object : ClickListener {
                    override fun onClick(v: View?) {
                        stateMachine.openSidebarFor(SectionsMenuFragment.newInstance()).subscribe()
                    }
                }).build())
        list.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.launcher_menu_wallpaper)
                .setClickListener(object : ClickListener {
                    override fun onClick(v: View?) {
                        stateMachine.openSidebarFor(WallpaperMenu.newInstance()).subscribe()
                    }
                }).build())
        list.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.launcher_menu_hidden_applications)
                .setClickListener(object : ClickListener {
                    override fun onClick(v: View?) {
                        stateMachine.openSidebarFor(HiddenTilesScreen.newInstance()).subscribe()
                    }
                }).build())
        list.add(TextItemBuilder(activity!!)
                .setTitleRes(R.string.launcher_menu_status_bar)
                .setClickListener(object : ClickListener {
                    override fun onClick(v: View?) {
                        // The dialog is created only once the close for SidebarOpenState.stateKey
                        // completes. Its dismiss listener calls showLauncherFromSidebar to return
                        // to the launcher view.
                        stateMachine.closeSidebarWithKey(SidebarOpenState.stateKey).subscribe {
                            StatusBarMenuDialog.newInstance()
                                    .showWithDismissListener(sectionalGridFragment.activity?.supportFragmentManager) {
                                        stateMachine.showLauncherFromSidebar().subscribe()
                                    }
                        }
                        // This runs right after subscribing to the close, without waiting for its
                        // completion callback.
                        stateMachine.openSidebarFor(StatusBarSettingsFragment.newInstance()).subscribe()
                    }
                }).build())
        setItems(list)
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun getTitleResId(): Int = R.string.launcher_menu_title
}

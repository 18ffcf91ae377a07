/*
 * Tests of the tile menu, the launcher menu and the menus it opens, all reached with key presses
 * and rows chosen in the sidebar. alphaMenu starts the launcher, takes the licence screen's intent
 * off the queue and opens the first tile's menu; launcherMenu then chooses the launcher menu row.
 * The tests check which fragment the sidebar shows, the intents started, the home titles, the
 * status bar views and the switches of the status bar dialog. The wallpaper test hands a picked
 * file back as an activity result and checks the stored copy and the window background.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.usb.UsbManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.screens.channel2.StatusBarMenuDialog
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.StatusBar.BluetoothIconView
import com.dramerix.firelauncher.widget.StatusBar.ClockView
import com.dramerix.firelauncher.widget.StatusBar.DateView
import com.dramerix.firelauncher.widget.StatusBar.UsbIconView
import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The tile menu, the launcher menu and the menus it opens, reached with the remote's MENU key and
 * the sidebar's rows.
 */
class LauncherMenusTest : LauncherTestBase() {

    /** The launcher, with the first app tile's menu (Alpha's) open in the sidebar. */
    private fun alphaMenu(): LauncherActivity {
        val launcher = startLauncher()
        // The licence intent is taken off the queue so later reads return the intents the menus
        // start.
        shadowOf(launcher).nextStartedActivity // the licence screen
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        return launcher
    }

    /** The launcher, with the launcher menu open in the sidebar. */
    private fun launcherMenu(): LauncherActivity {
        val launcher = alphaMenu()
        choose(launcher, app.getString(R.string.launcher_menu))
        return launcher
    }

    private fun sidebarTitle(launcher: LauncherActivity) =
        shownTexts((launcher.findViewById<View>(R.id.sidebar_content).parent as View).findViewById(R.id.title))

    private fun isSidebarShown(launcher: LauncherActivity) =
        launcher.findViewById<DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START)

    @Test
    fun theMenuKeyOnAnAppTileOpensItsMenuWhoseAppInfoShowsTheAppsDetails() {
        val launcher = alphaMenu()

        assertTrue(sidebarPage(launcher) is ItemMenuFragment)
        assertEquals(listOf(app.getString(R.string.application_menu_title)), sidebarTitle(launcher))
        choose(launcher, app.getString(R.string.launcher_menu_app_detail))

        val details = shadowOf(launcher).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The details screen gets the app through a package: URI, and choosing the row closes the
        // sidebar.
        assertEquals("package:org.test.a", details.dataString)
        assertFalse(isSidebarShown(launcher))
    }

    @Test
    fun theLauncherMenuOpensTheSectionsMenu() {
        val launcher = launcherMenu()
        assertTrue(sidebarPage(launcher) is LauncherMenuScreen)

        choose(launcher, app.getString(R.string.launcher_menu_sections))

        assertTrue(sidebarPage(launcher) is SectionsMenuFragment)
        // The sections load after the page shows, so three rows are waited for: manage, widget,
        // application.
        waitUntil("the sections listed") { shownTexts(sidebarPage(launcher)!!.view).size == 3 }
        assertEquals(listOf(R.string.manage_sections, R.string.widget_section_title, R.string.application_section_title)
            .map { app.getString(it) }, shownTexts(sidebarPage(launcher)!!.view))
    }

    @Test
    fun hidingAnAppInHiddenTilesRemovesItsTileFromTheHome() {
        val launcher = launcherMenu()
        choose(launcher, app.getString(R.string.launcher_menu_hidden_applications))
        assertTrue(sidebarPage(launcher) is HiddenTilesScreen)

        // Choosing Beta's row hides it, and the grid drops from four tiles to three.
        choose(launcher, "Beta")

        waitUntil("Beta's tile gone") { tileTitles(launcher).size == 3 }
        assertEquals(listOf("Alpha", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
    }

    @Test
    fun theStatusBarShowsClockAndDateAndItsSettingsHideTheClock() {
        val launcher = launcherMenu()
        val clock = views(launcher.window.decorView).filterIsInstance<ClockView>().single()
        val date = views(launcher.window.decorView).filterIsInstance<DateView>().single()
        // The clock text must hold a time such as 9:05 or 21:30.
        assertTrue(clock.isShown && clock.text.matches(Regex(".*\\d:\\d\\d.*")))
        assertTrue(date.isShown && date.text.isNotEmpty())

        choose(launcher, app.getString(R.string.launcher_menu_status_bar))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty() && dialog.isShowing)
        // The status bar settings are a StatusBarMenuDialog fragment, shown as the latest dialog.
        assertTrue(launcher.supportFragmentManager.fragments.any { it is StatusBarMenuDialog })
        // Choosing the clock row switches the clock off, while the date stays shown.
        choose(dialog, app.getString(R.string.status_bar_show_clock))

        waitUntil("the clock hidden") { !clock.isShown }
        assertTrue(date.isShown)
    }

    @Test
    fun theBluetoothAndUsbIconsShowWhatTheyHearUntilTheSettingsHideThem() {
        val launcher = launcherMenu()
        val bluetooth = views(launcher.window.decorView).filterIsInstance<BluetoothIconView>().single()
        val usb = views(launcher.window.decorView).filterIsInstance<UsbIconView>().single()
        // Robolectric reports the window as GONE; the icons hear it is shown as on a device.
        bluetooth.dispatchWindowVisibilityChanged(View.VISIBLE)
        usb.dispatchWindowVisibilityChanged(View.VISIBLE)
        // Sets the adapter's state, broadcasts it with the USB action, and idles the main looper
        // so the receivers run before the checks.
        fun hear(bluetoothState: Int, usbAction: String) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(bluetoothState)
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, bluetoothState))
            app.sendBroadcast(Intent(usbAction))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Before any broadcast, both icons are hidden.
        assertFalse(bluetooth.isShown || usb.isShown)

        hear(BluetoothAdapter.STATE_ON, UsbManager.ACTION_USB_DEVICE_ATTACHED)
        assertTrue(bluetooth.isShown && usb.isShown)

        choose(launcher, app.getString(R.string.launcher_menu_status_bar))
        val dialog = ShadowDialog.getLatestDialog()
        choose(dialog, app.getString(R.string.status_bar_show_bluetooth_status_icon))
        choose(dialog, app.getString(R.string.status_bar_show_usb_status_icon))
        waitUntil("the icons hidden") { !bluetooth.isShown && !usb.isShown }
        // With both switches off, neither a change off nor a change back on shows the icons again.
        hear(BluetoothAdapter.STATE_OFF, UsbManager.ACTION_USB_DEVICE_DETACHED)
        hear(BluetoothAdapter.STATE_ON, UsbManager.ACTION_USB_DEVICE_ATTACHED)
        assertFalse(bluetooth.isShown || usb.isShown)
    }

    /**
     * Turns string resource ids into the texts the menu shows, in the same order.
     */
    private fun menuTitles(vararg titles: Int) = titles.map { app.getString(it) }

    private fun waitForFocusOn(launcher: LauncherActivity, title: String) =
        waitUntil("$title focused") { shownTexts(launcher.window.decorView.findFocus()).contains(title) }

    @Test
    fun theAppMenuIsTheFocusedTilesAndASystemAppsHasNoDetailsOrUninstall() {
        val launcher = startLauncher()
        shadowOf(launcher).nextStartedActivity // the licence screen
        // Right moves the focus to Beta, so uninstall asks to delete org.test.b.
        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        choose(launcher, app.getString(R.string.application_menu_uninstall))

        val uninstall = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:org.test.b", uninstall.dataString)

        // org.test.c, Gamma's package, becomes a system app, so its menu must lack the details and
        // uninstall rows.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.test.c"
            applicationInfo = ApplicationInfo().apply { packageName = "org.test.c"; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        // The focus must be back on Beta before right moves it to Gamma.
        waitForFocusOn(launcher, "Beta")
        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        waitUntil("Gamma's menu") { shownTexts(sidebarPage(launcher)!!.view).isNotEmpty() }
        assertEquals(menuTitles(R.string.application_menu_move, R.string.application_menu_configure,
            R.string.application_menu_create_folder, R.string.application_menu_move_to_section, R.string.launcher_menu,
            R.string.launcher_menu_other_settings), shownTexts(sidebarPage(launcher)!!.view))
    }

    @Test
    fun backReturnsThroughTheSidebarsPagesThenClosesItEachTimeItOpens() {
        val launcher = launcherMenu()
        choose(launcher, app.getString(R.string.launcher_menu_sections))

        // Each back goes one page up: sections, then the launcher menu, then the tile menu, then
        // the sidebar closes.
        press(launcher, KeyEvent.KEYCODE_BACK)
        assertTrue(sidebarPage(launcher) is LauncherMenuScreen)
        press(launcher, KeyEvent.KEYCODE_BACK)
        assertTrue(sidebarPage(launcher) is ItemMenuFragment)
        press(launcher, KeyEvent.KEYCODE_BACK)
        settleSidebar(launcher)
        assertFalse(isSidebarShown(launcher))

        waitForFocusOn(launcher, "Alpha")
        // The second opening is closed again by a single back.
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        assertTrue(isSidebarShown(launcher))
        press(launcher, KeyEvent.KEYCODE_BACK)
        settleSidebar(launcher)
        assertFalse(isSidebarShown(launcher))
    }

    @Test
    fun aHiddenAppIsListedCheckedAndShowingItAgainBringsBackItsTile() {
        val launcher = launcherMenu()
        choose(launcher, app.getString(R.string.launcher_menu_hidden_applications))
        choose(launcher, "Beta")
        waitUntil("Beta's tile gone") { tileTitles(launcher).size == 3 }
        press(launcher, KeyEvent.KEYCODE_BACK)

        choose(launcher, app.getString(R.string.launcher_menu_hidden_applications))
        waitUntil("the apps listed") { shownTexts(sidebarPage(launcher)!!.view).contains("Beta") }
        val checked = views(sidebarPage(launcher)!!.view!!).filterIsInstance<SmoothCheckBoxView>().map { it.isChecked }
        // Of the four listed apps, only the second box, Beta's, is checked.
        assertEquals(listOf(false, true, false, false), checked)
        choose(launcher, "Beta")

        // Unchecking Beta brings its tile back in its old place between Alpha and Gamma.
        waitUntil("Beta's tile back") { tileTitles(launcher).size == 4 }
        assertEquals(listOf("Alpha", "Beta", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
    }

    @Test
    fun theStatusBarSwitchesAreKeptAndItsSeparatorGoesWithClockAndDate() {
        val launcher = launcherMenu()
        val separator = launcher.findViewById<View>(R.id.separator)
        assertTrue(separator.isShown)
        choose(launcher, app.getString(R.string.launcher_menu_status_bar))
        val dialog = ShadowDialog.getLatestDialog()
        choose(dialog, app.getString(R.string.status_bar_show_clock))
        choose(dialog, app.getString(R.string.status_bar_show_date))
        // The separator goes once both clock and date are switched off.
        waitUntil("the separator hidden") { !separator.isShown }
        // Back closes the dialog, and the sidebar settles before the menu is opened again.
        press(dialog, KeyEvent.KEYCODE_BACK)
        settleSidebar(launcher)

        waitForFocusOn(launcher, "Alpha")
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        choose(launcher, app.getString(R.string.launcher_menu))
        choose(launcher, app.getString(R.string.launcher_menu_status_bar))
        val again = ShadowDialog.getLatestDialog()
        // The reopened dialog is a new instance, so its switches come from the stored settings:
        // the two turned off read false, the other four true.
        assertTrue(again !== dialog)
        waitUntil("the switches listed") { shownTexts(again.window!!.decorView).contains(app.getString(R.string.status_bar_show_usb_status_icon)) }
        assertEquals(listOf(true, false, false, true, true, true),
            views(again.window!!.decorView).filterIsInstance<SmoothCheckBoxView>().map { it.isChecked })
    }

    /** Read with the device's own image decoding, as the README's start runs it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anImagePickedForTheInAppWallpaperIsStoredAndDrawnBehindTheLauncher() {
        val launcher = launcherMenu()
        choose(launcher, app.getString(R.string.launcher_menu_wallpaper))
        choose(launcher, app.getString(R.string.wallpaper_menu_application_wallpaper))
        choose(launcher, app.getString(R.string.wallpaper_menu_select_wallpaper))
        // The picker's intent is the one the result is delivered against; the picked image is a
        // 320 by 180 PNG written into the app's files.
        val picker = shadowOf(launcher).nextStartedActivity
        val image = File(app.filesDir, "picked.png")
        image.outputStream().use { Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The result carries the file's path in "result_file_path", as the picker's reply would.
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result_file_path", image.path))

        // The picked image is drawn as the window's background and stored as
        // images/wallpaper-updated.png.
        waitUntil("the wallpaper drawn") { launcher.window.decorView.background is BitmapDrawable }
        assertTrue(File(app.filesDir, "images/wallpaper-updated.png").exists())
    }
}

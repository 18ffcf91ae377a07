package com.dramerix.firelauncher

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl
import java.time.Duration

/**
 * Tests through the launcher as the device starts it: three installed apps (Alpha, Beta, Gamma
 * beside the launcher itself), the HOME activity started and its grid shown, keys sent through
 * its window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
abstract class LauncherTestBase {
    protected val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() {
        // The application opened the shared instance; the next test has a new application
        LauncherDatabase.getDatabase(app)!!.close()
        // Reflection clears the static instance field, so the next test's getDatabase opens a
        // database for its own application.
        LauncherDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Installs an app as a device lists it: its package, icon and launcher activity. */
    protected fun install(packageName: String, label: String) {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        packageManager.setApplicationIcon(packageName, ColorDrawable(Color.GRAY))
        val component = ComponentName(packageName, "$packageName.Main")
        packageManager.addOrUpdateActivity(packageManager.addActivityIfNotPresent(component).apply {
            nonLocalizedLabel = label
        })
        packageManager.addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Starts the launcher as the device starts HOME, and waits until its grid shows the apps and a tile has the focus. */
    protected fun startLauncher(): LauncherActivity {
        // A fixed ANDROID_ID, so every run starts with the same value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The launcher's own package is a tile too, so it needs an icon like the installed apps.
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.GRAY))
        install("org.test.b", "Beta")
        install("org.test.a", "Alpha")
        install("org.test.c", "Gamma")
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The licence screen opens over the launcher; the launcher is driven beneath it
        controller.windowFocusChanged(true)
        val launcher = controller.get()
        waitUntil("the grid showing the apps with the focus") {
            // Four tiles: the three installed apps and the launcher.
            tileTitles(launcher).size == 4 && views(launcher.window.decorView).any { it is ApplicationCardView && it.hasFocus() }
        }
        return launcher
    }

    protected fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The titles of the application tiles on the screen, in the grid's order. */
    protected fun tileTitles(activity: Activity) = views(activity.window.decorView)
        .filterIsInstance<ApplicationCardView>()
        .map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** A remote-control key, delivered through the window as the device's input does. */
    protected fun press(activity: Activity, keyCode: Int) {
        val root = activity.window.decorView.viewRootImpl
        // A full press is a down then an up; idle then runs the work the keys posted.
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds, while background work goes on (bounded). */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        // At most 200 rounds of 50 ms, about 10 seconds, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // idle runs only main-looper work; the sleep gives background threads time.
            Thread.sleep(50)
        }
        fail("$what did not happen")
    }

    /** Lets the sidebar drawer slide, frame by frame as a display draws it, until it has settled. */
    protected fun settleSidebar(launcher: LauncherActivity) {
        val drawer = launcher.findViewById<DrawerLayout>(R.id.drawer)
        // At most 100 frames of 16 ms, about 1.6 seconds.
        repeat(100) {
            // Advances the drawer's slide, as drawing each frame would.
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (!launcher.isSidebarMoving()) return
        }
        fail("the sidebar did not settle")
    }

    /** The page the sidebar shows, or null. */
    protected fun sidebarPage(launcher: LauncherActivity) =
        launcher.supportFragmentManager.findFragmentById(R.id.sidebar_content)

    /** The texts that a view and its children show on the screen. */
    protected fun shownTexts(view: View?): List<String> = view?.let { views(it) }.orEmpty()
        .filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /** A remote-control key, delivered to a dialog's window. */
    protected fun press(dialog: Dialog, keyCode: Int) = press(inputWindow(dialog), keyCode)

    /** The dialog's window, with the input focus that a dialog on top has. */
    private fun inputWindow(dialog: Dialog): Window {
        // Gives the dialog window focus first, as a dialog on top has, before keys reach its
        // focused view.
        Shadow.extract<ShadowViewRootImpl>(dialog.window!!.decorView.viewRootImpl).callWindowFocusChanged(true)
        return dialog.window!!
    }

    /**
     * Same press as for an activity, for any window.
     */
    protected fun press(window: Window, keyCode: Int) {
        val root = window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Chooses the row that shows the title as a user does with the remote: down until the row has
     * the focus (waiting for rows that load), then select. On the launcher, the sidebar then settles.
     */
    protected fun choose(launcher: LauncherActivity, title: String) {
        // Rows are only chosen once the sidebar page holds the focus.
        waitUntil("the sidebar page taking the focus") { launcher.findViewById<View>(R.id.sidebar_content).hasFocus() }
        choose(launcher.window, title)
        settleSidebar(launcher)
    }

    protected fun choose(dialog: Dialog, title: String) = choose(inputWindow(dialog), title)

    private fun choose(window: Window, title: String) {
        // At most 40 presses down before failing.
        repeat(40) {
            // Any shown text inside the focused view matches, not only a title view.
            if (shownTexts(window.decorView.findFocus()).contains(title)) {
                press(window, KeyEvent.KEYCODE_DPAD_CENTER)
                return
            }
            press(window, KeyEvent.KEYCODE_DPAD_DOWN)
            // The pause gives rows still loading time to appear.
            Thread.sleep(25)
        }
        fail("no row \"$title\" took the focus")
    }
}

package com.dramerix.firelauncher

import android.app.Activity
import android.app.Application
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
import android.widget.TextView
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

    /** Starts the launcher as the device starts HOME, and waits until its grid shows the apps. */
    protected fun startLauncher(): LauncherActivity {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.GRAY))
        install("org.test.b", "Beta")
        install("org.test.a", "Alpha")
        install("org.test.c", "Gamma")
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        // The licence screen opens over the launcher; the launcher is driven beneath it
        controller.windowFocusChanged(true)
        val launcher = controller.get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tileTitles(launcher).size == 4) return launcher
            Thread.sleep(50)
        }
        fail("the grid did not show the apps")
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
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.dramerix.firelauncher.screens.launcher

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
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
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.screens.license.LicenseActivity
import com.dramerix.firelauncher.screens.startactivity.StartActivity
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import example.ota.OtaServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LauncherActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @get:Rule
    val releases = TemporaryFolder()

    @After
    fun closeDatabase() {
        // The application opened the shared instance; the next test has a new application
        LauncherDatabase.getDatabase(app)!!.close()
        LauncherDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Installs an app as a device lists it: its package, icon and launcher activity. */
    private fun install(packageName: String, label: String) {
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
    private fun startLauncher(): LauncherActivity {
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

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The titles of the application tiles on the screen, in the grid's order. */
    private fun tileTitles(activity: Activity) = views(activity.window.decorView)
        .filterIsInstance<ApplicationCardView>()
        .map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** A remote-control key, delivered through the window as the device's input does. */
    private fun press(activity: Activity, keyCode: Int) {
        val root = activity.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theApplicationStartsAndItsScopeInjectsTheLauncher() {
        assertTrue(app is LauncherApplication)
        val launcher = startLauncher()

        val scope = Toothpick.openScope(LauncherApplication::class.java)
        assertSame(scope.getInstance(BaseSettingDao::class.java), launcher.settingsStore)
    }

    @Test
    fun theHomeScreenShowsTheApplicationSectionInItsOrder() {
        val launcher = startLauncher()

        val texts = views(launcher.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.contains(app.getString(R.string.application_section_title)))
        // The section keeps the positions its first sync gave, by label
        assertEquals(listOf("Alpha", "Beta", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
    }

    @Test
    fun selectingAnAppTileLaunchesItThroughStartActivity() {
        val launcher = startLauncher()
        shadowOf(launcher).nextStartedActivity // the licence screen

        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        val launch = shadowOf(launcher).nextStartedActivity
        assertEquals(StartActivity::class.java.name, launch.component!!.className)
        val trampoline = Robolectric.buildActivity(StartActivity::class.java, launch).create().get()
        assertEquals(ComponentName("org.test.b", "org.test.b.Main"), shadowOf(trampoline).nextStartedActivity.component)
    }

    @Test
    fun theLicenceCheckAtStartOpensTheRefusal() {
        val launcher = startLauncher()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(LicenseActivity::class.java.name, started.component!!.className)
        assertEquals("NOT_LICENSED", started.getStringExtra("error-message"))
    }

    /**
     * Starts the launcher while the update server's newest release has the given version code, and
     * returns the update dialog once it shows, or null if none shows within three seconds.
     */
    private fun updateDialogOffering(versionCode: Int): android.app.Dialog? {
        releases.newFile("launcher.json").writeText(
            """{"packageName": "${app.packageName}", "versionCode": $versionCode, "versionName": "2.0"}""")
        val server = OtaServer(releases.root, 0)
        try {
            app.getSharedPreferences("wolf-update-checker", Context.MODE_PRIVATE).edit()
                .putString("check-latest-url", server.checkLatestUrl()).commit()
            startLauncher()
            repeat(60) {
                shadowOf(Looper.getMainLooper()).idle()
                ShadowDialog.getLatestDialog()?.let { return it }
                Thread.sleep(50)
            }
            return null
        } finally {
            server.stop()
        }
    }

    @Test
    fun anUpdateNewerThanTheInstalledVersionOffersTheUpdateDialog() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

        val dialog = updateDialogOffering(installed + 1)

        assertNotNull(dialog!!.findViewById(R.id.button_update))
        assertTrue(dialog.findViewById<TextView>(R.id.message).text.contains("2.0 (${installed + 1})"))
    }

    @Test
    fun anUpdateNoNewerThanTheInstalledVersionIsNotOffered() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

        assertNull(updateDialogOffering(installed))
    }
}

/*
 * Robolectric tests that run the launcher activity end to end and check what it shows, starts or
 * injects. They cover the shared settings DAO, the order of the home grid, an app launch through
 * StartActivity, a widget tile with no provider, recreation, the licence refusal and the update
 * offer. Each test starts the launcher through the base class's startLauncher, then reads views,
 * started intents or the latest dialog. Database edits run on Schedulers.io and block until done,
 * and waitUntil then gives the UI time to rebind. The two update tests share updateDialogOffering,
 * which serves a release description from a temporary folder and polls for the dialog.
 */
package com.dramerix.firelauncher.screens.launcher

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget
import com.dramerix.firelauncher.screens.license.LicenseActivity
import com.dramerix.firelauncher.screens.startactivity.StartActivity
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.SectionalGridView
import example.ota.OtaServer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import toothpick.Toothpick

class LauncherActivityTest : LauncherTestBase() {
    /**
     * The annotation puts the rule on the getter so JUnit finds it; the folder is created for each
     * test and holds the release description that OtaServer serves.
     */
    @get:Rule
    val releases = TemporaryFolder()

    @Test
    fun theApplicationStartsAndItsScopeInjectsTheLauncher() {
        assertTrue(app is LauncherApplication)
        val launcher = startLauncher()

        // assertSame checks identity: the application's Toothpick scope must hand out the very DAO
        // instance the launcher was given.
        val scope = Toothpick.openScope(LauncherApplication::class.java)
        assertSame(scope.getInstance(BaseSettingDao::class.java), launcher.settingsStore)
    }

    @Test
    fun theHomeScreenShowsTheApplicationSectionInItsOrder() {
        val launcher = startLauncher()

        // Every TextView under the decor view is read, so the section title is found wherever the
        // grid placed it.
        val texts = views(launcher.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.contains(app.getString(R.string.application_section_title)))
        // The section keeps the positions its first sync gave, by label
        assertEquals(listOf("Alpha", "Beta", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
    }

    @Test
    fun selectingAnAppTileLaunchesItThroughStartActivity() {
        val launcher = startLauncher()
        // The licence screen is started first, and reading it takes it off the queue so the next
        // read returns the tile's launch.
        shadowOf(launcher).nextStartedActivity // the licence screen

        // Right moves the focus from the first tile to the second, so the center key selects the
        // tile whose package the trampoline later starts, org.test.b.
        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        val launch = shadowOf(launcher).nextStartedActivity
        assertEquals(StartActivity::class.java.name, launch.component!!.className)
        // The launcher only starts StartActivity, so that activity is built from the same intent
        // and created to see which component it starts in turn.
        val trampoline = Robolectric.buildActivity(StartActivity::class.java, launch).create().get()
        assertEquals(ComponentName("org.test.b", "org.test.b.Main"), shadowOf(trampoline).nextStartedActivity.component)
    }

    @Test
    fun selectingAWidgetTileWhoseWidgetIsGoneOffersTheWidgetPicker() {
        val launcher = startLauncher()
        val store = LauncherDatabase.getDatabase(app)!!.getTileDao()
        // A widget whose app is no longer installed: its id has no provider
        Completable.fromAction {
            // The first widget tile of the widget section gets id 42, and the update is blocked on
            // so the grid's change comes from the database.
            val tile = store.getWidgetsInSection(store.findSectionByType(Page.SectionType.WIDGET_SECTION)!!.uuid).first()
            store.updateTile(tile.apply { appWidgetId = 42 })
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val grid = views(launcher.window.decorView).filterIsInstance<SectionalGridView>().first()
        // The grid is searched again on each call because the cards are rebound after the update;
        // each card's holder item gives back its WidgetTile and its id.
        fun goneWidget() = views(grid).filterIsInstance<WidgetCardView>()
            .firstOrNull { ((grid.findContainingViewHolder(it) as RendererViewHolder).item as WidgetTile).appWidgetId == 42 }
        waitUntil("the widget tile bound to its id") { goneWidget() != null }

        // Selecting that tile must offer DialogPickWidget instead of opening a widget.
        goneWidget()!!.requestFocus()
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(ShadowDialog.getLatestDialog() is DialogPickWidget)
    }

    @Test
    fun aRecreatedLauncherShowsItsGridOnce() {
        val launcher = startLauncher()

        launcher.recreate()
        // recreate posts its work, so the main looper is idled before the new instance is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The old reference belongs to the destroyed activity, so the recreated one is taken from
        // the LauncherActivity scope.
        val recreated = Toothpick.openScope(LauncherActivity::class.java).getInstance(LauncherActivity::class.java)
        // Four tiles: the three test apps and the launcher's own tile.
        waitUntil("the recreated grid") { tileTitles(recreated).size >= 4 }
        // Exactly one grid: after recreation the decor view must not hold a second
        // SectionalGridView.
        assertEquals(1, views(recreated.window.decorView).filterIsInstance<SectionalGridView>().size)
    }

    @Test
    fun theLicenceCheckAtStartOpensTheRefusal() {
        val launcher = startLauncher()

        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(LicenseActivity::class.java.name, started.component!!.className)
        // The licence check's result reaches LicenseActivity as the "error-message" extra,
        // NOT_LICENSED here.
        assertEquals("NOT_LICENSED", started.getStringExtra("error-message"))
    }

    /**
     * Starts the launcher while the update server's newest release has the given version code, and
     * returns the update dialog once it shows, or null if none shows within three seconds.
     */
    private fun updateDialogOffering(versionCode: Int): android.app.Dialog? {
        // The newest release carries the app's own package name and the given versionCode; its
        // versionName "2.0" is what the dialog later shows.
        releases.newFile("launcher.json").writeText(
            """{"packageName": "${app.packageName}", "versionCode": $versionCode, "versionName": "2.0"}""")
        val server = OtaServer(releases.root, 0)
        try {
            // commit writes synchronously, so the local server's URL is stored before the
            // launcher's startup check reads it.
            app.getSharedPreferences("wolf-update-checker", Context.MODE_PRIVATE).edit()
                .putString("check-latest-url", server.checkLatestUrl()).commit()
            startLauncher()
            // 60 rounds of 50 ms give the three seconds; each round idles the main looper so a
            // posted result can show its dialog, and the return inside the inline repeat leaves
            // the whole method.
            repeat(60) {
                shadowOf(Looper.getMainLooper()).idle()
                ShadowDialog.getLatestDialog()?.let { return it }
                Thread.sleep(50)
            }
            return null
        } finally {
            // The server stops whether a dialog was found, none showed or an exception was thrown.
            server.stop()
        }
    }

    @Test
    fun anUpdateNewerThanTheInstalledVersionOffersTheUpdateDialog() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

        // For an installed version 7, the server offers 8, and the message must contain "2.0 (8)".
        val dialog = updateDialogOffering(installed + 1)

        assertNotNull(dialog!!.findViewById(R.id.button_update))
        assertTrue(dialog.findViewById<TextView>(R.id.message).text.contains("2.0 (${installed + 1})"))
    }

    @Test
    fun anUpdateNoNewerThanTheInstalledVersionIsNotOffered() {
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).versionCode

        // With the same version code as the one installed, no dialog must appear within the
        // polling window.
        assertNull(updateDialogOffering(installed))
    }
}

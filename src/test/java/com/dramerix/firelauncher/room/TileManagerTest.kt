/*
 * Exercises the Room-backed TileManager against a real database on a Robolectric application. Apps
 * are installed into the shadow package manager with a launcher intent filter and synced into the
 * application section. The tests then reorder them, remove and reinstall them, put them in
 * folders, move them between sections and sort them. Reads go through read, which runs the DAO
 * call on the io scheduler and blocks for the result, while writes block on their Completables.
 * Only tiles of packages starting with org.test. are compared. After every test the database is
 * closed and its singleton field cleared. The last tests cover the setting DAO's defaults and a
 * one-time migration of a Paper book into pages and tiles.
 */
package com.dramerix.firelauncher.room

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.launcher.item.application.ApplicationLauncherItemModel
import com.dramerix.firelauncher.sections.ApplicationLauncherSection
import io.paperdb.Paper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TileManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The !! makes construction fail at once if getDatabase returns null.
     */
    private val database = LauncherDatabase.getDatabase(app)!!
    private val store: TileManager = database.getTileDao()

    @After
    fun closeDatabase() {
        // Each test has a new application, so the shared instance must go with it
        database.close()
        // A null receiver makes set write the static instance field, here to null.
        LauncherDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs a store read off the main thread, as Room requires. */
    private fun <T : Any> read(block: TileManager.() -> T): T =
        Single.fromCallable { store.block() }.subscribeOn(Schedulers.io()).blockingGet()

    private fun install(packageName: String, label: String) {
        val packageManager = shadowOf(app.packageManager)
        val component = ComponentName(packageName, "$packageName.Main")
        // addActivityIfNotPresent returns the activity's info, which is relabelled and written
        // back; the MAIN plus LAUNCHER filter added next marks the activity as launchable.
        packageManager.addOrUpdateActivity(packageManager.addActivityIfNotPresent(component).apply {
            nonLocalizedLabel = label
        })
        packageManager.addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** The tiles of the apps the tests install. */
    private fun mine(tiles: List<Tile>) = tiles.filter { it is AppTile && it.packageName.startsWith("org.test.") }

    private fun appSectionTiles(active: Boolean = true): List<Tile> = mine(read {
        val section = getSectionByKey(findSectionByType(Page.SectionType.APPLICATION_SECTION)!!.uuid)!!
        // With active = false, the result also includes tiles that the active view leaves out,
        // which is how a removed app's INACTIVE tile is found.
        if (active) section.collectActiveTiles() else section.collectTiles()
    })

    private fun labels(tiles: List<Tile>) = tiles.map { (it as AppTile).activityLabel }

    @Test
    fun installedAppsSyncIntoTheApplicationSectionInOrder() {
        install("org.test.b", "Beta")
        install("org.test.a", "Alpha")
        install("org.test.c", "Gamma")
        // The home grid's stream sees the synced apps
        val grid = store.observeSections(true).filter { sections ->
            mine(sections.flatMap { it.collectActiveTiles() }).size == 3
        }.firstElement().test()
        store.syncInstalledAppsAsync().blockingAwait()

        // The apps are installed as Beta, Alpha, Gamma, yet the tiles come back in label order.
        assertEquals(listOf("Alpha", "Beta", "Gamma"), labels(appSectionTiles()))
        // firstElement completes on the first emission that counts all three test apps, so exactly
        // one value must arrive within the 5-second wait.
        grid.awaitDone(5, TimeUnit.SECONDS).assertValueCount(1)
    }

    @Test
    fun reorderedTilesKeepTheirNewOrder() {
        install("org.test.a", "Alpha")
        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        val apps = read { findSectionByType(Page.SectionType.APPLICATION_SECTION)!! }

        // reversed() returns a read-only List, so it is copied into an ArrayList; Alpha, Beta is
        // stored as Beta, Alpha.
        store.updateSectionTilesAsync(apps.uuid, ArrayList(appSectionTiles().reversed())).blockingAwait()
        assertEquals(listOf("Beta", "Alpha"), labels(appSectionTiles()))
    }

    @Test
    fun removedAppTurnsInactiveAndReturnsOnReinstall() {
        install("org.test.a", "Alpha")
        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        val uuid = appSectionTiles().first { labels(listOf(it)) == listOf("Beta") }.uuid

        shadowOf(app.packageManager).apply {
            clearIntentFilterForActivity(ComponentName("org.test.b", "org.test.b.Main"))
            removePackage("org.test.b")
        }
        store.syncInstalledAppsAsync().blockingAwait()
        assertEquals(listOf("Alpha"), labels(appSectionTiles()))
        // The removed app's tile is kept under the same uuid but marked INACTIVE, so it drops out
        // of the active list.
        assertEquals(Tile.State.INACTIVE, appSectionTiles(active = false).first { it.uuid == uuid }.state)

        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        // A one-element list shows that the reinstall reused the old tile and added no second
        // Beta.
        assertEquals(listOf(uuid), appSectionTiles().filter { labels(listOf(it)) == listOf("Beta") }.map { it.uuid })
    }

    @Test
    fun folderIsCreatedAndATileMovesIntoIt() {
        install("org.test.a", "Alpha")
        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        val apps = read { findSectionByType(Page.SectionType.APPLICATION_SECTION)!! }

        // The task is run through fromAction on the io scheduler, so its database work stays off
        // the main thread while the test blocks on it.
        Completable.fromAction(TileManager.CreateFolderTask(store, "Games", null, apps.uuid, 0))
            .subscribeOn(Schedulers.io()).blockingAwait()
        val folder = read { getFolderTiles().single() }
        assertEquals(listOf("Games", apps.uuid), listOf(folder.title, folder.sectionUuid))

        // Alpha, the first tile, moves to the end of the folder's own section, which leaves Beta
        // as the only active app tile in the application section.
        TileManager.moveTileToSectionEnd(store, appSectionTiles().first(), folder.folderUuid!!).blockingAwait()
        assertEquals(listOf("Alpha"), labels(read { getSectionByKey(folder.folderUuid!!)!!.collectActiveTiles() }))
        assertEquals(listOf("Beta"), labels(appSectionTiles()))
    }

    @Test
    fun deletedSectionHandsItsTilesToTheApplicationSection() {
        install("org.test.a", "Alpha")
        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        store.createApplicationSectionAsync("Extra").blockingAwait()
        val extra = read { getSections().single { it.title == "Extra" } }
        // Alpha goes to Extra, so once Extra is deleted it must come back after Beta rather than
        // in its old first place.
        store.moveTileToSectionEnd(appSectionTiles().first(), extra.uuid).blockingAwait()
        assertEquals(listOf("Beta"), labels(appSectionTiles()))

        Completable.fromAction(TileManager.DeleteSectionTask(store, extra.uuid, null))
            .subscribeOn(Schedulers.io()).blockingAwait()
        assertTrue(read { getSections() }.none { it.uuid == extra.uuid })
        assertEquals(listOf("Beta", "Alpha"), labels(appSectionTiles()))
    }

    @Test
    fun settingReadsBackItsDefaultThenTheValueWritten() {
        val settings = database.getSettingDao()
        // With nothing stored, the default passed in is what comes back.
        assertEquals(true, settings.getSetting("status-bar-show-clock", true).blockingGet())

        settings.putSetting("status-bar-show-clock", false).blockingAwait()
        assertEquals(false, settings.getSetting("status-bar-show-clock", true).blockingGet())
        assertEquals(false, settings.observeSetting("status-bar-show-clock", true).blockingFirst())
    }

    @Test
    fun settingsStoredAsNullOrAsNumbersReadBackAsTheirDefaultOrType() {
        val settings = database.getSettingDao()
        // A stored null reads back as the default, both in the one-shot read and in the observed
        // read.
        settings.putSetting("status-bar-show-clock", null).blockingAwait()
        assertEquals(true, settings.getSetting("status-bar-show-clock", true).blockingGet())
        assertEquals(true, settings.observeSetting("status-bar-show-clock", true).blockingFirst())

        settings.putSetting("columns", 7).blockingAwait()
        // The value stored as a number comes back as the Int 7, not as the default 5.
        val columns: Int? = settings.getSetting("columns", 5).blockingGet()
        assertEquals(7, columns)
    }

    @Test
    fun aSectionSortedByLaunchCountPutsItsWidgetsAfterItsApps() {
        install("org.test.a", "Alpha")
        install("org.test.b", "Beta")
        store.syncInstalledAppsAsync().blockingAwait()
        val apps = read { findSectionByType(Page.SectionType.APPLICATION_SECTION)!! }
        // One recorded launch for Beta is expected to lift it above Alpha once the section is
        // sorted by launch count.
        store.recordLaunchAsync(appSectionTiles().first { labels(listOf(it)) == listOf("Beta") }).blockingAwait()
        // The widget tile is inserted at position 0, ahead of both apps, to show that the
        // launch-count sort still places it last.
        Completable.fromAction { store.insertTileInSection(WidgetTile().apply { sectionUuid = apps.uuid; position = 0 }) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        apps.sortOrder = Page.SortOrder.LAUNCH_COUNT
        store.updateSectionAsync(apps).blockingAwait()

        val tiles = read { getSectionByKey(apps.uuid)!!.collectTiles() }
        assertEquals(listOf("Beta", "Alpha"), labels(mine(tiles)))
        assertTrue(tiles.last() is WidgetTile)
    }

    @Test
    fun oldPaperBookMigratesOnceIntoPagesAndTiles() {
        Paper.init(app)
        val section = ApplicationLauncherSection(app, 1, "Apps")
        section.items.add(ApplicationLauncherItemModel().apply { packageName = "org.test.a"; title = "My app" })
        Paper.book("wolf-launcher").write("launcher-section-0000003", section)

        // The migration runs twice, yet it must leave one section and one tile, so the second run
        // adds nothing.
        SectionMigrator(app).migrate().blockingAwait()
        SectionMigrator(app).migrate().blockingAwait()

        val pages = read { getSections() }
        assertEquals(listOf(Page.SectionType.APPLICATION_SECTION), pages.map { it.sectionType })
        val tiles = read { getAppTiles() }
        assertEquals(listOf("My app"), tiles.map { it.title })
        assertEquals(pages[0].uuid, tiles[0].sectionUuid)
    }
}

/*
 * Tests of the sections menu and of how sections show on the home grid. sectionsMenu walks the
 * sidebar with the remote: focus a card, MENU, the launcher menu row, then the sections row;
 * manageSections goes one step further and returns the manage dialog as the latest shown. Section
 * and tile changes are made straight through the DAO on an io thread and blocked on, and the tests
 * then wait for the home grid or the dialog's list to follow. The grid size test posts
 * AdjustSectionGridSizeEvent on RxBus with a changed section, without storing the change.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections

import android.app.Dialog
import android.view.KeyEvent
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.AdjustSectionGridSizeEvent
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import io.reactivex.Single
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.SectionalGridView
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sections menu of the launcher menu: managing the sections and their settings. */
class SectionsTest : LauncherTestBase() {

    private val store get() = LauncherDatabase.getDatabase(app)!!.getTileDao()

    /** From the focused tile's menu to the launcher menu's sections menu, with the remote. */
    private fun sectionsMenu(launcher: LauncherActivity) {
        // A tile with the focus, as the D-pad gives it after the grid changed
        views(launcher.findViewById(R.id.content)).first { it is ApplicationCardView }.requestFocus()
        // MENU opens the focused tile's menu, and the launcher menu is one of its rows.
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        val launcherMenu = app.getString(R.string.launcher_menu)
        // The page may be missing at first, so its texts are read through a nullable view until
        // the row shows.
        waitUntil("the tile's menu") { shownTexts(sidebarPage(launcher)?.view).contains(launcherMenu) }
        choose(launcher, launcherMenu)
        choose(launcher, app.getString(R.string.launcher_menu_sections))
    }

    private fun manageSections(launcher: LauncherActivity): Dialog {
        sectionsMenu(launcher)
        val manage = app.getString(R.string.manage_sections)
        waitUntil("the sections menu") { shownTexts(sidebarPage(launcher)?.view).contains(manage) }
        choose(launcher, manage)
        // The manage sections dialog is the latest one shown after the choice.
        return ShadowDialog.getLatestDialog()
    }

    /** The texts the home grid shows: section titles and tile titles. */
    private fun homeTexts(launcher: LauncherActivity) =
        shownTexts(views(launcher.findViewById(R.id.content)).first { it is SectionalGridView })

    @Test
    fun aSectionAddedInManageSectionsShowsOnHome() {
        val launcher = startLauncher()
        val manage = manageSections(launcher)

        // Adding a section opens a second dialog whose title field and apply button create it.
        choose(manage, app.getString(R.string.manage_sections_add_section))
        val create = ShadowDialog.getLatestDialog()
        create.findViewById<TextView>(R.id.title_edit_text).text = "Games"
        create.findViewById<TextView>(R.id.apply_button).performClick()

        waitUntil("the new section on home") { homeTexts(launcher).contains("Games") }
        // The toast names the new section through the formatted success string.
        assertEquals(app.getString(R.string.manage_sections_add_section_success, "Games"), ShadowToast.getTextOfLatestToast())
        waitUntil("the new section in the list") { shownTexts(manage.window!!.decorView).contains("Games") }
    }

    @Test
    fun aRemovedSectionsTilesGoBackToTheApplicationSection() {
        val launcher = startLauncher()
        Completable.fromAction {
            // The new section is looked up again by title to get the uuid the move needs.
            store.createApplicationSection("Games", -1)
            val games = store.getSections().first { it.title == "Games" }
            store.moveTileToSection(store.getAppTiles().first { it.activityLabel == "Beta" }, games.uuid, 0)
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // Both the section title and its only tile must show before the dialog is opened.
        waitUntil("the section with its tile") { homeTexts(launcher).containsAll(listOf("Games", "Beta")) }
        val manage = manageSections(launcher)

        // Games' row, then its delete button
        press(manage, KeyEvent.KEYCODE_DPAD_DOWN)
        press(manage, KeyEvent.KEYCODE_DPAD_DOWN)
        press(manage, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(manage, KeyEvent.KEYCODE_DPAD_CENTER)
        // The confirmation names the section that is about to be removed.
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.manage_sections_remove_section_confirmation_message, "Games"),
            confirm.findViewById<TextView>(R.id.content_text_view).text.toString())
        confirm.findViewById<TextView>(R.id.apply_button).performClick()

        waitUntil("the section gone from home") { !homeTexts(launcher).contains("Games") }
        // Beta returns to the end of the application section, after Alpha, Gamma and the
        // launcher's tile.
        assertEquals(listOf("Alpha", "Gamma", app.getString(R.string.app_name), "Beta"), tileTitles(launcher))
        // The lambda runs on the io thread once the empty Completable completes, and only the
        // widget and application sections may remain.
        assertEquals(listOf(Page.SectionType.WIDGET_SECTION, Page.SectionType.APPLICATION_SECTION),
            Completable.complete().subscribeOn(Schedulers.io()).toSingle { store.getSections().map { it.sectionType } }.blockingGet())
    }

    @Test
    fun aSectionRemovedWhileItIsMovedLeavesTheMoveKeysWorking() {
        val launcher = startLauncher()
        store.createApplicationSectionAsync("Games").blockingAwait()
        waitUntil("the new section on home") { homeTexts(launcher).contains("Games") }
        val manage = manageSections(launcher)

        // Games' move button, then move mode
        press(manage, KeyEvent.KEYCODE_DPAD_DOWN)
        press(manage, KeyEvent.KEYCODE_DPAD_DOWN)
        press(manage, KeyEvent.KEYCODE_DPAD_CENTER)
        // Games is deleted from the database while its row is in move mode.
        Completable.fromAction { store.deleteSection(store.getSections().first { it.title == "Games" }.uuid, null) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The dialog's list must drop the row before the keys are tried again.
        waitUntil("the section gone from the list") { !shownTexts(manage.window!!.decorView).contains("Games") }

        // Down and center after the deletion must still be handled, with the sections left as
        // widget then application.
        press(manage, KeyEvent.KEYCODE_DPAD_DOWN)
        press(manage, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(listOf(Page.SectionType.WIDGET_SECTION, Page.SectionType.APPLICATION_SECTION),
            Single.fromCallable { store.getSections().map { it.sectionType } }.subscribeOn(Schedulers.io()).blockingGet())
    }

    private fun widgetCards(launcher: LauncherActivity) =
        views(launcher.findViewById(R.id.content)).filterIsInstance<WidgetCardView>()

    @Test
    fun aWidgetSectionWithFewerTilesThanItsGridShowsThemAllAndTakesALargerGrid() {
        val launcher = startLauncher()
        // The widget section starts with three widget tiles.
        waitUntil("the widget section's three tiles") { widgetCards(launcher).size == 3 }
        val widgets = Single.fromCallable {
            val section = store.findSectionByType(Page.SectionType.WIDGET_SECTION)!!
            // Every tile after the first two is deleted, so three become two.
            store.getWidgetsInSection(section.uuid).drop(2).forEach { store.deleteWidgets(it) }
            section
        }.subscribeOn(Schedulers.io()).blockingGet()
        waitUntil("the two tiles left") { widgetCards(launcher).size == 2 }

        // One more column, as the section's settings post it while their slider moves
        val width = widgetCards(launcher)[0].width
        // The column count is changed only on the object returned above and reaches the grid
        // through the posted event; with more columns, each tile gets narrower.
        widgets.columns = 4
        RxBus.getInstance().post(AdjustSectionGridSizeEvent(widgets))
        waitUntil("narrower tiles") { widgetCards(launcher)[0].width < width }
    }

    @Test
    fun sectionsOfDifferentWidthsShowOnHomeDownToTheLast() {
        val launcher = startLauncher()
        // Each with a grid of its own width, as their settings allow
        Completable.fromAction {
            // Each section is created, found again by title, and stored with its own column count.
            listOf("Games" to 11, "Music" to 12, "News" to 10).forEach { (title, columns) ->
                store.createApplicationSection(title, -1)
                store.updateSections(store.getSections().first { it.title == title }.apply { this.columns = columns })
            }
        }.subscribeOn(Schedulers.io()).blockingAwait()
        waitUntil("the new sections on home") { homeTexts(launcher).contains("Games") }
        // Scrolled down to the last of them, each section is laid out in turn
        val grid = views(launcher.findViewById(R.id.content)).first { it is SectionalGridView } as SectionalGridView
        // Scrolling to the adapter's last position makes each section between be laid out until
        // News shows.
        grid.scrollToPosition(grid.adapter!!.itemCount - 1)
        waitUntil("the last section") { homeTexts(launcher).contains("News") }
    }
}

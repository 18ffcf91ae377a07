/*
 * The helpers chain the way a user works with the remote. focusTile puts the focus on a card,
 * chooseFromMenu waits for a focused card, opens the sidebar with MENU and hands off to chooseRow,
 * and createFolder builds on chooseFromMenu and fills the folder dialog. storedApps reads the
 * application section's order from the database on an io thread, so the tests check the stored
 * order and the shown titles separately. openedFolder finds the open folder by its fragment tag
 * and returns null once it closes. Dialog buttons go through click, which idles the main looper
 * after each click.
 */
package com.dramerix.firelauncher.screens.launcher

import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.screens.launcher.dialog.DialogRequestPassword
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.EditableGridView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The actions of a tile's menu: move mode, folders, moving a tile into a folder or another
 * section.
 */
class TileActionsTest : LauncherTestBase() {
    /** Gives the focus to the grid's tile with this title, as the D-pad does. */
    private fun focusTile(launcher: LauncherActivity, title: String) {
        // first throws if no card has that title; the looper is idled so focus callbacks run
        // before the next key.
        views(launcher.findViewById(R.id.content)).filterIsInstance<ApplicationCardView>()
            .first { it.findViewById<TextView>(R.id.title).text == title }.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the focused tile's menu with the MENU key and chooses the row with this title. */
    private fun chooseFromMenu(launcher: LauncherActivity, row: String) {
        // The menu belongs to the focused tile, so MENU is pressed only once a card inside the
        // content holds the focus.
        waitUntil("a tile's focus") { launcher.findViewById<View>(R.id.content).findFocus() is ApplicationCardView }
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        chooseRow(launcher, row)
    }

    /** Chooses a row of the sidebar's page once the page shows it and has the focus. */
    private fun chooseRow(launcher: LauncherActivity, row: String) {
        val page = launcher.findViewById<View>(R.id.sidebar_content)
        // The page must both show the row and hold the focus before choose acts on it.
        waitUntil("the row $row") { page.hasFocus() && shownTexts(page).contains(row) }
        choose(launcher, row)
    }

    /** A click, and the main looper's turn that lets the next button take clicks again. */
    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A getter, so every use asks the database again rather than keeping one DAO from before the
     * launcher started.
     */
    private val store get() = LauncherDatabase.getDatabase(app)!!.getTileDao()

    /** The packages of the application section's app tiles as stored, in their order. */
    private fun storedApps() = Single.fromCallable {
        val section = store.findSectionByType(Page.SectionType.APPLICATION_SECTION)!!
        // Only active tiles are read, sorted by their stored position; the cast means the section
        // may hold only app tiles when this is called.
        store.getSectionByKey(section.uuid)!!.collectActiveTiles().sortedBy { it.position }.map { (it as AppTile).packageName }
    }.subscribeOn(Schedulers.io()).blockingGet()

    private fun titles(dialog: Dialog) = views(dialog.window!!.decorView)
        .filterIsInstance<ApplicationCardView>().map { it.findViewById<TextView>(R.id.title).text.toString() }

    /** Creates a folder from the focused tile's menu, as the user fills in the dialog. */
    private fun createFolder(launcher: LauncherActivity, name: String, password: String? = null) {
        chooseFromMenu(launcher, app.getString(R.string.application_menu_create_folder))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.folder_name_text_view).text = name
        // The checkbox is clicked first, and both password fields get the same value so the dialog
        // accepts them.
        if (password != null) {
            click(dialog.findViewById(R.id.password_protected_checkbox))
            dialog.findViewById<TextView>(R.id.password_text_view).text = password
            dialog.findViewById<TextView>(R.id.password2_text_view).text = password
        }
        click(dialog.findViewById(R.id.apply_button))
        // Creation is done only when the folder's name shows among the grid's titles.
        waitUntil("the folder tile") { tileTitles(launcher).contains(name) }
    }

    /**
     * null when no fragment has that tag, which is how the tests see a folder closed.
     */
    private fun openedFolder(launcher: LauncherActivity) =
        launcher.supportFragmentManager.findFragmentByTag("folder-dialog-fragment") as FolderDialogFragment?

    @Test
    fun moveModeMovesTheTileWithTheDpadAndKeepsTheNewOrder() {
        val launcher = startLauncher()

        // Move is chosen on the first tile, Alpha; right swaps it with Beta and center drops it,
        // so the stored order becomes b, a, c, then the launcher.
        chooseFromMenu(launcher, app.getString(R.string.application_menu_move))
        waitUntil("the move handle") { launcher.findViewById<View>(R.id.content).findFocus()?.findViewById<View>(R.id.move)?.isShown == true }
        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        // The stored order may lag behind the drop, hence the wait before the shown titles are
        // compared.
        waitUntil("the stored order") { storedApps() == listOf("org.test.b", "org.test.a", "org.test.c", app.packageName) }
        assertEquals(listOf("Beta", "Alpha", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
        // Back in the default state, the center key launches the focused tile again
        shadowOf(launcher).clearNextStartedActivities()
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        // Once move mode ends, the center key again starts the focused tile through StartActivity.
        assertEquals(StartActivityName, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun inAHorizontalSectionMoveModeKeepsATileOfTheBottomRowInItsColumn() {
        // The default application section is stored as horizontal before the launcher starts, so
        // the grid is built that way from the start.
        Completable.fromAction {
            store.updateSections(store.createDefaultApplicationSection().apply { orientation = Page.Orientation.HORIZONTAL })
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val launcher = startLauncher()
        // The horizontal grid holds the four tiles as the children of one EditableGridView.
        assertTrue(views(launcher.window.decorView).any { it is EditableGridView && it.childCount == 4 })
        focusTile(launcher, "Beta")

        chooseFromMenu(launcher, app.getString(R.string.application_menu_move))
        waitUntil("the move handle") { launcher.findViewById<View>(R.id.content).findFocus()?.findViewById<View>(R.id.move)?.isShown == true }
        // Beta is in the bottom row of the first column: down leaves it there, right swaps it with the next column's
        press(launcher, KeyEvent.KEYCODE_DPAD_DOWN)
        press(launcher, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        // With two rows, the columns are (Alpha, Beta) and (Gamma, launcher); Beta swaps with the
        // launcher's tile, giving a, launcher, c, b.
        waitUntil("the stored order") { storedApps() == listOf("org.test.a", app.packageName, "org.test.c", "org.test.b") }
    }

    @Test
    fun aFolderCreatedFromTheMenuShowsOnTheGridAndOpens() {
        val launcher = startLauncher()

        createFolder(launcher, "Games")
        focusTile(launcher, "Games")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        waitUntil("the folder dialog") { openedFolder(launcher)?.dialog?.isShowing == true }
        // The opened folder's title field shows the name given when it was created.
        assertEquals("Games", openedFolder(launcher)!!.titleEditText.text.toString())
    }

    @Test
    fun aTileMovedToAFolderShowsInsideIt() {
        val launcher = startLauncher()
        createFolder(launcher, "Games")

        focusTile(launcher, "Gamma")
        chooseFromMenu(launcher, app.getString(R.string.application_menu_move_to_folder))
        // The folder is chosen by its name in the sidebar's list of folders.
        chooseRow(launcher, "Games")
        waitUntil("the tile leaving the grid") { !tileTitles(launcher).contains("Gamma") }

        focusTile(launcher, "Games")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        // The folder dialog's cards must list Gamma alone.
        waitUntil("the folder's tiles") { openedFolder(launcher)?.dialog?.let { titles(it) } == listOf("Gamma") }
        // Selected there, the tile starts its app and the folder closes
        shadowOf(launcher).clearNextStartedActivities()
        // The key goes to the folder's dialog window; the started intent names the app in its
        // "packageName" extra.
        press(openedFolder(launcher)!!.dialog!!, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("org.test.c", shadowOf(launcher).nextStartedActivity.getStringExtra("packageName"))
        waitUntil("the folder's closing") { openedFolder(launcher) == null }
    }

    @Test
    fun aFolderCoveredForAMomentStillShowsATileMovedIntoIt() {
        val launcher = startLauncher()
        createFolder(launcher, "Games")
        focusTile(launcher, "Games")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        waitUntil("the folder dialog") { openedFolder(launcher)?.dialog?.isShowing == true }

        // Another screen covers it for a moment: paused, then resumed
        val folder = openedFolder(launcher)!!
        // Limiting the fragment to STARTED pauses it and lifting the limit resumes it; commitNow
        // applies each step at once.
        launcher.supportFragmentManager.beginTransaction().setMaxLifecycle(folder, Lifecycle.State.STARTED).commitNow()
        launcher.supportFragmentManager.beginTransaction().setMaxLifecycle(folder, Lifecycle.State.RESUMED).commitNow()
        // The move goes straight to the database at position 0 of the folder, and the resumed
        // dialog must still pick it up.
        Completable.fromAction { store.moveTileToSection(store.getAppTiles().first { it.activityLabel == "Gamma" }, folder.folder.folderUuid, 0) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        waitUntil("the tile in the folder") { titles(folder.dialog!!) == listOf("Gamma") }
    }

    @Test
    fun theCreateFolderDialogRefusesAnEmptyNameAndUnequalPasswords() {
        val launcher = startLauncher()
        chooseFromMenu(launcher, app.getString(R.string.application_menu_create_folder))
        val dialog = ShadowDialog.getLatestDialog()
        val error = dialog.findViewById<TextView>(R.id.error_text_view)

        // An empty name is refused first, with its own error text.
        click(dialog.findViewById(R.id.apply_button))
        assertEquals(app.getString(R.string.dialog_create_folder_error_empty_name), error.text.toString())

        dialog.findViewById<TextView>(R.id.folder_name_text_view).text = "Games"
        click(dialog.findViewById(R.id.password_protected_checkbox))
        dialog.findViewById<TextView>(R.id.password_text_view).text = "1234"
        dialog.findViewById<TextView>(R.id.password2_text_view).text = "4321"
        // With the name set but the two passwords unequal, the dialog shows the mismatch, stays
        // open and no folder tile appears.
        click(dialog.findViewById(R.id.apply_button))
        assertEquals(app.getString(R.string.dialog_request_password_error_passwords_are_not_equal), error.text.toString())
        assertTrue(dialog.isShowing)
        assertFalse(tileTitles(launcher).contains("Games"))
    }

    @Test
    fun thePasswordSetWithTheFolderLockIsAskedAtTheNextOpening() {
        val launcher = startLauncher()
        createFolder(launcher, "Games")
        focusTile(launcher, "Games")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        waitUntil("the folder dialog") { openedFolder(launcher)?.dialog?.isShowing == true }

        val folder = openedFolder(launcher)!!.dialog!!
        // The lock button opens a password dialog whose two fields are filled alike and applied,
        // then the folder is closed.
        click(folder.findViewById(R.id.lock_button))
        val lock = ShadowDialog.getLatestDialog()
        lock.findViewById<TextView>(R.id.password_text_view).text = "1234"
        lock.findViewById<TextView>(R.id.password2_text_view).text = "1234"
        click(lock.findViewById(R.id.apply_button))
        click(folder.findViewById(R.id.cancel_button))
        waitUntil("the folder's closing") { openedFolder(launcher) == null }
        Thread.sleep(200)

        focusTile(launcher, "Games")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        // At the next opening a DialogRequestPassword shows instead of the folder.
        assertTrue(ShadowDialog.getLatestDialog() is DialogRequestPassword)
        assertNull(openedFolder(launcher))
    }

    @Test
    fun aFolderWithAPasswordOpensOnlyWithTheRightOne() {
        val launcher = startLauncher()
        createFolder(launcher, "Secret", password = "1234")

        focusTile(launcher, "Secret")
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)
        val request = ShadowDialog.getLatestDialog()
        request.findViewById<TextView>(R.id.password_text_view).text = "4321"
        // A wrong password shows its error text and keeps the folder closed.
        click(request.findViewById(R.id.apply_button))
        assertNull(openedFolder(launcher))
        assertEquals(app.getString(R.string.dialog_request_password_error_wrong_password),
            request.findViewById<TextView>(R.id.error_text_view).text.toString())

        request.findViewById<TextView>(R.id.password_text_view).text = "1234"
        click(request.findViewById(R.id.apply_button))
        // The right password opens the folder and closes the request dialog.
        waitUntil("the folder dialog") { openedFolder(launcher)?.dialog?.isShowing == true }
        assertFalse(request.isShowing)
    }

    @Test
    fun aTileMovedToAnotherSectionLeavesItsOwn() {
        val launcher = startLauncher()
        // The section is created through the DAO's Completable, and the test blocks until it is
        // stored.
        store.createApplicationSectionAsync("Games").blockingAwait()
        waitUntil("the new section") { views(launcher.window.decorView).any { (it as? TextView)?.text == "Games" } }
        focusTile(launcher, "Beta")
        chooseFromMenu(launcher, app.getString(R.string.application_menu_move_to_section))
        chooseRow(launcher, "Games")

        // The application section no longer holds org.test.b, while the home still shows Beta, now
        // in Games.
        waitUntil("the tile in the other section") { !storedApps().contains("org.test.b") }
        assertTrue(tileTitles(launcher).contains("Beta"))
    }

    companion object {
        /**
         * Fully qualified, and compared with the class name of the component the launcher starts.
         */
        private val StartActivityName = com.dramerix.firelauncher.screens.startactivity.StartActivity::class.java.name
    }
}

/*
 * Renames the application section from the launcher menu's sections menu and checks that home
 * shows the new title. Each step opens a sidebar page or dialog and polls until an expected text
 * is shown before choosing the next entry, because the menus appear asynchronously. The rename
 * goes through a second input dialog on top of the section config dialog.
 */
package com.dramerix.firelauncher.screens.profile

import android.view.KeyEvent
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.tvsupport.widget.SectionalGridView
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The application section's settings, from the launcher menu's sections menu. */
class SectionConfigTest : LauncherTestBase() {

    @Test
    fun aRenamedApplicationSectionShowsItsNewTitleOnHome() {
        val launcher = startLauncher()
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        val launcherMenu = app.getString(R.string.launcher_menu)
        // Choosing before the text is shown would find no entry, so each menu step first waits for
        // its page.
        waitUntil("the tile's menu") { shownTexts(sidebarPage(launcher)?.view).contains(launcherMenu) }
        choose(launcher, launcherMenu)
        choose(launcher, app.getString(R.string.launcher_menu_sections))
        val applications = app.getString(R.string.application_section_title)
        waitUntil("the sections menu") { shownTexts(sidebarPage(launcher)?.view).contains(applications) }
        choose(launcher, applications)

        // single() fails the test if the sections menu opened no config dialog or more than one.
        val config = launcher.supportFragmentManager.fragments.filterIsInstance<SectionConfigDialog>().single().dialog!!
        val changeTitle = app.getString(R.string.section_menu_change_title)
        waitUntil("the section's settings") { shownTexts(config.window!!.decorView).contains(changeTitle) }
        choose(config, changeTitle)
        // The change-title choice opens its input as a separate dialog, taken as the latest one
        // shown.
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<TextView>(R.id.input).text = "Favourites"
        input.findViewById<TextView>(R.id.apply_button).performClick()
        // The config dialog's own header shows 'Section: ' plus the new title first.
        waitUntil("the dialog's new title") { shownTexts(config.window!!.decorView).contains("Section: Favourites") }
        press(config, KeyEvent.KEYCODE_BACK)

        // A lambda rather than a value, so the grid is looked up anew on every poll.
        val grid = { views(launcher.findViewById(R.id.content)).first { it is SectionalGridView } }
        waitUntil("the new title on home") { shownTexts(grid()).contains("Favourites") }
        // The rename must keep the section's tiles: four ApplicationCardViews stay in the grid.
        waitUntil("the section's tiles on home") { views(grid()).count { it is ApplicationCardView } == 4 }
    }
}

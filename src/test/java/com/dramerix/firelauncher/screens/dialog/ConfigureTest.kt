/*
 * Drives an app tile's configure dialog from the home screen under native graphics, so bitmap
 * pixels can be read back. MENU on the focused tile opens the sidebar menu, and its Configure row
 * opens the dialog. Rows are then chosen by their string resources, and each test backs out with
 * BACK presses. Results are checked in two places. One is the stored AppTile, read through the
 * TileManager from the Toothpick scope on a worker thread. The other is what the first home card
 * shows.
 */
package com.dramerix.firelauncher.screens.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import toothpick.Toothpick
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Configuring an app tile from its menu: the configure dialog's screens, saved on closing. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConfigureTest : LauncherTestBase() {

    /** MENU on the focused tile (Alpha), then its menu's Configure row: the configure dialog. */
    private fun configureFocusedTile(launcher: LauncherActivity): Dialog {
        // Polls until focus sits on a card, so MENU reaches a tile rather than some other view.
        waitUntil("the focused tile") { launcher.window.decorView.findFocus() is ApplicationCardView }
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        val configure = app.getString(R.string.application_menu_configure)
        waitUntil("the tile's menu") { shownTexts(sidebarPage(launcher)?.view).contains(configure) }
        choose(launcher, configure)
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Resolves the resource to its text, so the shared choose can match the row by its title.
     */
    private fun choose(dialog: Dialog, titleRes: Int) = choose(dialog, app.getString(titleRes))

    /** The stored app tile with the label, read off the main thread as the database requires. */
    private fun stored(label: String): AppTile {
        val store = Toothpick.openScope(LauncherApplication::class.java).getInstance(TileManager::class.java)
        return Executors.newSingleThreadExecutor().submit(Callable { store.getAppTiles().first { it.activityLabel == label } }).get()
    }

    private fun homeCard(launcher: LauncherActivity) =
        views(launcher.window.decorView).filterIsInstance<ApplicationCardView>().first()

    /** The colour the card's background shows in its middle. */
    private fun shownColour(card: ApplicationCardView): Int? {
        // Child 1's background is read only when it is a BitmapDrawable; otherwise the null result
        // keeps the caller's wait polling.
        val bitmap = (card.getChildAt(1).background as? BitmapDrawable)?.bitmap ?: return null
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    /** Colours alike but for the rounding of a premultiplied bitmap. */
    private fun near(a: Int, b: Int) = (0..24 step 8).all { Math.abs((a shr it and 0xff) - (b shr it and 0xff)) <= 3 }

    @Test
    fun aTileRenamedInItsConfigurationShowsTheNewTitleOnHome() {
        val launcher = startLauncher()
        val dialog = configureFocusedTile(launcher)

        choose(dialog, R.string.dialog_configure_application_update_title)
        choose(dialog, R.string.dialog_configure_application_change_title)
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.input).setText("Films")
        input.findViewById<View>(R.id.apply_button).performClick()
        // Back to the first screen, then the dialog closes and saves
        press(dialog, KeyEvent.KEYCODE_BACK)
        press(dialog, KeyEvent.KEYCODE_BACK)

        waitUntil("the renamed tile") { tileTitles(launcher).first() == "Films" }
        // The renamed tile keeps first place, and the others stay in order, ending with the tile
        // titled with the app's own name.
        assertEquals(listOf("Films", "Beta", "Gamma", app.getString(R.string.app_name)), tileTitles(launcher))
    }

    @Test
    fun aSolidBackgroundColourIsStoredAndShownOnHome() {
        val launcher = startLauncher()
        val dialog = configureFocusedTile(launcher)

        choose(dialog, R.string.dialog_configure_tile_update_background)
        choose(dialog, R.string.dialog_configure_tile_solid_color_background)
        choose(dialog, R.string.menu_item_background_color_alpha)
        // One DPAD_LEFT on the alpha row is expected to lower the stored alpha to 250.
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT)
        repeat(3) { press(dialog, KeyEvent.KEYCODE_BACK) }

        // Waits on the store first, so the colour compared on home below is the one already saved.
        waitUntil("the saved colour") { Color.alpha(stored("Alpha").backgroundColor) == 250 }
        assertEquals(Tile.Background.SOLID_COLOR, stored("Alpha").background)
        val colour = stored("Alpha").backgroundColor
        // near compares the bytes at shifts 0, 8, 16 and 24, allowing a difference of up to 3 in
        // each. For example, 0xFAFF0000 and 0xF9FE0201 still match despite premultiplied rounding.
        waitUntil("the colour on home") { shownColour(homeCard(launcher))?.let { near(it, colour) } == true }
    }

    @Test
    fun aHiddenIconLeavesTheHomeTileWithItsTitleOnly() {
        val launcher = startLauncher()
        val dialog = configureFocusedTile(launcher)

        choose(dialog, R.string.dialog_configure_application_update_icon)
        // The show-icon row is chosen once, and the home card is then expected to hide its icon
        // while its title stays visible.
        choose(dialog, R.string.dialog_configure_application_show_icon)
        press(dialog, KeyEvent.KEYCODE_BACK)
        press(dialog, KeyEvent.KEYCODE_BACK)

        waitUntil("the tile without its icon") { homeCard(launcher).findViewById<View>(R.id.icon).visibility == View.GONE }
        assertEquals(View.VISIBLE, homeCard(launcher).findViewById<View>(R.id.title).visibility)
    }
}

/*
 * Checks pinned shortcuts on the home screen. A hand-built pin request is broadcast as an
 * install-shortcut intent, after which a tile labelled Compose must appear. Pressing that tile
 * starts the shortcut only when the shadow LauncherApps has been granted host permission. The
 * StartingLauncherApps shadow records each start in a static list, and pinCompose clears that
 * list, so every test pins before it asserts on it. The third test deletes the tile through its
 * sidebar menu and a confirmation dialog.
 */
package com.dramerix.firelauncher.receivers

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherTestBase
import com.dramerix.firelauncher.screens.launcher.LauncherActivity
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@Config(shadows = [ShortcutIntentReceiverTest.StartingLauncherApps::class])
class ShortcutIntentReceiverTest : LauncherTestBase() {
    /** Robolectric's LauncherApps can't start a shortcut: this one records the start instead. */
    @Implements(LauncherApps::class)
    class StartingLauncherApps : ShadowLauncherApps() {
        @Implementation
        override fun startShortcut(shortcut: ShortcutInfo, sourceBounds: Rect?, startActivityOptions: Bundle?) {
            // Each start is stored as package#id, so the expected entry for Gamma's shortcut is
            // org.test.c#compose.
            started.add(shortcut.`package` + "#" + shortcut.id)
        }

        companion object {
            /**
             * Static so the test can read what the shadow instance recorded; the list outlives a
             * single test until pinCompose clears it.
             */
            val started = ArrayList<String>()
        }
    }

    private val launcherApps get() = app.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

    /** Gamma's "Compose" shortcut, pinned as the device hands a pin request to the launcher. */
    private fun pinCompose(launcher: LauncherActivity) {
        // ShortcutInfo.Builder takes the shortcut's package from its context, so this override
        // makes the shortcut belong to org.test.c rather than to the test app.
        val gamma = object : ContextWrapper(app) { override fun getPackageName() = "org.test.c" }
        val shortcut = ShortcutInfo.Builder(gamma, "compose").setShortLabel("Compose")
            .setIntent(Intent(Intent.ACTION_VIEW))
            .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))).build()
        shadowOf(launcherApps).addDynamicShortcut(shortcut)
        StartingLauncherApps.started.clear()
        // PinItemRequest has no public constructor, so one is built by reflection around a proxy
        // for the hidden IPinItemRequest interface. The proxy answers getShortcutInfo with the
        // shortcut, isValid with true and any other call with null.
        val inner = Class.forName("android.content.pm.IPinItemRequest")
        val request = LauncherApps.PinItemRequest::class.java
            .getDeclaredConstructor(inner, Int::class.javaPrimitiveType).apply { isAccessible = true }
            .newInstance(Proxy.newProxyInstance(inner.classLoader, arrayOf(inner)) { _, method, _ ->
                when (method.name) { "getShortcutInfo" -> shortcut; "isValid" -> true; else -> null }
            }, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT)
        app.sendBroadcast(Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request))
        waitUntil("the shortcut tile") { tileTitles(launcher).contains("Compose") }
    }

    private fun focusCompose(launcher: LauncherActivity) {
        views(launcher.findViewById(R.id.content)).filterIsInstance<ApplicationCardView>()
            .first { it.findViewById<TextView>(R.id.title).text == "Compose" }.requestFocus()
    }

    @Test
    fun anInstallShortcutBroadcastMakesATileThatStartsTheShortcut() {
        val launcher = startLauncher()
        // Host permission is granted before the pin so that the later DPAD_CENTER can start the
        // shortcut; the next test leaves it out.
        shadowOf(launcherApps).setHasShortcutHostPermission(true)

        pinCompose(launcher)
        assertEquals(app.getString(R.string.success_shortcut_created), ShadowToast.getTextOfLatestToast())
        focusCompose(launcher)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        assertEquals(listOf("org.test.c#compose"), StartingLauncherApps.started)
    }

    @Test
    fun aShortcutTileStartsNothingWhileTheLauncherIsNotTheDefault() {
        val launcher = startLauncher()
        pinCompose(launcher)

        focusCompose(launcher)
        press(launcher, KeyEvent.KEYCODE_DPAD_CENTER)

        // With no host permission granted, the press shows this error toast and the shadow records
        // no start.
        assertEquals(app.getString(R.string.error_only_default_launcher_is_allowed_to_start_shortcuts),
            ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), StartingLauncherApps.started)
    }

    @Test
    fun theShortcutMenuDeletesTheTile() {
        val launcher = startLauncher()
        pinCompose(launcher)

        focusCompose(launcher)
        press(launcher, KeyEvent.KEYCODE_MENU)
        settleSidebar(launcher)
        waitUntil("the menu's focus") { launcher.findViewById<View>(R.id.sidebar_content).hasFocus() }
        choose(launcher, app.getString(R.string.shortcut_menu_delete))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.apply_button).performClick()
        // Idles the main looper so the work posted by the confirm click runs before the tile list
        // is polled.
        shadowOf(Looper.getMainLooper()).idle()

        waitUntil("the tile's removal") { !tileTitles(launcher).contains("Compose") }
    }
}

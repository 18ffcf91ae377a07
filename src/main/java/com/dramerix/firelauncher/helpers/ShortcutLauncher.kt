/*
 * Starts an API 26 pinned shortcut from a tile whose URI has the form
 * "shortcut-v26:<package>#<shortcut id>". Only an app holding shortcut host permission, which the
 * system gives to the default launcher, may start shortcuts, so that check comes first. The method
 * then queries each user profile for the id and starts the first enabled match. Every failure
 * shows an error toast and returns false.
 */
package com.dramerix.firelauncher.helpers

import es.dmoral.toasty.Toasty
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.LauncherApps
import android.net.Uri
import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.ShortcutTile

object ShortcutLauncher {
    @TargetApi(26)
    fun launchPinnedShortcut(context: Context, tile: ShortcutTile): Boolean {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps

        if (!launcherApps.hasShortcutHostPermission()) {
            Toasty.error(context,
                    context.getString(R.string.error_only_default_launcher_is_allowed_to_start_shortcuts))
                    .show()

            return false
        }

        // Example: "shortcut-v26:com.example.app#id42" gives package "com.example.app" here and
        // shortcut id "id42" on the next line; the URI must carry a fragment for the id.
        val packageName = parseSchemeSpecificPart(tile.uri)
        val shortcutId = Uri.parse(tile.uri).fragment!!

        // Shortcut query to check that shortcut we want to launch exist
        val shortcutQueryBundle = LauncherApps.ShortcutQuery()
                .setPackage(packageName)
                .setShortcutIds(listOf(shortcutId))
                .setQueryFlags(
                        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or
                                LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED or
                                LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST)

        // Check all profiles: owner, alternate (including work profile)
        for (profile in launcherApps.profiles) {
            val shortcuts = launcherApps.getShortcuts(shortcutQueryBundle, profile)

            if (shortcuts != null && shortcuts.size > 0) {
                val appShortcut = shortcuts[0]

                // A disabled match lets the loop try the next profile; an enabled one ends the
                // search, giving true if it starts, or false after toasting the exception message.
                if (appShortcut.isEnabled) {
                    try {
                        launcherApps.startShortcut(shortcuts[0], null, null)

                        return true
                    } catch (e: Exception) {
                        Toasty.error(context, e.message.toString()).show()
                    }

                    return false
                }
            }
        }

        Toasty.error(context,
                context.getString(R.string.error_application_not_found_to_launch_shortcut))
                .show()

        return false
    }

    fun parseSchemeSpecificPart(uri: String): String {
        return Uri.parse(uri).schemeSpecificPart
    }
}

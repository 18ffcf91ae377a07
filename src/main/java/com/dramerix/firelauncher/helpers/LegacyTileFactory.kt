/*
 * Builds tiles from pre-API-26 shortcut-creation intents and launches them, storing each shortcut
 * as an intent URI string. createTileFromIntent takes the name, target intent and icon from the
 * intent extras, saves the icon through ShortcutTileHelper.saveShortcutIcon and stores
 * target.toUri(0) in tile.uri. launchIntentUri later rebuilds the intent from that string with
 * Intent.parseUri and starts it, so both calls keep flags 0 for the string to read back the same
 * way.
 */
package com.dramerix.firelauncher.helpers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import androidx.core.content.res.ResourcesCompat
import com.dramerix.firelauncher.room.entity.ShortcutTile

object LegacyTileFactory {
    /**
     * Launch the tile's intent URI, return whether that action was successful
     * @param tile shortcut tile to process
     */
    fun launchIntentUri(context: Context, tile: ShortcutTile): Boolean {
        var result = false

        try {
            // A parse error, a missing activity or a refused start is caught here and reported as
            // false instead of reaching the caller.
            val intent = Intent.parseUri(tile.uri, 0)
            context.startActivity(intent)
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Receive shortcut intent, creates and return ShortcutTile object from it
     * @param context Context
     * @param shortcutIntent Shortcut creating intent
     */
    fun createTileFromIntent(context: Context, shortcutIntent: Intent): ShortcutTile? {
        val tile = ShortcutTile()
        val packageManager = context.packageManager
        var name = shortcutIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)

        Logger.decorateMessage("Shortcut name $name")

        // try to extract application name
        if (name == null) {
            try {
                val info = packageManager.getActivityInfo(shortcutIntent.component, 0)
                name = info.loadLabel(packageManager).toString()

                Logger.decorateMessage("Shortcut name is null, using app label: $name")
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // A shortcut intent without EXTRA_SHORTCUT_INTENT has nothing to launch, so it gives no
        // tile.
        var target = shortcutIntent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT) ?: return null

        // Gives every stored target an action, so an intent sent with only a component or data
        // still resolves when launched.
        if (target.action == null) {
            target.action = Intent.ACTION_VIEW
        }

        val uri = target.toUri(0)

        Logger.decorateMessage("Shortcut target $uri")

        // Icons are tried in order: a bitmap embedded in the intent, then a named drawable
        // resource in another package, then the target activity's own icon.
        var iconBitmap: Bitmap? = shortcutIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)

        if (iconBitmap != null) {
            Logger.decorateMessage("Shortcut $name has embedded icon")
        } else {
            val iconRes = shortcutIntent.getParcelableExtra<Intent.ShortcutIconResource>(Intent.EXTRA_SHORTCUT_ICON_RESOURCE)

            if (iconRes != null) {
                Logger.decorateMessage("Received icon package name ${iconRes.packageName}")
                Logger.decorateMessage("Received icon resource name ${iconRes.resourceName}")

                try {
                    val resources = packageManager.getResourcesForApplication(iconRes.packageName)
                    val resourceId = resources.getIdentifier(iconRes.resourceName, "drawable", iconRes.packageName)
                    val defaultDensityBitmap = ResourcesCompat.getDrawable(resources, resourceId, null)

                    // Only bitmap drawables are used; a vector or other drawable type leaves
                    // iconBitmap null, so the activity-icon fallback below runs.
                    if (defaultDensityBitmap is BitmapDrawable) {
                        iconBitmap = defaultDensityBitmap.bitmap
                    }
                } catch (e: Exception) {
                    Logger.decorateMessage("Cannot extract drawable resource for package")
                    e.printStackTrace()
                }
            }
        }

        try {
            // A target with no component throws here; the catch leaves shortcutIcon and
            // packageName unset, but the tile is still returned with its title and URI.
            val packageName = target.component!!.packageName
            val componentName = target.component!!.className

            if (iconBitmap == null) {
                // Grab icon from applications
                // We will store our own bitmap
                // Extract a high density icon (We need this for HiDPI screens)
                iconBitmap = BitmapUtils.toBitmap(TileHelper.getIconDrawable(context, packageName, componentName, DisplayMetrics.DENSITY_XXHIGH))
            }

            // The file name comes from the package and class, so adding a shortcut for the same
            // activity again overwrites its earlier icon file.
            tile.shortcutIcon = ShortcutTileHelper.saveShortcutIcon(context, iconBitmap, packageName, componentName)
            tile.packageName = packageName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tile.shortcutTitle = name
        tile.uri = uri

        return tile
    }
}

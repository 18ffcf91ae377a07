/*
 * Both creation paths end in saveShortcutIcon, which writes the icon as a PNG into the files-dir
 * "images" folder and returns its absolute path for tile.shortcutIcon. On API 26 and above, a
 * PinItemRequest becomes a tile whose URI ShortcutLauncher later splits back into a package name
 * and a shortcut id.
 */
package com.dramerix.firelauncher.helpers

import es.dmoral.toasty.Toasty
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.DisplayMetrics
import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.ShortcutTile
import java.io.File
import java.io.FileOutputStream

/**
 * Static helpers that turn shortcut requests into ShortcutTile rows and launch them, choosing the
 * pinned-shortcut path on API 26+ and the legacy intent-URI path below that.
 */
class ShortcutTileHelper {
    companion object {
        fun launchTile(context: Context, model: ShortcutTile): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ShortcutLauncher.launchPinnedShortcut(context, model)
            } else {
                LegacyTileFactory.launchIntentUri(context, model)
            }
        }

        fun createTileFromShortcut(context: Context, shortcutIntent: Intent): ShortcutTile? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A missing service, a missing request extra, a request that is not for a
                // shortcut, or absent shortcut info all give null, so the caller adds no tile.
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as? LauncherApps ?: return null
                val request = shortcutIntent.getParcelableExtra<Parcelable>(LauncherApps.EXTRA_PIN_ITEM_REQUEST) as? LauncherApps.PinItemRequest ?: return null

                if (request.requestType != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
                    return null
                }

                val shortcutInfo = request.getShortcutInfo() ?: return null

                Logger.decorateMessage("Pin shortcut for package ${shortcutInfo.`package`} with id ${shortcutInfo.id}")

                val tile = ShortcutTile()

                // Disabled shortcuts are refused with a toast, since ShortcutLauncher would not
                // start them later.
                if (!shortcutInfo.isEnabled) {
                    Toasty.error(context,
                            context.getString(R.string.error_cannot_pin_disabled_shortcut))
                            .show()

                    return null
                }

                val packageName = shortcutInfo.`package`
                val shortcutId = shortcutInfo.id

                // The short label is preferred over the long one; with neither, the tile's
                // shortcutTitle stays null.
                val name = if (shortcutInfo.shortLabel != null) {
                    shortcutInfo.shortLabel?.toString()
                } else if (shortcutInfo.longLabel != null) {
                    shortcutInfo.longLabel?.toString()
                } else {
                    Logger.decorateMessage("Shortcut has no label")
                    null
                }

                // The badged icon carries the work-profile badge when the shortcut belongs to such
                // a profile; XXHIGH density keeps the saved PNG sharp.
                val defaultDensityBitmap = BitmapUtils.toBitmap(launcherApps.getShortcutBadgedIconDrawable(shortcutInfo, DisplayMetrics.DENSITY_XXHIGH))

                tile.shortcutTitle = name
                tile.shortcutIcon = saveShortcutIcon(context, defaultDensityBitmap, packageName, shortcutId)
                tile.packageName = packageName
                // Example: package "com.example.app" with id "id42" gives
                // "shortcut-v26:com.example.app#id42"; fromParts encodes reserved characters, so
                // ShortcutLauncher's Uri.parse reads the same two parts back.
                tile.uri = Uri.fromParts("shortcut-v26", packageName, shortcutId).toString()

                tile
            } else {
                LegacyTileFactory.createTileFromIntent(context, shortcutIntent)
            }
        }

        fun saveShortcutIcon(context: Context, iconBitmap: Bitmap, packageName: String, className: String): String? {
            try {
                val folderPath = context.filesDir.toString() + File.separator + "images"
                // The images folder is not created here; if it is missing, the write throws and
                // null is returned. A repeated package and name pair overwrites the earlier icon.
                val imageFile = File(folderPath, "shortcut_" + packageName + "_" + className + ".png")
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(imageFile))

                return imageFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }
    }
}

/*
 * Builds and refreshes launcher tiles for installed apps, reading everything from PackageManager.
 * getLauncherComponents finds launchable activities across the leanback and standard launcher
 * categories, buildTile turns one into an AppTile, and refreshTile updates a stored tile when its
 * package version changes or a refresh is forced. Both tile paths share the same helpers: label
 * and version lookup, and PNG caching of the icon and banner under filesDir/images, where a found
 * banner switches the tile to the leanback layout. Launch-intent lookups prefer a leanback intent
 * and fall back to the standard launcher intent, and most lookups catch exceptions and return null
 * or a fallback instead of throwing. The remaining functions open system screens (uninstall, app
 * details) or hand a launch to StartActivity.
 */
package com.dramerix.firelauncher.helpers

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import androidx.core.content.pm.PackageInfoCompat
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.rx.result.ActivityLauncher
import com.dramerix.firelauncher.screens.startactivity.StartActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class TileHelper {

    companion object {

        /**
         * One launchable activity as found by a single category query; isLeanback is true when it
         * came from the leanback launcher query, which the per-package de-duplication below relies
         * on.
         */
        private data class Component(
            val packageName : String,
            val className : String,
            val isLeanback : Boolean
        )

        /**
         * Queries ACTION_MAIN for the leanback category first, then the standard launcher
         * category. groupBy keeps packages in order of first appearance, so packages found by the
         * leanback query come first in the result.
         */
        fun getLauncherComponents(context: Context) : List<ComponentName> {

            val categories = arrayOf(
                Intent.CATEGORY_LEANBACK_LAUNCHER,
                Intent.CATEGORY_LAUNCHER
            )

            val allComponents = ArrayList<Component>()

            for (category in categories) {
                val launcherIntent = Intent( Intent.ACTION_MAIN)
                launcherIntent.addCategory(category)
                // A null result from the query skips this category instead of failing the whole
                // scan.
                val components = context.packageManager.queryIntentActivities(launcherIntent, 0) ?: continue
                for (component in components) {
                    val packageName = component.activityInfo.packageName
                    val className = component.activityInfo.name
                    // Only the leanback category string contains this text, so entries from the
                    // standard launcher query are marked false.
                    val isLeanback = category.contains("LEANBACK_LAUNCHER")
                    allComponents.add(Component(packageName, className, isLeanback))
                }
            }

            val result = allComponents
                .groupBy { it.packageName }
                .flatMap {
                    val value = it.value
                    // A package found in both categories keeps only its leanback entry
                    if (value.size == 2) {
                        val filterTiles = ArrayList<Component>(2)
                        if (value[0].isLeanback) {
                            filterTiles.add(value[0])
                        }
                        if (value[1].isLeanback) {
                            filterTiles.add(value[1])
                        }

                        if (!value[0].isLeanback && !value[1].isLeanback) {
                            filterTiles.addAll(value)
                        }
                        filterTiles
                    } else {
                        value
                    }
                }
                .map {
                    ComponentName(it.packageName, it.className)
                }

            return result
        }

        /**
         * Creates an AppTile for one component with the same lookups refreshTile uses; it writes
         * the icon and banner files but persists no tile, which is left to the caller.
         */
        fun buildTile(context : Context, componentName: ComponentName) : AppTile {
            val appTile = AppTile()

            appTile.packageName = componentName.packageName
            appTile.className = componentName.className

            appTile.versionName = getVersionName(context, componentName.packageName)
            appTile.versionCode = getVersionCode(context, componentName.packageName)

            appTile.activityLabel = getActivityLabel(
                context,
                componentName.packageName,
                componentName.className
            )

            appTile.activityIcon = cacheIconPath(
                context,
                componentName.packageName,
                componentName.className
            )

            appTile.activityBanner = cacheBannerPath(
                context, componentName.packageName, componentName.className, true
            )

            // The banner is always re-rendered (force is true), and its outcome picks the layout:
            // a cached banner path gives LEANBACK, a null path gives HORIZONTAL.
            appTile.layout = if (appTile.activityBanner != null) {
                ListTile.Layout.LEANBACK
            } else {
                ListTile.Layout.HORIZONTAL
            }

            return appTile
        }

        /**
         * Returns true when the tile was rewritten, and false when its stored version name and
         * code both match the installed package and force is false.
         */
        fun refreshTile(context: Context, tile : AppTile, force: Boolean): Boolean {
            val versionName = getVersionName(context, tile.packageName)
            val versionCode = getVersionCode(context, tile.packageName)

            // Filled before the version check, so a tile with an empty class name is updated in
            // place even when the method then returns false; it stays empty when no launch class
            // is found.
            if (tile.className.isEmpty()) {
                val className = getLaunchClassName(context, tile.packageName)
                tile.className = className ?: ""
            }

            if (!force && tile.versionName == versionName && tile.versionCode == versionCode) {
                return false
            }

            tile.versionName = versionName
            tile.versionCode = versionCode
            tile.activityLabel = getActivityLabel(context, tile.packageName, tile.className)
            tile.activityIcon = cacheIconPath(context, tile.packageName, tile.className)
            tile.activityBanner = cacheBannerPath(context, tile.packageName, tile.className, true)

            // The timestamp string gives resourceVersion a new value on every rewrite, alongside
            // the freshly cached images.
            val date	= Date ( System.currentTimeMillis() )
            tile.resourceVersion = date.toString()
            tile.state = Tile.State.ACTIVE

            return true
        }

        /**
         * Picks uniformly from the fixed list; six-digit entries parse as opaque colours, while
         * eight-digit ones carry their own alpha byte.
         */
        fun randomTileColor() : Int {
            val rndColors = arrayOf(
                "#00b592", "#6488b3", "#2e557b", "#ffde3f3c", "#ff3e59e6", "#226899", "#ffac39d5",
                "#ff7739d5", "#ffecb800", "#fff05e09", "#ff00b050", "#ffdb3367", "#ff2593df",
                "#8a8a8a", "#ffc8241e", "#bdbdbd", "#4d4d4d", "#1f9c64", "#2ffab3"
            )
            return Color.parseColor(rndColors.random())
        }

        /**
         * Tests the FLAG_SYSTEM bit of the package's ApplicationInfo; any exception, such as an
         * unknown package, reports false.
         */
        fun isSystemApp(context: Context, packageName: String?): Boolean {
            return try {
                (context.packageManager.getApplicationInfo(packageName, 0)
                    .flags  and ApplicationInfo.FLAG_SYSTEM) != 0
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Opens the system uninstall prompt for the package; a null name does nothing and launch
         * failures are swallowed. NEW_TASK lets this start from a non-Activity context.
         */
        fun uninstallApp(context: Context, packageName: String?) {
            if (packageName != null) {
                try {
                    val intent = Intent(Intent.ACTION_DELETE)
                    intent.data = Uri.parse("package:$packageName")
                    intent.flags = FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }

        fun openAppDetails(context: Context, packageName: String?) {
            if (packageName != null) {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:$packageName")
                    // CLEAR_TASK only takes effect together with NEW_TASK and clears any task the
                    // settings screen already has, so details open fresh rather than on an older
                    // screen.
                    intent.flags = (FLAG_ACTIVITY_NEW_TASK or
                            FLAG_ACTIVITY_SINGLE_TOP
                            or FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // ignored
                }
            }
        }

        /**
         * Does not start the target app directly: it passes package and class as extras to
         * StartActivity, started through ActivityLauncher.startForResult with an empty subscribe.
         * True means the request was issued; a null class name or any exception gives false.
         */
        fun launchApp(activity: Activity, packageName: String, className: String?): Boolean {
            try {
                if (className != null) {
                    Logger.decorateMessage("Launch application: $packageName/$className")

                    val intent = Intent(activity, StartActivity::class.java)
                    val extras = Bundle()
                    extras.putString(StartActivity.packageNameKey, packageName)
                    extras.putString(StartActivity.classNameKey, className)

                    intent.putExtras(extras)

                    ActivityLauncher.startForResult(activity, intent).subscribe()
                    return true
                }

                return false
            } catch (exception: Exception) {
                exception.printStackTrace()
                return false
            }
        }

        /**
         * Caches the banner as banner_<package>_<class>.png under filesDir/images, using "unknown"
         * when the class is null, and returns that path. When the file exists and force is false,
         * the stored path is returned with no banner lookup.
         */
        fun cacheBannerPath(
            context: Context,
            packageName: String,
            className: String?,
            force: Boolean
        ): String? {
            val destinationPath = context.filesDir.toString() + "/images"
            val sourceFile = File(destinationPath, "banner_${packageName}_${className ?: "unknown"}.png")
            if (sourceFile.exists() && !force) {
                return sourceFile.path
            }

            try {
                // No banner returns null and leaves any earlier file in place; buildTile reads
                // that null as the horizontal layout.
                val drawable = getBanner(context, packageName, className) ?: return null
                val bitmap = BitmapUtils.toBitmap(drawable)
                // Opening the stream throws if the images directory is absent, and the catch turns
                // that into null.
                val fileOutputStream = FileOutputStream(sourceFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                return sourceFile.path
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Returns null below API level KITKAT_WATCH. Otherwise it tries the named activity's own
         * banner, then the banner of the activity resolved from the package's leanback or standard
         * launch intent; errors in the first step are logged and fall through.
         */
        fun getBanner(context: Context, packageName: String, className: String?) : Drawable? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                return null
            }

            val packageManager = context.packageManager

            if (className != null) {
                try {
                    val activityInfo =
                        packageManager.getActivityInfo(
                            ComponentName(packageName, className),
                            PackageManager.GET_META_DATA
                        )

                    // banner is a resource id, 0 when the activity declares none, so loadBanner is
                    // only called for a declared banner.
                    val drawable = if (activityInfo.banner != 0) {
                        activityInfo.loadBanner(packageManager)
                    } else {
                        null
                    }
                    if (drawable != null) {
                        return drawable
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return try {
                val launchIntent = getLeanbackIntent(context, packageName)
                    ?: getLaunchIntent(context, packageName)

                launchIntent?.resolveActivityInfo(
                    packageManager,
                    PackageManager.GET_META_DATA
                )?.loadBanner(packageManager)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Prefers the leanback launch activity; null when neither intent resolves or any lookup
         * fails.
         */
        fun getLaunchClassName(context: Context, packageName : String) : String? {
            try {
                val launchIntent = getLeanbackIntent(context, packageName)
                    ?: getLaunchIntent(context, packageName)

                return launchIntent?.component?.className
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun getLaunchIntent(context: Context, packageName: String) : Intent? {
            return try {
                // getLaunchIntentForPackage returns null for packages without a launcher activity;
                // the !! turns that into an exception so the catch falls back to building the
                // intent by hand.
                context.packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                    addFlags(FLAG_ACTIVITY_NEW_TASK)
                }
            } catch (e: Exception) {
                buildLauncherIntent(context, packageName)
            }
        }

        /**
         * Builds an explicit ACTION_MAIN / CATEGORY_LAUNCHER intent around the class of the
         * package's launch intent; a null intent or component throws inside the try and yields
         * null.
         */
        private fun buildLauncherIntent(context: Context, packageName: String) : Intent? {
            return try {
                val launchIntent = context.packageManager
                    .getLaunchIntentForPackage(packageName)!!
                val className = launchIntent.component!!.className

                Logger.decorateMessage(
                    String.format(
                        "Get Launch Intent %s/%s [CATEGORY_LAUNCHER]",
                        packageName,
                        className
                    )
                )

                Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    component = ComponentName(packageName, className)
                    flags = FLAG_ACTIVITY_NEW_TASK
                }
            } catch (e: Exception) {
                null
            }
        }

        private fun getLeanbackIntent(context: Context, packageName: String) : Intent? {

            // getLeanbackLaunchIntentForPackage exists from API level 21 (LOLLIPOP), so older
            // versions return null here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return null
            }

            return try {
                context.packageManager.getLeanbackLaunchIntentForPackage(packageName)!!.apply {
                    addFlags(FLAG_ACTIVITY_NEW_TASK)
                }
            } catch (e: Exception) {
                buildLeanbackIntent(context, packageName)
            }
        }

        /**
         * Tagged CATEGORY_LEANBACK_LAUNCHER but uses the class from the standard launch intent, so
         * a package with only a standard launcher activity still gets a non-null intent here, and
         * callers that try the leanback intent first end up with that activity.
         */
        private fun buildLeanbackIntent(context: Context, packageName: String) : Intent? {
            return try {
                val launchIntent = context.packageManager
                    .getLaunchIntentForPackage(packageName)!!
                val className = launchIntent.component!!.className

                Logger.decorateMessage(
                    String.format(
                        "Get Launch Intent %s/%s [CATEGORY_LEANBACK_LAUNCHER]",
                        packageName,
                        className
                    )
                )

                Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                    component = ComponentName(packageName, className)
                    flags = FLAG_ACTIVITY_NEW_TASK
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Re-renders the icon at extra-extra-high density on every call, overwriting
         * icon_<package>_<class>.png under filesDir/images; a null drawable returns null before
         * any file is opened.
         */
        fun cacheIconPath(context: Context, packageName: String, className: String) : String? {
            val destinationPath = context.filesDir.toString() + File.separator + "images"
            val sourceFile = File(destinationPath, "icon_${packageName}_$className.png")
            sourceFile.exists()

            try {
                val drawable = getIconDrawable(context, packageName, className, DisplayMetrics.DENSITY_XXHIGH)
                    ?: return null
                val bitmap = BitmapUtils.toBitmap(drawable)
                val fileOutputStream = FileOutputStream(sourceFile)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                return sourceFile.path
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        fun getIconDrawable(
            context: Context,
            packageName: String,
            className: String,
            density: Int
        ): Drawable? {
            val packageManager = context.packageManager

            // Loaded before the try, so an unknown package throws out of this method; in
            // cacheIconPath that lands in its catch and gives null.
            val fallbackIcon = packageManager.getApplicationIcon(packageName)
            return try {
                val activityInfo = packageManager.getActivityInfo(
                    ComponentName(packageName, className),
                    PackageManager.GET_META_DATA
                )

                // The activity's icon id belongs to the app's own resources, so they are loaded
                // for that package. An activity without its own icon has id 0, which makes the
                // density lookup throw and returns the app icon instead.
                val referenceResources = packageManager. getResourcesForApplication(
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                )

                // The overload taking a theme exists from LOLLIPOP; null applies no theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    referenceResources.getDrawableForDensity(activityInfo.icon, density, null)
                } else {
                    referenceResources.getDrawableForDensity(activityInfo.icon, density)
                }
            } catch (e: Exception) {
                fallbackIcon
            }
        }

        /**
         * Uses the activity's label when a class is given and found, otherwise the application
         * label; null only when that lookup also fails.
         */
        fun getActivityLabel(context : Context, packageName: String, className: String?) : String? {
            if (className == null) {
                return getAppLabel(context, packageName)
            }

            return try {
                val packageManager = context.packageManager
                packageManager.getActivityInfo(
                    ComponentName(packageName, className),
                    PackageManager.GET_META_DATA
                ).loadLabel(packageManager).toString()
            } catch (e: Exception) {
                getAppLabel(context, packageName)
            }
        }

        private fun getAppLabel(context : Context, packageName: String) : String? {
            return try {
                val packageManager = context.packageManager

                packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                ).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Version name from the installed PackageInfo; null when the package is missing or
         * declares no version name.
         */
        fun getVersionName(context: Context, packageName: String) : String? {
            return try {
                context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_META_DATA)
                    .versionName
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * PackageInfoCompat yields one Long version code on every API level; null on lookup
         * failure. refreshTile compares it together with the version name.
         */
        fun getVersionCode(context: Context, packageName: String) : Long? {
            return try {
                PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_META_DATA))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}

/*
 * Renders a home-screen widget that launches one chosen app, reading its settings from a private
 * preferences file with keys made per widget id. onUpdate passes each id to updateWidget, which
 * builds RemoteViews. When a package is stored, it shows an optional title and an optional icon,
 * which Glide loads asynchronously into the widget, and a tap starts the stored activity.
 * Otherwise it shows an "add" placeholder whose tap opens the configuration activity for that id.
 * Whatever writes these settings must use the companion's key builders for updateWidget to find
 * them. The enable, disable and peekService overrides only log and defer to the base class.
 */
package com.dramerix.firelauncher.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import com.aft.launcher.R
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.Target
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.glide.LauncherRequestBuilder
import com.dramerix.firelauncher.glide.LauncherRequestManager
import com.dramerix.firelauncher.helpers.Logger
import java.io.File

class AppWidgetFavoriteProvider : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        Logger.decorateMessage("onEnabled")
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        Logger.decorateMessage("onDisabled")
        super.onDisabled(context)
    }

    override fun peekService(myContext: Context, service: Intent): IBinder? {
        Logger.decorateMessage("peekService")
        return super.peekService(myContext, service)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Logger.decorateMessage("onUpdate")
        for (appWidgetId: Int in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Companion members let updateWidget and the key builders be called without a provider
     * instance.
     */
    companion object AppWidgetHelper {

        private val prefsName: String = "app-widget-favorite-prefs"

        fun getPrefsName(): String {
            return prefsName
        }

        /**
         * Every key builder appends the widget id, so widget 7's title lives under
         * "app-widget-favorite-title-7" and each placed widget keeps its own settings.
         */
        fun getShowTitleKey(appWidgetId: Int): String {
            return "app-widget-favorite-show-title-" + appWidgetId.toString()
        }

        fun getShowIconKey(appWidgetId: Int): String {
            return "app-widget-favorite-show-icon-" + appWidgetId.toString()
        }

        fun getTitleKey(appWidgetId: Int): String {
            return "app-widget-favorite-title-" + appWidgetId.toString()
        }

        fun getIconKey(appWidgetId: Int): String {
            return "app-widget-favorite-icon-" + appWidgetId.toString()
        }

        fun getPackageNameKey(appWidgetId: Int): String {
            return "app-widget-favorite-package-name-" + appWidgetId.toString()
        }

        fun getNameKey(appWidgetId: Int): String {
            return "app-widget-favorite-name-" + appWidgetId.toString()
        }


        /**
         * A null manager makes this a no-op. Every exception inside is caught and printed, so a
         * failed render leaves the widget's previous views in place.
         */
        fun updateWidget(context: Context, manager: AppWidgetManager?, appWidgetId: Int) {

            Logger.decorateMessage("updateAppWidget appWidgetId = " + appWidgetId.toString())

            if (manager == null)
                return

            try {

                val prefs: SharedPreferences = context.getSharedPreferences(
                        getPrefsName(),
                        Context.MODE_PRIVATE)

                // Both flags default to true, so a widget with no stored flags shows both title
                // and icon.
                val showTitle: Boolean = prefs.getBoolean(getShowTitleKey(appWidgetId), true)
                val showIcon: Boolean = prefs.getBoolean(getShowIconKey(appWidgetId), true)

                val packageName: String? = prefs.getString(getPackageNameKey(appWidgetId), null)
                val name: String? = prefs.getString(getNameKey(appWidgetId), null)

                val views: RemoteViews = RemoteViews(context.packageName, R.layout.appwidget_favorite)

                // A stored package name is what marks the widget as configured; without it the
                // placeholder branch runs.
                if (packageName != null) {

                    if (showTitle) {
                        val title: String? = prefs.getString(getTitleKey(appWidgetId), null)
                        views.setViewVisibility(R.id.title_text_view, View.VISIBLE)
                        views.setTextViewText(R.id.title_text_view, title)

                    } else {
                        views.setViewVisibility(R.id.title_text_view, View.GONE)
                    }

                    if (showIcon) {
                        var iconPath:String? = prefs.getString(getIconKey(appWidgetId), null)
                        // With no stored icon path, it falls back to a file under filesDir/images
                        // named from the package and activity name. For example, package "a.b"
                        // with name "a.b.Main" gives "icon_a.b_a.b.Main.png".
                        if (iconPath == null) {
                            val imagesFolder:String = context.getFilesDir().toString() + File.separator + "images"
                            val iconName:String = "icon_" + packageName + "_" + name + ".png"
                            val icon: File = File(imagesFolder,iconName)
                            iconPath = icon.getAbsolutePath()
                        }
                        views.setViewVisibility(R.id.icon_image_view, View.VISIBLE)
                        val applicationContext:Context = context.getApplicationContext()
                        val ids:IntArray = intArrayOf(appWidgetId)
                        val requestManager:LauncherRequestManager = LauncherGlide.getRequestManager(context.getApplicationContext())
                        val requestBuilder:LauncherRequestBuilder<Bitmap> = requestManager.asBitmapRequest().loadString(iconPath)
                        // AppWidgetTarget puts the loaded bitmap into these views and updates the
                        // listed widget ids when Glide finishes, so the icon can appear after
                        // updateAppWidget below has already run.
                        val target: Target<Bitmap> = object : AppWidgetTarget(applicationContext, R.id.icon_image_view, views, * ids) {}
                        requestBuilder.into(target)

                    } else {
                        views.setViewVisibility(R.id.icon_image_view, View.GONE)
                    }

                    val launchAppIntent: Intent = Intent()
                    // A missing activity name throws into the catch below, so the widget gets no
                    // update at all.
                    if (name != null) {
                        launchAppIntent.setComponent( ComponentName(packageName, name))
                    } else {
                        throw NullPointerException()
                    }

                    // NEW_TASK is required because the activity is started from outside an
                    // activity context.
                    launchAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    val openApp: PendingIntent = PendingIntent.getActivity(context, 0,
                            launchAppIntent, 0)
                    views.setOnClickPendingIntent(R.id.container_relative_layout, openApp)

                } else {

                    views.setViewVisibility(R.id.icon_image_view, View.VISIBLE)
                    views.setImageViewResource(R.id.icon_image_view, R.drawable.ic_appwidget_faworite_add)
                    views.setViewVisibility(R.id.title_text_view, View.VISIBLE)
                    views.setTextViewText(R.id.title_text_view, context.getString(R.string.appwidget_favorite_non_selected_application_title))

                    val configActivityIntent: Intent = Intent(context, AppWidgetFavoriteConfigureActivity::class.java)
                    configActivityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

                    // Using the widget id as the request code keeps one PendingIntent per widget,
                    // and FLAG_UPDATE_CURRENT refreshes its extra, so each placeholder opens
                    // configuration for its own id.
                    val configActivityPendingIntent: PendingIntent = PendingIntent.getActivity(context, appWidgetId,
                            configActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                    views.setOnClickPendingIntent(R.id.container_relative_layout, configActivityPendingIntent)

                }

                // Runs only after every branch has set its views; any earlier exception skips it.
                manager.updateAppWidget(appWidgetId, views)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}

package com.dramerix.firelauncher.helpers

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.graphics.drawable.Drawable
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView

/**
 * Static helpers that connect the launcher's app widget host to the app widget service and make
 * the views of bound widgets.
 */
object WidgetBinder {
    /**
     * Starts the host listening to the app widget service; false when there is no host or the
     * device cannot host app widgets.
     */
    @JvmStatic
    fun bind(host: AppWidgetHost?): Boolean {
        if (host == null) return false
        return try {
            host.startListening()
            true
        } catch (e: Exception) {
            Logger.logDebug("App widget host cannot listen", e)
            false
        }
    }

    @JvmStatic
    fun hasAppWidgetSupport(host: AppWidgetHost?): Boolean = bind(host)

    /**
     * Makes the host view of a bound widget; null when the id has no provider.
     */
    @JvmStatic
    fun bind(context: Context, host: AppWidgetHost, appWidgetId: Int): LauncherWidgetHostView? {
        val info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) ?: return null
        return host.createView(context, appWidgetId, info) as? LauncherWidgetHostView
    }

    @JvmStatic
    fun getAppIcon(context: Context, info: AppWidgetProviderInfo): Drawable? =
        info.loadIcon(context, context.resources.displayMetrics.densityDpi)

    @JvmStatic
    fun getPreviewImage(context: Context, info: AppWidgetProviderInfo): Drawable? =
        info.loadPreviewImage(context, context.resources.displayMetrics.densityDpi)
}

package com.dramerix.firelauncher.widget.appwidget

import android.appwidget.AppWidgetProviderInfo
import android.content.Context

/**
 * The launcher's app widget host, which shows every widget in a LauncherWidgetHostView.
 */
class AppWidgetHost(context: Context) : android.appwidget.AppWidgetHost(context, HOST_ID) {

    override fun onCreateView(
        context: Context,
        appWidgetId: Int,
        appWidget: AppWidgetProviderInfo?
    ): android.appwidget.AppWidgetHostView {
        // Every widget gets the same view class, whatever its provider.
        return LauncherWidgetHostView(context)
    }

    companion object {
        /**
         * The system keeps widget ids under this host id; a different id no longer finds the
         * widgets bound here.
         */
        const val HOST_ID = 1024
    }
}

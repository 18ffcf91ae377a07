package com.dramerix.firelauncher.helpers

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.dramerix.firelauncher.rx.result.ActivityLauncher
import io.reactivex.Completable

/**
 * Binds picked app widgets to their widget ids, asking the user for the permission to bind when
 * the launcher does not hold it yet.
 */
object WidgetUtil {

    interface BindCallback {
        fun onBound()
    }

    /**
     * Providers of the widget ids whose binding waits for the user's permission.
     */
    private val pendingProviders = HashMap<Int, ComponentName>()

    /**
     * Binds the id to the provider when the launcher is allowed to; otherwise the provider is kept
     * for requestBindPermission. Fails when the provider is not installed.
     */
    @JvmStatic
    fun bindAppWidget(activity: Activity, appWidgetId: Int, info: AppWidgetProviderInfo): Completable {
        return Completable.fromAction {
            if (!AppWidgetManager.getInstance(activity).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
                pendingProviders[appWidgetId] = info.provider
            }
        }
    }

    @JvmStatic
    fun needsBindPermission(context: Context, appWidgetId: Int): Boolean {
        return AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId) == null
    }

    /**
     * Asks the user to let the launcher bind the id; the callback runs once the system has bound it.
     */
    @JvmStatic
    fun requestBindPermission(activity: Activity, appWidgetId: Int, callback: BindCallback) {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, pendingProviders.remove(appWidgetId))
        ActivityLauncher.startForResult(activity, intent).subscribe {
            if (it.isResultOk) callback.onBound()
        }
    }
}

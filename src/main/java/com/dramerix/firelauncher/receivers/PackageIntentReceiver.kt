/*
 * Reacts to package broadcast intents by resynchronising the installed-app tiles. Each of the two
 * nested Consumer classes is handed an Intent, looks up the tile DAO through the receiver's
 * context, and ends quietly when no database is returned. Both start syncInstalledAppsAsync and
 * subscribe without keeping the result.
 */
package com.dramerix.firelauncher.receivers

import android.content.Context
import android.content.Intent
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.database.LauncherDatabase
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PackageIntentReceiver(@JvmField val context: Context) {

    @JvmField var disposables: ArrayList<Disposable> = ArrayList()

    class PackageChangeConsumer(val packageIntentReceiver: PackageIntentReceiver) : Consumer<Intent> {

        override fun accept(intent: Intent) {
            val manager = LauncherDatabase.getDatabase(packageIntentReceiver.context)?.getTileDao() ?: return
            val action = intent.action
            // Requires the intent to carry a data URI; its scheme-specific part is the package
            // name, and a null data URI throws here.
            val packageName = intent.data!!.schemeSpecificPart
            val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            Logger.decorateMessage("$action Package Name: $packageName Replacing: $replacing")
            when (action) {
                Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_REMOVED -> if (!replacing) {
                    manager.syncInstalledAppsAsync().subscribe()
                }
                Intent.ACTION_PACKAGE_CHANGED,
                Intent.ACTION_PACKAGE_REPLACED -> manager.syncInstalledAppsAsync().subscribe()
            }
        }

    }

    class ExternalAppsConsumer(private val packageIntentReceiver: PackageIntentReceiver) : Consumer<Intent> {

        override fun accept(intent: Intent) {
            val manager = LauncherDatabase.getDatabase(packageIntentReceiver.context)?.getTileDao() ?: return
            val action = intent.action
            // A missing package list is treated as empty, and an empty list stops before any
            // logging or sync.
            val packageList = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST) ?: emptyArray()
            if (packageList.isEmpty()) return
            Logger.decorateMessage("$action Changed Package List: ${packageList.joinToString(" ")}")
            when (intent.action) {
                Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE,
                Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE -> manager.syncInstalledAppsAsync().subscribe()
            }
        }

    }

    init {
        Logger.decorateMessage("Init PackageIntentReceiver")
    }

}

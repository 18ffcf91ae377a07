/*
 * Handles the shortcut-install broadcast by adding a shortcut tile to the application section. The
 * database work runs on the io scheduler: it gets the tile DAO, finds the APPLICATION_SECTION
 * page, builds a tile from the intent, sets its sectionUuid and inserts it. Each lookup that
 * yields null ends the action early, and a success toast is then shown on the main thread when the
 * Completable completes.
 */
package com.dramerix.firelauncher.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ShortcutTileHelper
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.Page
import es.dmoral.toasty.Toasty
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShortcutIntentReceiver : BroadcastReceiver() {

    private val disposables: ArrayList<Disposable> = ArrayList()

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.decorateMessage("Shortcut action $action")
        // Only the INSTALL_SHORTCUT action is handled; any other action is only logged.
        when (action) {
            "com.android.launcher.action.INSTALL_SHORTCUT" -> {
                Completable
                        .fromAction {
                            val manager = LauncherDatabase.getDatabase(context)?.getTileDao() ?: return@fromAction
                            val sectionId = manager
                                    .findSectionByType(Page.SectionType.APPLICATION_SECTION)
                                    ?.uuid ?: return@fromAction
                            val tile = ShortcutTileHelper.createTileFromShortcut(context, intent)
                                    ?: return@fromAction
                            // The section uuid must be set before insertion so that the tile
                            // belongs to the application section.
                            tile.sectionUuid = sectionId
                            manager.insertTileInSection(tile)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnComplete {
                            Toasty.success(context, context.getString(R.string.success_shortcut_created), 1).show()
                        }
                        .subscribe()
            }
        }
    }

}

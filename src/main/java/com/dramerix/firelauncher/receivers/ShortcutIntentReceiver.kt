package com.dramerix.firelauncher.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ShortcutTileHelper
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.PageEntity
import io.a.b.c_2

/**
 * Adds launcher shortcuts sent through the install-shortcut broadcast to the application section.
 */
class ShortcutIntentReceiver : BroadcastReceiver() {

    private val disposables: ArrayList<c_2> = ArrayList()

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.decorateMessage("Shortcut action $action")
        when (action) {
            "com.android.launcher.action.INSTALL_SHORTCUT" -> {
                io.a.b_2
                        .a {
                            // Any missing piece (database, application section or a shortcut built
                            // from the intent) ends the work quietly, with no tile inserted.
                            val manager = LauncherDatabase.getDatabase(context)?.tileDao ?: return@a
                            val sectionId = manager
                                    .findSectionByType(PageEntity.SectionType.APPLICATION_SECTION)
                                    ?.uuid ?: return@a
                            val tile = ShortcutTileHelper.createTileFromShortcut(context, intent)
                                    ?: return@a
                            // The tile is assigned to the application section's uuid before it is
                            // inserted.
                            tile.itemId = sectionId
                            manager.insertTileInSection(tile)
                        }
                        .a(io.a.a.b.a_2.a())
                        .b(io.a.h.a_2.a())
                        .b {
                            // The success toast is shown after the work finishes.
                            a.a.a.b_2.a(context, context.getString(R.string.success_shortcut_created), 1).show()
                        }
                        .a()
            }
        }
    }

}

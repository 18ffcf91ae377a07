/*
 * Defines the Room database that stores pages, app, shortcut, folder and widget tiles and
 * settings, and hands out one shared instance of it. Callers get the instance from getDatabase,
 * which builds the "sections.db" file on first use; the setting and tile DAOs then come from the
 * two abstract getters, which Room implements.
 */
package com.dramerix.firelauncher.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Setting
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile

@Database(entities = [Page::class, AppTile::class, ShortcutTile::class,
    FolderTile::class, WidgetTile::class, Setting::class],
    version = 3, exportSchema = false)
abstract class LauncherDatabase : RoomDatabase() {
    lateinit var context: Context
    abstract fun getSettingDao(): BaseSettingDao
    abstract fun getTileDao(): TileManager


    companion object {
        private var instance: LauncherDatabase? = null
        /**
         * Later calls skip the lock and return the instance that is already stored.
         */
        fun getDatabase(context: Context): LauncherDatabase? {
            if (instance == null) {
                synchronized(LauncherDatabase::class) {
                    instance = Room.databaseBuilder(context.applicationContext,
                            LauncherDatabase::class.java, "sections.db")
                        .build()
                    // Stores the application context, not the caller's, so the long-lived instance
                    // does not keep an activity alive.
                    instance!!.context = context.applicationContext
                }
            }
            return instance
        }
    }
}

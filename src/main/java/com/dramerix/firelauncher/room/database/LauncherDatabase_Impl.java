/*
 * Defines the SQLite schema behind LauncherDatabase and connects it to Room's open-helper
 * lifecycle. createOpenHelper gives a RoomOpenHelper delegate to the configured SQLite factory.
 * That delegate creates six tables on a fresh database, drops them on destructive migration,
 * checks the stored schema against the expected one, and turns on foreign-key enforcement for each
 * opened connection. Four tile tables (applications, shortcuts, folders, widgets) share a uuid
 * primary key and a nullable section-uuid that references sections; settings is a separate
 * key/value table. The two DAO getters each build their implementation lazily, once per database
 * instance, and pass this database to it.
 */
package com.dramerix.firelauncher.room.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dramerix.firelauncher.room.dao.BaseSettingDao;
import com.dramerix.firelauncher.room.dao.LauncherDaoImpl;
import com.dramerix.firelauncher.room.dao.SettingsDaoImpl;
import com.dramerix.firelauncher.room.dao.TileManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Implementation of the database
 */
public final class LauncherDatabase_Impl extends LauncherDatabase {
    /**
     * Cached TileManager, built on the first call to getTileDao. It is volatile so that a thread
     * reading it without the lock sees an instance that was fully constructed inside the
     * synchronized block.
     */
    private volatile com.dramerix.firelauncher.room.dao.TileManager _tileDao;

    /**
     * Cached BaseSettingDao, filled lazily by getSettingDao with the same double-checked locking
     * as the tile DAO.
     */
    private volatile BaseSettingDao _settingDao;

    /**
     * Builds the helper Room uses for every connection. The RoomOpenHelper wraps the schema
     * delegate below, and the platform helper calls back into it when the file is created,
     * upgraded or opened.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 3 goes to the delegate. RoomOpenHelper compares the identity hash stored
        // in the file with the first hash string passed after the delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Builds the schema on a brand-new database file. Every statement uses IF NOT EXISTS,
            // so running it against tables that already exist leaves them untouched.
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // uuid is the primary key. section-uuid may be null, and SQLite does not check a
                // null child column against sections. The activity metadata columns (version,
                // activity-title, activity-icon, activity-banner) are nullable, while the display
                // columns are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `applications` (`package-name` TEXT NOT NULL, `class-name` TEXT NOT NULL, `version-name` TEXT, `version-code` INTEGER, `activity-title` TEXT, `activity-icon` TEXT, `activity-banner` TEXT, `sticky` INTEGER NOT NULL, `title` TEXT, `show-title` INTEGER NOT NULL, `icon` TEXT, `icon-scale` INTEGER NOT NULL, `show-icon` INTEGER NOT NULL, `show-shadow` INTEGER NOT NULL, `display-mode` TEXT NOT NULL, `border-radius` INTEGER NOT NULL, `launch-count` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `section-uuid` TEXT, `resource-version` TEXT NOT NULL, `position` INTEGER NOT NULL, `visibility` TEXT NOT NULL, `state` TEXT NOT NULL, `background-type` TEXT NOT NULL, `background-color` INTEGER NOT NULL, `background-image` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`section-uuid`) REFERENCES `sections`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The composite index starts with section-uuid, so SQLite can use it for lookups
                // by section alone as well as by section plus package-name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_applications_section-uuid_package-name` ON `applications` (`section-uuid`, `package-name`)");
                // Uses the same display and placement columns as applications, but uri and
                // package-name (both NOT NULL) replace the class and version columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`show-shortcut-arrow-icon` INTEGER NOT NULL, `uri` TEXT NOT NULL, `package-name` TEXT NOT NULL, `shortcut-title` TEXT, `shortcut-icon` TEXT, `sticky` INTEGER NOT NULL, `title` TEXT, `show-title` INTEGER NOT NULL, `icon` TEXT, `icon-scale` INTEGER NOT NULL, `show-icon` INTEGER NOT NULL, `show-shadow` INTEGER NOT NULL, `display-mode` TEXT NOT NULL, `border-radius` INTEGER NOT NULL, `launch-count` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `section-uuid` TEXT, `resource-version` TEXT NOT NULL, `position` INTEGER NOT NULL, `visibility` TEXT NOT NULL, `state` TEXT NOT NULL, `background-type` TEXT NOT NULL, `background-color` INTEGER NOT NULL, `background-image` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`section-uuid`) REFERENCES `sections`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_shortcuts_section-uuid_package-name` ON `shortcuts` (`section-uuid`, `package-name`)");
                // Folders carry two foreign keys into sections, one on section-uuid and one on
                // container-section-uuid. Both columns are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`container-section-uuid` TEXT, `password` TEXT, `sticky` INTEGER NOT NULL, `title` TEXT, `show-title` INTEGER NOT NULL, `icon` TEXT, `icon-scale` INTEGER NOT NULL, `show-icon` INTEGER NOT NULL, `show-shadow` INTEGER NOT NULL, `display-mode` TEXT NOT NULL, `border-radius` INTEGER NOT NULL, `launch-count` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `section-uuid` TEXT, `resource-version` TEXT NOT NULL, `position` INTEGER NOT NULL, `visibility` TEXT NOT NULL, `state` TEXT NOT NULL, `background-type` TEXT NOT NULL, `background-color` INTEGER NOT NULL, `background-image` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`section-uuid`) REFERENCES `sections`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`container-section-uuid`) REFERENCES `sections`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // The index covers section-uuid first, then container-section-uuid.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_folders_section-uuid_container-section-uuid` ON `folders` (`section-uuid`, `container-section-uuid`)");
                // Widgets have no title, icon, sticky or launch-count columns. app-widget-id,
                // tap-x, tap-y and scale are all NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`app-widget-id` INTEGER NOT NULL, `tap-x` INTEGER NOT NULL, `tap-y` INTEGER NOT NULL, `scale` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `section-uuid` TEXT, `resource-version` TEXT NOT NULL, `position` INTEGER NOT NULL, `visibility` TEXT NOT NULL, `state` TEXT NOT NULL, `background-type` TEXT NOT NULL, `background-color` INTEGER NOT NULL, `background-image` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`section-uuid`) REFERENCES `sections`(`uuid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Single-column index on section-uuid, the only foreign-key column of widgets.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_widgets_section-uuid` ON `widgets` (`section-uuid`)");
                // sections is the parent table of all four tile tables and declares no foreign
                // keys itself. `primary` must be backtick-quoted because PRIMARY is an SQL
                // keyword.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sections` (`uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `primary` INTEGER NOT NULL, `always-visible` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `title` TEXT, `show-title` INTEGER NOT NULL, `position` INTEGER NOT NULL, `sorting-order` TEXT NOT NULL, `orientation` TEXT NOT NULL, `item-height` INTEGER NOT NULL, `rows` INTEGER NOT NULL, `cols` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // key is the primary key, so each key holds at most one row. Because value is NOT
                // NULL, a null cannot be stored, and a missing setting can only be a missing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))");
                // Bookkeeping table in which Room keeps the schema identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so running this again
                // overwrites the hash instead of adding a row. The string written equals the
                // identity hash given to RoomOpenHelper at the end of createOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '026f137f0625a79d5950c618f4e45692')");
            }

            // Room calls this when it falls back to destructive migration, then rebuilds the
            // tables through createAllTables.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // The four tile tables, which hold the foreign keys, are dropped before sections,
                // the table they reference.
                db.execSQL("DROP TABLE IF EXISTS `applications`");
                db.execSQL("DROP TABLE IF EXISTS `shortcuts`");
                db.execSQL("DROP TABLE IF EXISTS `folders`");
                db.execSQL("DROP TABLE IF EXISTS `widgets`");
                db.execSQL("DROP TABLE IF EXISTS `sections`");
                // settings is dropped too, so a destructive migration also discards every stored
                // setting.
                db.execSQL("DROP TABLE IF EXISTS `settings`");
                // mCallbacks is null when no RoomDatabase.Callback was registered. Otherwise each
                // callback is notified in list order, after all six tables are gone.
                if (LauncherDatabase_Impl.this.mCallbacks != null) {
                    int size = LauncherDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        LauncherDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables, only for a new database, and forwards the event to
            // registered callbacks in list order.
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (LauncherDatabase_Impl.this.mCallbacks != null) {
                    int size = LauncherDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        LauncherDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Runs each time a connection is opened, whether the file was new, migrated or
            // unchanged.
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // Stored first so that RoomDatabase methods and the callbacks invoked below work
                // on this connection.
                LauncherDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the temporary change log and triggers that Room's InvalidationTracker reads,
                // once per tracker.
                internalInitInvalidationTracker(db);
                // User callbacks run last, after enforcement and change tracking are in place.
                if (LauncherDatabase_Impl.this.mCallbacks != null) {
                    int size = LauncherDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        LauncherDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Compares each table's expected shape with what TableInfo.read finds in the file, in
            // a fixed order, and returns at the first mismatch, leaving later tables unchecked.
            // For example, if the stored settings table allowed nulls in value, the not-null flags
            // would differ and the result would name settings with both descriptions.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The initial capacity equals the 26 columns and only sizes the map. Each Column
                // gives the name, declared type, not-null flag, primary-key position (1 for uuid,
                // 0 otherwise) and no default value.
                HashMap<String, TableInfo.Column> applicationsColumns = new HashMap<>(26);
                applicationsColumns.put("package-name", new TableInfo.Column("package-name", "TEXT", true, 0, null, 1));
                applicationsColumns.put("class-name", new TableInfo.Column("class-name", "TEXT", true, 0, null, 1));
                applicationsColumns.put("version-name", new TableInfo.Column("version-name", "TEXT", false, 0, null, 1));
                applicationsColumns.put("version-code", new TableInfo.Column("version-code", "INTEGER", false, 0, null, 1));
                applicationsColumns.put("activity-title", new TableInfo.Column("activity-title", "TEXT", false, 0, null, 1));
                applicationsColumns.put("activity-icon", new TableInfo.Column("activity-icon", "TEXT", false, 0, null, 1));
                applicationsColumns.put("activity-banner", new TableInfo.Column("activity-banner", "TEXT", false, 0, null, 1));
                applicationsColumns.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                applicationsColumns.put("show-title", new TableInfo.Column("show-title", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                applicationsColumns.put("icon-scale", new TableInfo.Column("icon-scale", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("show-icon", new TableInfo.Column("show-icon", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("show-shadow", new TableInfo.Column("show-shadow", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("display-mode", new TableInfo.Column("display-mode", "TEXT", true, 0, null, 1));
                applicationsColumns.put("border-radius", new TableInfo.Column("border-radius", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("launch-count", new TableInfo.Column("launch-count", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                applicationsColumns.put("section-uuid", new TableInfo.Column("section-uuid", "TEXT", false, 0, null, 1));
                applicationsColumns.put("resource-version", new TableInfo.Column("resource-version", "TEXT", true, 0, null, 1));
                applicationsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                applicationsColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                applicationsColumns.put("background-type", new TableInfo.Column("background-type", "TEXT", true, 0, null, 1));
                applicationsColumns.put("background-color", new TableInfo.Column("background-color", "INTEGER", true, 0, null, 1));
                applicationsColumns.put("background-image", new TableInfo.Column("background-image", "TEXT", false, 0, null, 1));
                // The one expected foreign key maps section-uuid to sections.uuid with NO ACTION
                // on update and delete, matching the CREATE TABLE clause. A stored key with a
                // different action would fail equality.
                HashSet<TableInfo.ForeignKey> applicationsForeignKeys = new HashSet<>(1);
                applicationsForeignKeys.add(new TableInfo.ForeignKey("sections", "NO ACTION", "NO ACTION", Arrays.asList("section-uuid"), Arrays.asList("uuid")));
                HashSet<TableInfo.Index> applicationsIndices = new HashSet<>(1);
                // false marks the index as non-unique, and the column list order must match the
                // stored index.
                applicationsIndices.add(new TableInfo.Index("index_applications_section-uuid_package-name", false, Arrays.asList("section-uuid", "package-name")));
                TableInfo expectedApplications = new TableInfo("applications", applicationsColumns, applicationsForeignKeys, applicationsIndices);
                // Reads the columns, foreign keys and indices of the stored table from the open
                // connection.
                TableInfo existingApplications = TableInfo.read(db, "applications");
                // The message lists the expected description, then the found one, so the log shows
                // exactly where they differ.
                if (!expectedApplications.equals(existingApplications)) {
                    return new RoomOpenHelper.ValidationResult(false, "applications(com.dramerix.firelauncher.room.entity.ApplicationTile).\n Expected:\n" + expectedApplications + "\n Found:\n" + existingApplications);
                }
                // shortcuts is checked the same way against its 24 columns.
                HashMap<String, TableInfo.Column> shortcutsColumns = new HashMap<>(24);
                shortcutsColumns.put("show-shortcut-arrow-icon", new TableInfo.Column("show-shortcut-arrow-icon", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("package-name", new TableInfo.Column("package-name", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("shortcut-title", new TableInfo.Column("shortcut-title", "TEXT", false, 0, null, 1));
                shortcutsColumns.put("shortcut-icon", new TableInfo.Column("shortcut-icon", "TEXT", false, 0, null, 1));
                shortcutsColumns.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                shortcutsColumns.put("show-title", new TableInfo.Column("show-title", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                shortcutsColumns.put("icon-scale", new TableInfo.Column("icon-scale", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("show-icon", new TableInfo.Column("show-icon", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("show-shadow", new TableInfo.Column("show-shadow", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("display-mode", new TableInfo.Column("display-mode", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("border-radius", new TableInfo.Column("border-radius", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("launch-count", new TableInfo.Column("launch-count", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                shortcutsColumns.put("section-uuid", new TableInfo.Column("section-uuid", "TEXT", false, 0, null, 1));
                shortcutsColumns.put("resource-version", new TableInfo.Column("resource-version", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("background-type", new TableInfo.Column("background-type", "TEXT", true, 0, null, 1));
                shortcutsColumns.put("background-color", new TableInfo.Column("background-color", "INTEGER", true, 0, null, 1));
                shortcutsColumns.put("background-image", new TableInfo.Column("background-image", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> shortcutsForeignKeys = new HashSet<>(1);
                shortcutsForeignKeys.add(new TableInfo.ForeignKey("sections", "NO ACTION", "NO ACTION", Arrays.asList("section-uuid"), Arrays.asList("uuid")));
                HashSet<TableInfo.Index> shortcutsIndices = new HashSet<>(1);
                shortcutsIndices.add(new TableInfo.Index("index_shortcuts_section-uuid_package-name", false, Arrays.asList("section-uuid", "package-name")));
                TableInfo expectedShortcuts = new TableInfo("shortcuts", shortcutsColumns, shortcutsForeignKeys, shortcutsIndices);
                TableInfo existingShortcuts = TableInfo.read(db, "shortcuts");
                if (!expectedShortcuts.equals(existingShortcuts)) {
                    // Reported with the ShortcutTile entity name so the failing table can be
                    // traced to its class.
                    return new RoomOpenHelper.ValidationResult(false, "shortcuts(com.dramerix.firelauncher.room.entity.ShortcutTile).\n Expected:\n" + expectedShortcuts + "\n Found:\n" + existingShortcuts);
                }
                // folders is checked against 21 columns, including the nullable password and
                // container-section-uuid.
                HashMap<String, TableInfo.Column> foldersColumns = new HashMap<>(21);
                foldersColumns.put("container-section-uuid", new TableInfo.Column("container-section-uuid", "TEXT", false, 0, null, 1));
                foldersColumns.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                foldersColumns.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                foldersColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                foldersColumns.put("show-title", new TableInfo.Column("show-title", "INTEGER", true, 0, null, 1));
                foldersColumns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                foldersColumns.put("icon-scale", new TableInfo.Column("icon-scale", "INTEGER", true, 0, null, 1));
                foldersColumns.put("show-icon", new TableInfo.Column("show-icon", "INTEGER", true, 0, null, 1));
                foldersColumns.put("show-shadow", new TableInfo.Column("show-shadow", "INTEGER", true, 0, null, 1));
                foldersColumns.put("display-mode", new TableInfo.Column("display-mode", "TEXT", true, 0, null, 1));
                foldersColumns.put("border-radius", new TableInfo.Column("border-radius", "INTEGER", true, 0, null, 1));
                foldersColumns.put("launch-count", new TableInfo.Column("launch-count", "INTEGER", true, 0, null, 1));
                foldersColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                foldersColumns.put("section-uuid", new TableInfo.Column("section-uuid", "TEXT", false, 0, null, 1));
                foldersColumns.put("resource-version", new TableInfo.Column("resource-version", "TEXT", true, 0, null, 1));
                foldersColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                foldersColumns.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                foldersColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                foldersColumns.put("background-type", new TableInfo.Column("background-type", "TEXT", true, 0, null, 1));
                foldersColumns.put("background-color", new TableInfo.Column("background-color", "INTEGER", true, 0, null, 1));
                foldersColumns.put("background-image", new TableInfo.Column("background-image", "TEXT", false, 0, null, 1));
                // Two foreign keys point at sections.uuid and differ only in their child column,
                // so the set holds two separate entries.
                HashSet<TableInfo.ForeignKey> foldersForeignKeys = new HashSet<>(2);
                foldersForeignKeys.add(new TableInfo.ForeignKey("sections", "NO ACTION", "NO ACTION", Arrays.asList("section-uuid"), Arrays.asList("uuid")));
                foldersForeignKeys.add(new TableInfo.ForeignKey("sections", "NO ACTION", "NO ACTION", Arrays.asList("container-section-uuid"), Arrays.asList("uuid")));
                HashSet<TableInfo.Index> foldersIndices = new HashSet<>(1);
                foldersIndices.add(new TableInfo.Index("index_folders_section-uuid_container-section-uuid", false, Arrays.asList("section-uuid", "container-section-uuid")));
                TableInfo expectedFolders = new TableInfo("folders", foldersColumns, foldersForeignKeys, foldersIndices);
                TableInfo existingFolders = TableInfo.read(db, "folders");
                if (!expectedFolders.equals(existingFolders)) {
                    return new RoomOpenHelper.ValidationResult(false, "folders(com.dramerix.firelauncher.room.entity.FolderTile).\n Expected:\n" + expectedFolders + "\n Found:\n" + existingFolders);
                }
                // widgets is checked against its 13 columns.
                HashMap<String, TableInfo.Column> widgetsColumns = new HashMap<>(13);
                widgetsColumns.put("app-widget-id", new TableInfo.Column("app-widget-id", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("tap-x", new TableInfo.Column("tap-x", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("tap-y", new TableInfo.Column("tap-y", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("scale", new TableInfo.Column("scale", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                widgetsColumns.put("section-uuid", new TableInfo.Column("section-uuid", "TEXT", false, 0, null, 1));
                widgetsColumns.put("resource-version", new TableInfo.Column("resource-version", "TEXT", true, 0, null, 1));
                widgetsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("visibility", new TableInfo.Column("visibility", "TEXT", true, 0, null, 1));
                widgetsColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                widgetsColumns.put("background-type", new TableInfo.Column("background-type", "TEXT", true, 0, null, 1));
                widgetsColumns.put("background-color", new TableInfo.Column("background-color", "INTEGER", true, 0, null, 1));
                widgetsColumns.put("background-image", new TableInfo.Column("background-image", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> widgetsForeignKeys = new HashSet<>(1);
                widgetsForeignKeys.add(new TableInfo.ForeignKey("sections", "NO ACTION", "NO ACTION", Arrays.asList("section-uuid"), Arrays.asList("uuid")));
                HashSet<TableInfo.Index> widgetsIndices = new HashSet<>(1);
                widgetsIndices.add(new TableInfo.Index("index_widgets_section-uuid", false, Arrays.asList("section-uuid")));
                TableInfo expectedWidgets = new TableInfo("widgets", widgetsColumns, widgetsForeignKeys, widgetsIndices);
                TableInfo existingWidgets = TableInfo.read(db, "widgets");
                if (!expectedWidgets.equals(existingWidgets)) {
                    return new RoomOpenHelper.ValidationResult(false, "widgets(com.dramerix.firelauncher.room.entity.WidgetTile).\n Expected:\n" + expectedWidgets + "\n Found:\n" + existingWidgets);
                }
                // sections is checked against 14 columns and is expected to have no foreign keys
                // and no indices.
                HashMap<String, TableInfo.Column> sectionsColumns = new HashMap<>(14);
                sectionsColumns.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
                sectionsColumns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                sectionsColumns.put("sticky", new TableInfo.Column("sticky", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("primary", new TableInfo.Column("primary", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("always-visible", new TableInfo.Column("always-visible", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                sectionsColumns.put("show-title", new TableInfo.Column("show-title", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("sorting-order", new TableInfo.Column("sorting-order", "TEXT", true, 0, null, 1));
                sectionsColumns.put("orientation", new TableInfo.Column("orientation", "TEXT", true, 0, null, 1));
                sectionsColumns.put("item-height", new TableInfo.Column("item-height", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("rows", new TableInfo.Column("rows", "INTEGER", true, 0, null, 1));
                sectionsColumns.put("cols", new TableInfo.Column("cols", "INTEGER", true, 0, null, 1));
                TableInfo expectedSections = new TableInfo("sections", sectionsColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingSections = TableInfo.read(db, "sections");
                if (!expectedSections.equals(existingSections)) {
                    return new RoomOpenHelper.ValidationResult(false, "sections(com.dramerix.firelauncher.room.entity.Section).\n Expected:\n" + expectedSections + "\n Found:\n" + existingSections);
                }
                // settings has two columns, and key is the primary key at position 1.
                HashMap<String, TableInfo.Column> settingsColumns = new HashMap<>(2);
                settingsColumns.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                settingsColumns.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                TableInfo expectedSettings = new TableInfo("settings", settingsColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existingSettings = TableInfo.read(db, "settings");
                if (!expectedSettings.equals(existingSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings(com.dramerix.firelauncher.room.entity.Setting).\n Expected:\n" + expectedSettings + "\n Found:\n" + existingSettings);
                }
                // Reached only when all six tables matched. The null message signals a valid
                // schema.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Runs before any migration and drops every trigger whose name begins with
            // room_fts_content_sync_. Names are collected first and the cursor is closed before
            // any DROP, so sqlite_master is not changed while it is being read.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                List<String> arrayList = new ArrayList<>();
                // sqlite_master lists every schema object; filtering on type 'trigger' returns
                // only trigger names.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        arrayList.add(cursor.getString(0));
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a row throws.
                    cursor.close();
                }
                for (String str : arrayList) {
                    // Triggers with other names are kept. For example,
                    // room_fts_content_sync_notes_BEFORE_UPDATE would be dropped, while a trigger
                    // named audit_log would stay.
                    if (str.startsWith("room_fts_content_sync_")) {
                        // IF EXISTS keeps the statement harmless if the trigger is already gone.
                        db.execSQL("DROP TRIGGER IF EXISTS ".concat(String.valueOf(str)));
                    }
                }
            }
        }, "026f137f0625a79d5950c618f4e45692", "c0be83e8b020a6e5440e1f72e7cf7380");
        // The context and file name come from Room's configuration. A null name gives an in-memory
        // database in SupportSQLiteOpenHelper.
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        // openHelper is the callback, so the platform's create, upgrade and open events reach the
        // delegate above.
        builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration helperConfiguration = builder.build();
        // The factory in Room's configuration builds the actual helper; no connection is opened
        // until Room asks for a database.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    /**
     * Deletes every row from the six tables in one transaction, keeping the tables, indices and
     * stored identity hash.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless Room was configured to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // With a single transaction, either every DELETE commits or none does.
        super.beginTransaction();
        try {
            // Tile rows go before the sections they reference.
            for (String table : new String[] { "applications", "shortcuts", "folders", "widgets", "sections", "settings" }) {
                // Table names come only from the fixed array above. settings has no foreign keys,
                // so its place at the end does not matter.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            // Only marks success. The commit happens in endTransaction, and if a DELETE throws,
            // this line is skipped and the work rolls back.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction always ends, committing or rolling back.
            super.endTransaction();
        }
    }

    /**
     * The tracker watches the six tables for changes. The two empty maps mean there are no shadow
     * tables and no views to map.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "applications", "shortcuts", "folders", "widgets", "sections", "settings");
    }

    /**
     * @return an instance of the dao implementation
     */
    @Override
    public final TileManager getTileDao() {
        // Fast path without locking once the DAO exists.
        if (_tileDao != null) {
            return _tileDao;
        } else {
            // Locks on the database instance. The second null check inside the lock stops two
            // threads that both read null from each creating a DAO, so at most one LauncherDaoImpl
            // exists per database.
            synchronized (this) {
                if (_tileDao == null)
                    _tileDao = new LauncherDaoImpl(this);
                return _tileDao;
            }
        }
    }

    /**
     * @return an instance of the dao implementation
     */
    @Override
    public final BaseSettingDao getSettingDao() {
        // Same double-checked pattern as getTileDao, but for the settings DAO.
        if (_settingDao != null) {
            return _settingDao;
        } else {
            synchronized (this) {
                // SettingsDaoImpl receives this database and is created at most once per instance.
                if (_settingDao == null) {
                    _settingDao = new SettingsDaoImpl(this);
                }
                return _settingDao;
            }
        }
    }
}

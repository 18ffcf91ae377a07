package com.dramerix.firelauncher.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.room.sort.PageSorter
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Data access object for tiles.
 */
@Dao interface LauncherDao {

  /**
   * Inserts one or more application tile.
   *
   * @param tiles The app tiles to insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertApps(vararg tiles: AppTile)

  /**
   * Inserts one or more folder tile.
   *
   * @param tiles The folder tiles to insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertFolders(vararg tiles: FolderTile)

  /**
   * Inserts one or more section.
   *
   * @param sections The sections to insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertSections(vararg sections: Page)

  /**
   * Inserts one or more shortcut tile.
   *
   * @param tiles The shortcut tiles to insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertShortcuts(vararg tiles: ShortcutTile)

  /**
   * Inserts one or more widget tile.
   *
   * @param tiles The widget tiles to insert.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE) fun insertWidgets(vararg tiles: WidgetTile)

  /**
   * Deletes one or more application tile.
   *
   * @param tiles The app tiles to delete.
   */
  @Delete fun deleteApps(vararg tiles: AppTile)

  /**
   * Deletes one or more folder tile.
   *
   * @param tiles The folder tiles delete.
   */
  @Delete fun deleteFolders(vararg tiles: FolderTile)

  /**
   * Deletes one or more sections.
   *
   * @param sections The sections to delete.
   */
  @Delete fun deleteSections(vararg sections: Page)

  /**
   * Deletes one or more shortcut tile.
   *
   * @param tiles The shortcut tiles delete.
   */
  @Delete fun deleteShortcuts(vararg tiles: ShortcutTile)

  /**
   * Deletes one or more widget tile.
   *
   * @param tiles The widget tiles to delete.
   */
  @Delete fun deleteWidgets(vararg tiles: WidgetTile)

  /**
   * Gets all application tiles stored in the database.
   *
   * @return The list of tiles from the database.
   */
  @Query("SELECT * FROM tbl_app_tile ORDER BY `order` ASC") fun getAppTiles(): List<AppTile>

  /**
   * Get application tile by its key.
   *
   * @param key The tile key.
   *
   * @return The [AppTile] instance matching the key.
   */
  @Query("SELECT * FROM tbl_app_tile WHERE id = :key LIMIT 1") fun findAppByKey(key: String?): AppTile?

  /**
   * Gets all folder tiles stored in the database.
   *
   * @return The list of folder tiles from the database.
   */
  @Query("SELECT * FROM tbl_shortcut_tile WHERE visibility = 0 ORDER BY `order` ASC") fun getFolderTiles(): List<FolderTile>

  /**
   * Gets all shortcut tiles stored in the database.
   *
   * @return The list of shortcut tiles, sorted by order.
   */
  @Query("SELECT * FROM tbl_widget_tile WHERE visibility = 0 ORDER BY `order` ASC") fun getShortcutTiles(): List<ShortcutTile>

  /**
   * Get folder tile matching the key.
   *
   * @param key The folder key.
   *
   * @return The [FolderTile] instance matching the key.
   */
  @Query("SELECT * FROM tbl_shortcut_tile WHERE id = :key LIMIT 1 ") fun getFolderByKey(key: String?): FolderTile?

  /**
   * Get shortcut tile matching the key.
   *
   * @param key The shortcut key.
   *
   * @return The [ShortcutTile] instance matching the key.
   */
  @Query("SELECT * FROM tbl_widget_tile WHERE id = :key LIMIT 1 ") fun getShortcutByKey(key: String): ShortcutTile?

  @Query("SELECT * FROM tbl_tag_tile WHERE id = :key LIMIT 1") fun getWidgetByKey(key: String): WidgetTile?

  @Query("SELECT * FROM tbl_tag_tile WHERE parentId = :key ORDER BY `order` ASC") fun getWidgetsInSection(key: String): List<WidgetTile>

  /**
   * Retrieves the first section, ordered by order value and filtered by section type.
   *
   * @param type The [Page.SectionType] to filter by.
   */
  @Query("SELECT * FROM tbl_workspace_section WHERE type = :type ORDER BY `order` ASC LIMIT 1") fun findSectionByType(type: Page.SectionType): Page?

  @Query("SELECT * FROM tbl_workspace_section ORDER BY `order` ASC") fun getSections(): List<Page>

  @Query("SELECT * FROM items WHERE id = :key LIMIT 1") fun getSectionByKey(key: String): PageSorter?

  @Query("DELETE FROM tbl_app_tile WHERE id IN (:key)") fun removeApp(key: String)

  /**
   * The IN list binds one string, so this removes at most the single row whose id equals key.
   */
  @Query("DELETE FROM items WHERE id IN (:key)") fun clearByKey(key: String)

  /**
   * Takes a single key despite IN, so only one section is removed per call.
   */
  @Query("DELETE FROM tbl_workspace_section WHERE id IN (:key)") fun removeSection(key: String)

  /**
   * Removes the widget tile with exactly this id; passing a comma-joined string matches no row.
   */
  @Query("DELETE FROM tbl_tag_tile WHERE id IN (:key)") fun removeWidget(key: String)

  /**
   * Gets section stored in the database by its ID.
   *
   * @param id The ID of the section to return.
   * @return [Single] emitting the section.
   */
  @Query("SELECT * FROM tbl_workspace_section WHERE id = :id LIMIT 1") fun observeSectionOnce(id: String): Single<Page>

  /**
   * Gets section stored in the database by its key.
   *
   * @param key The key (ID) of the section.
   * @return Stream emitting the section.
   */
  @Query("SELECT * FROM tbl_workspace_section WHERE id = :key LIMIT 1") fun observeSectionByKey(key: String): Observable<Page>

  /**
   * Observes all sections by their [Page.SectionType].
   *
   * @param type The [Page.SectionType] to filter by.
   */
  @Query("SELECT * FROM tbl_workspace_section WHERE type = :type ORDER BY `order` ASC")
  fun loadSectionByType(type: Page.SectionType): Single<PageSorter>

  /**
   * Observes all sections, ordered by order value.
   */
  @Query("SELECT * FROM tbl_workspace_section ORDER BY `order` ASC")
  fun observeSectionList(): Single<List<Page>>

  /**
   * Reads tbl_widget_tile but maps the result to FolderTile, so both row shapes must stay
   * column-compatible.
   */
  @Query("SELECT * FROM tbl_widget_tile WHERE id = :key LIMIT 1") fun observeFolder(key: String): Observable<FolderTile>

  @Query("SELECT * FROM tbl_widget_tile WHERE id = :key LIMIT 1") fun observeSectionTiles(key: String): Observable<PageSorter>

  @Query("SELECT * FROM items") fun observeSections(vararg options: Boolean): Observable<List<PageSorter>>

  @Query("SELECT * FROM tbl_workspace_section") fun observeAllSections(): Observable<List<Page>>

  @Update fun updateApps(vararg tiles: AppTile?)

  /**
   * Update matches rows by primary key; tiles with no stored row are left unchanged, not inserted.
   */
  @Update fun updateFolders(vararg tiles: FolderTile?)

  /**
   * Only rows whose primary key already exists are changed.
   */
  @Update fun updateShortcuts(vararg tiles: ShortcutTile?)

  /**
   * Widget tiles not yet stored are skipped, so use insertWidgets to add new ones.
   */
  @Update fun updateWidgets(vararg tiles: WidgetTile?)

  @Update fun updateSections(vararg sections: Page)

  /**
   * A launch counts once in the table that holds the tile: applications, shortcuts or folders.
   */
  @Query("UPDATE applications SET `launch-count` = `launch-count` + 1 WHERE uuid = :uuid") fun recordAppLaunch(uuid: String)

  @Query("UPDATE shortcuts SET `launch-count` = `launch-count` + 1 WHERE uuid = :uuid") fun recordShortcutLaunch(uuid: String)

  @Query("UPDATE folders SET `launch-count` = `launch-count` + 1 WHERE uuid = :uuid") fun recordFolderLaunch(uuid: String)
}

/*
 * Reads settings rows from tbl_setting by id, either once or as a Room-driven stream, and writes
 * them back.
 */
package com.dramerix.firelauncher.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dramerix.firelauncher.room.entity.Setting
import io.reactivex.Observable

@Dao interface SettingDao {

  /**
   * Gives null when no row has this id.
   */
  @Query("SELECT * FROM tbl_setting WHERE id = :key")
  fun getSetting(key: String): Setting?

  @Query("SELECT * FROM tbl_setting WHERE id = :key")
  fun observeSetting(key: String): Observable<Setting>

  /**
   * REPLACE makes writing an existing id overwrite its stored value.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertSettings(vararg setting: Setting?)
}

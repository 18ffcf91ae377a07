package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Tile

/**
 * Converts a [Tile.Background] instance to in string enumerated value and vice versa.
 */
class BackgroundTypeConverter {

  companion object {

    /**
     * Converts a [Tile.Background] instance, passed as a string, to the type out from the enum.
     * @param name The background type name.
     * @return The [Tile.Background] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Tile.Background {
      // A null or unknown stored name falls back to SOLID_COLOR instead of throwing, so unreadable
      // rows still load.
      return when (name) {
        "SOLID_COLOR" -> Tile.Background.SOLID_COLOR
        "IMAGE" -> Tile.Background.IMAGE
        else -> Tile.Background.SOLID_COLOR
      }
    }

    /**
     * Converts a [Tile.Background] instance to its string value.
     * @param bg The [Tile.Background] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(bg: Tile.Background?): String? {
      // Stores the enum constant name, which is exactly what fromName matches on; a null
      // background is stored as null.
      return bg?.toString()
    }
  }
}

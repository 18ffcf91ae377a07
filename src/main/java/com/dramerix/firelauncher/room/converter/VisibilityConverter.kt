package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Tile

/**
 * Converts a [Tile.Visibility] instance to in string enumerated value and vice versa.
 */
class VisibilityConverter {

  companion object {

    /**
     * Converts a visibility instance, passed as a string, to the type out from the enum.
     * @param name The visibility name.
     * @return The [Tile.Visibility] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Tile.Visibility {
      // Null or unknown names default to VISIBLE, so rows are never hidden by a bad value.
      return when (name) {
        "VISIBLE" -> Tile.Visibility.VISIBLE
        "INVISIBLE" -> Tile.Visibility.INVISIBLE
        else -> Tile.Visibility.VISIBLE
      }
    }

    /**
     * Stores the constant name that fromName matches on; null stays null.
     */
    @TypeConverter
    @JvmStatic
    fun toName(visibility: Tile.Visibility?): String? {
      return visibility?.toString()
    }
  }
}

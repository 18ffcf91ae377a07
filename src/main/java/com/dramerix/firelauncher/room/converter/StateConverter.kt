package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Tile

/**
 * Converts a [Tile.State] instance to in string enumerated value and vice versa.
 */
class StateConverter {

  companion object {

    /**
     * Converts a state instance, passed as a string, to the type out from the enum.
     * @param name The state name.
     * @return The [Tile.State] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Tile.State? {
      // Null maps to null; no default state is chosen.
      return name?.let {
        // valueOf throws on an unknown name, so a renamed constant makes stored rows unreadable.
        Tile.State.valueOf(name)
      }
    }

    /**
     * Converts a [Tile.State] instance to its string value.
     * @param state The [Tile.State] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(state: Tile.State?): String? {
      return state?.toString()
    }

  }

}

package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Page

/**
 * Converts a [Page.Orientation] instance to in string enumerated value and vice versa.
 */
class OrientationConverter {

  companion object {

    /**
     * Converts a orientation instance, passed as a string, to the type out from the enum.
     * @param name The orientation name.
     * @return The [Page.Orientation] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Page.Orientation {
      // A null or unknown name maps to VERTICAL, so reading never fails on this column.
      return when (name) {
        "HORIZONTAL" -> Page.Orientation.HORIZONTAL
        "VERTICAL" -> Page.Orientation.VERTICAL
        else -> Page.Orientation.VERTICAL
      }
    }

    /**
     * Converts a [Page.Orientation] instance to its string value.
     * @param orientation The [Page.Orientation] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(orientation: Page.Orientation?): String? {
      // Writes the constant name; a renamed constant reads back as VERTICAL instead of its own
      // value.
      return orientation?.toString()
    }
  }
}

package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.ListTile

/**
 * Converts a [ListTile.Layout] instance to in string enumerated value and vice versa.
 */
class LayoutModeConverter {

  companion object {

    /**
     * Converts a layout instance, passed as a string, to the type out from the enum.
     * @param name The layout name.
     * @return The [ListTile.Layout] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): ListTile.Layout {
      // A null or unrecognised name becomes HORIZONTAL rather than throwing, so old or corrupt
      // rows still load.
      return when (name) {
        "HORIZONTAL" -> ListTile.Layout.HORIZONTAL
        "VERTICAL" -> ListTile.Layout.VERTICAL
        "LEANBACK" -> ListTile.Layout.LEANBACK
        else -> ListTile.Layout.HORIZONTAL
      }
    }

    /**
     * Converts a [ListTile.Layout] instance to its string value.
     * @param layout The [ListTile.Layout] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(layout: ListTile.Layout?): String? {
      // Writes the constant name that fromName reads back; renaming a constant breaks stored rows,
      // which then fall back to HORIZONTAL.
      return layout?.toString()
    }

  }

}

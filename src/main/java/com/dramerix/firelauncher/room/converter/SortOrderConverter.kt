package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Page

/**
 * Converts a [Page.SortOrder] instance to in string enumerated value and vice versa.
 */
class SortOrderConverter {

  companion object {

    /**
     * Converts a [Page.SortOrder] instance, passed as a string, to the type out from the enum.
     * @param name The sort order name.
     * @return The [Page.SortOrder] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Page.SortOrder? {
      // A null column stays null, unlike the defaulting converters.
      return name?.let {
        // valueOf throws IllegalArgumentException for a name not in the enum, so an unknown stored
        // value fails the read.
        Page.SortOrder.valueOf(it)
      }
    }

    /**
     * Converts a [Page.SortOrder] instance to its string value.
     * @param sortOrder The [Page.SortOrder] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(sortOrder: Page.SortOrder?): String? {
      return sortOrder?.toString()
    }
  }
}

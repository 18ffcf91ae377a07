package com.dramerix.firelauncher.room.converter

import androidx.room.TypeConverter
import com.dramerix.firelauncher.room.entity.Page

/**
 * Converts a [Page.SectionType] instance to in string enumerated value and vice versa.
 */
class SectionTypeConverter {

  companion object {

    /**
     * Converts a [Page.SectionType] instance, passed as a string, to the type out from the enum.
     * @param name The section type name.
     * @return The [Page.SectionType] instance as the enum value.
     */
    @TypeConverter
    @JvmStatic
    fun fromName(name: String?): Page.SectionType {
      // Any null or unrecognised stored value becomes APPLICATION_SECTION, so queries filtering by
      // type never see an unknown type.
      when (name) {
        "APPLICATION_SECTION" -> return Page.SectionType.APPLICATION_SECTION
        "WIDGET_SECTION" -> return Page.SectionType.WIDGET_SECTION
        "FOLDER_SECTION" -> return Page.SectionType.FOLDER_SECTION
        else -> return Page.SectionType.APPLICATION_SECTION
      }
    }

    /**
     * Converts a [Page.SectionType] instance to its string value.
     * @param sectionType The [Page.SectionType] instance.
     * @return The string value of the instance.
     */
    @TypeConverter
    @JvmStatic
    fun toName(sectionType: Page.SectionType?): String? {
      // Stores the constant name, which is also the string the type-filtered section queries
      // compare against.
      return sectionType?.toString()
    }
  }
}

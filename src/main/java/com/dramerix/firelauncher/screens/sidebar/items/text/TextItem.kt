/*
 * Sidebar entry holding text settings: an icon as either a Drawable or a Uri, title, subtitle,
 * disabled and clickable flags, and click and focus listeners, all nullable and mutable, while the
 * label goes to SidebarItem.
 */
package com.dramerix.firelauncher.screens.sidebar.items.text

import android.graphics.drawable.Drawable
import android.net.Uri
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

/**
 * A SidebarItem subclass for type with text
 */

class TextItem 
constructor(
        label: String?,
        @JvmField var icon: Drawable?,
        @JvmField var iconUri: Uri?,
        @JvmField var title: String?,
        @JvmField var subtitle: String?,
        @JvmField var disabled: Boolean?,
        @JvmField var clickListener: ClickListener?,
        @JvmField var focusListener: FocusChangeListener?,
        @JvmField var clickable: Boolean?
) : SidebarItem(label) {

    /** @return type ID of TextItem */
    override val type: Int get() {
        return typeId
    }

    companion object {
        /**
         * Every TextItem reports 30, whether read through the type property or the static
         * getTypeId().
         */
        private val typeId = 30

        @JvmStatic
        fun getTypeId() = typeId
    }
}

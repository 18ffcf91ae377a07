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
        var icon: Drawable?,
        var iconUri: Uri?,
        var title: String?,
        var subtitle: String?,
        var enabled: Boolean?,
        var accessory: ClickListener?,
        var action: FocusChangeListener?,
        var clickable: Boolean?
) : SidebarItem(label) {

    /** @return type ID of TextItem */
    override fun getType(): Int {
        // Returns the fixed id 30, which sets this item apart from other SidebarItem types.
        return typeId
    }

    companion object {
        /**
         * Must differ from other SidebarItem type ids, such as 20 for SeekBarItem.
         */
        private val typeId = 30
    }
}

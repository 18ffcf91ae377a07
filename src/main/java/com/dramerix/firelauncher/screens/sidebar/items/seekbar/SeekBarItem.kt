package com.dramerix.firelauncher.screens.sidebar.items.seekbar

import android.graphics.drawable.Drawable
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

/**
 * A SidebarItem subclass for type with seekbar
 */

class SeekBarItem constructor(
        label: String?,
        var icon: Drawable?,
        var title: String?, var progress: Int?,
        var minValue: Int?, var maxValue: Int?,
        var step: Int?,
        var enabled: Boolean?,
        var listener: ValueChangeListener?
) : SidebarItem(label) {

    /** @return type ID of SeekBarItem */
    override fun getType(): Int {
        // Returns the fixed id 20, which sets this item apart from other SidebarItem types.
        return typeId
    }

    companion object {
        /**
         * Must differ from other SidebarItem type ids, such as 30 for TextItem.
         */
        private val typeId = 20
    }
}

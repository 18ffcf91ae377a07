/*
 * Sidebar entry holding seekbar settings (icon, title, current progress, lower and upper bound,
 * step, disabled flag) plus a value-change listener, all nullable and mutable, while the label
 * goes to SidebarItem.
 */
package com.dramerix.firelauncher.screens.sidebar.items.seekbar

import android.graphics.drawable.Drawable
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

/**
 * A SidebarItem subclass for type with seekbar
 */

class SeekBarItem constructor(
        label: String?,
        @JvmField var icon: Drawable?,
        @JvmField var title: String?, @JvmField var progress: Int?,
        @JvmField var minValue: Int?, @JvmField var maxValue: Int?,
        @JvmField var step: Int?,
        @JvmField var disabled: Boolean?,
        @JvmField var listener: ValueChangeListener?
) : SidebarItem(label) {

    /** @return type ID of SeekBarItem */
    override val type: Int get() {
        return typeId
    }

    companion object {
        /**
         * Fixed at 20 for every instance, so the type property and getTypeId() always agree, and
         * it differs from the 30 used by TextItem.
         */
        private val typeId = 20

        @JvmStatic
        fun getTypeId() = typeId
    }
}

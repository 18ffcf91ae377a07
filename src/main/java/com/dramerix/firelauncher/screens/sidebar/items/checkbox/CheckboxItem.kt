/*
 * Holds the data for a checkbox row; the uuid, not the title, goes to SidebarItem's label, and
 * type is the same itemType for every instance.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox

import android.graphics.drawable.Drawable
import android.net.Uri
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

class CheckboxItem(
        uuid: String?,
        @JvmField var icon: Drawable?,
        @JvmField var iconUri: Uri?,
        @JvmField var title: String?,
        @JvmField var descriptionOn: String?,
        @JvmField var descriptionOff: String?,
        @JvmField var checked: Boolean?,
        @JvmField var disabled: Boolean?,
        @JvmField var listener: CheckCallback?
) : SidebarItem(uuid) {

    override val type: Int get() {
        return itemType
    }

    companion object {

        /**
         * Being const, it is inlined as a compile-time value wherever it is referenced.
         */
        const val itemType = 10
    }
}

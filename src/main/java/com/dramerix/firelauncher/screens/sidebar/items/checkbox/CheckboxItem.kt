package com.dramerix.firelauncher.screens.sidebar.items.checkbox

import android.graphics.drawable.Drawable
import android.net.Uri
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

/**
 * The uuid is stored as the SidebarItem label; everything the row shows is held in the separate
 * fields.
 */
class CheckboxItem(
        uuid: String?,
        var icon: Drawable?,
        var iconUri: Uri?,
        var title: String?,
        var descriptionOn: String?,
        var descriptionOff: String?,
        var checked: Boolean?,
        var enabled: Boolean?,
        var listener: CheckCallback?
) : SidebarItem(uuid) {

    override fun getType(): Int {
        return itemType
    }

    companion object {

        /**
         * The view-type key for checkbox rows; it must not collide with 40 or 60.
         */
        val itemType = 10
    }
}

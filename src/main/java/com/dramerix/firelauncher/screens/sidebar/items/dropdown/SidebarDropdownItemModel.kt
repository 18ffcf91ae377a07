/*
 * Holds one dropdown row's text, icon, current value and options, and reports a fixed type of 50;
 * value is mutable because the adapter overwrites it on selection.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown

import android.graphics.drawable.Drawable
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

class SidebarDropdownItemModel(
    uuid: String?,
    val icon: Drawable?,
    val firstLine: String?,
    val secondLine: String?,
    var value: String?,
    val options: ArrayList<SidebarDropdownOption<*>>?,
    val disabled: Boolean,
    val listener: SelectCallback?,
    val gravity: Int
) : SidebarItem(uuid) {
    companion object {
        const val ITEM_TYPE = 50
    }

    override val type: Int get() {
        return ITEM_TYPE
    }

}

/*
 * Holds the data for a button row in the sidebar list; every instance reports the companion's
 * itemType as its type, whatever its fields hold.
 */
package com.dramerix.firelauncher.screens.sidebar.items.button

import android.view.View
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

class ButtonItem(
        title: String?,
        @JvmField var layoutRes: Int?,
        @JvmField val view: View?,
        @JvmField val enabled: Boolean?,
        @JvmField val clickListener: ItemClickCallback?) : SidebarItem(title) {

    override val type: Int get() {
        return itemType
    }

    companion object {

        val itemType = 40
    }
}

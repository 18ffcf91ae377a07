/*
 * A header row with no label; title and disabled are set within the module, and every instance
 * reports headerType as its type.
 */
package com.dramerix.firelauncher.screens.sidebar.items.header

import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

class HeaderItem protected constructor() : SidebarItem(null) {

    internal var title: String? = null
    internal var disabled: Boolean = false

    override val type: Int get() {
        return headerType
    }

    companion object {
        val headerType = 60
    }
}

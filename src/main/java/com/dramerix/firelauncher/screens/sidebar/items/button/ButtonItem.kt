package com.dramerix.firelauncher.screens.sidebar.items.button

import android.view.View
import com.dramerix.firelauncher.screens.sidebar.items.SidebarItem

class ButtonItem(
        title: String?,
        var index: Int?,
        val view: View?,
        val enabled: Boolean?,
        val clickListener: ItemClickCallback?) : SidebarItem(title) {

    override fun getType(): Int {
        return itemType
    }

    companion object {

        /**
         * The view-type key for button rows; it must differ from the checkbox value 10 and the
         * header value 60.
         */
        val itemType = 40
    }
}

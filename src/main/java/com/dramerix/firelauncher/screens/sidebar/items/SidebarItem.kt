/*
 * Base for sidebar list items; the constructor's title becomes the mutable label, which may be
 * null.
 */
package com.dramerix.firelauncher.screens.sidebar.items

import com.dramerix.tvsupport.widget.RecyclerView.Item

abstract class SidebarItem constructor(
        title: String?) : Item {

    var label: String? = title

    private constructor() : this(null)

}

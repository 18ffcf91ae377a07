/*
 * List item for the add-section row. Every instance reports typeConstant as its type, and that
 * value selects the renderer registered under it.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.add

import com.dramerix.tvsupport.widget.RecyclerView.Item

class AddSectionItem : Item {

    companion object {
        val typeConstant: Int
            get() = 20
    }

    override val type: Int
        get() = typeConstant
}

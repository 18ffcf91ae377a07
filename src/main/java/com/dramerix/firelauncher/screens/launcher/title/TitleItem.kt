/*
 * List item holding an optional title; two items are equal when their titles match, and each one
 * reports the companion's view type.
 */
package com.dramerix.firelauncher.screens.launcher.title

import com.dramerix.tvsupport.widget.RecyclerView.Item

class TitleItem(
    var title: String? = null
) : Item {
    override val type: Int get() = Companion.viewType

    companion object {
        val viewType = 4
    }

    override fun equals(other: Any?): Boolean {
        if(other !is TitleItem)
            return false

        return other.title == title
    }
}

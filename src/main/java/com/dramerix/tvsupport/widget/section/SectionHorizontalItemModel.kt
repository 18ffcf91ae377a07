/*
 * Holds the settings for one horizontal grid row in a sectioned list, which
 * SectionHorizontalPresenter copies onto the row's grid when binding.
 */
package com.dramerix.tvsupport.widget.section

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.CompositeAdapter.HeightAdapter

class SectionHorizontalItemModel : Item {

    override val type: Int
        get() = sectionType

    var recycledViewPool: RecyclerView.RecycledViewPool? = null
    /**
     * Defaults to WRAP_CONTENT, so rows size to their content unless set.
     */
    var rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    var adapter = HeightAdapter()
    var numRows = 1

    companion object {
        @JvmStatic
        val sectionType = 300
    }
}

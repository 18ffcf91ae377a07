/*
 * A section-title row model reporting titleType 200.
 */
package com.dramerix.tvsupport.widget.section

import com.dramerix.tvsupport.widget.RecyclerView.Item

class SectionTitleItemModel private constructor() : Item, Cloneable {
    private var title: String? = null
    override val type: Int
        get() = titleType

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Its private constructor leaves clone as the only way shown to copy one.
        return super.clone() as SectionTitleItemModel
    }

    companion object {
        @JvmStatic
        val titleType = 200
    }

}

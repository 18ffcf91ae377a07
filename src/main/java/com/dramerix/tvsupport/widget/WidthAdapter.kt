/*
 * Keeps section items in its own list. After each change it resubmits that list and gives every
 * renderer type except the title type a span of columns in the CompositeLayoutManager. Item views
 * that are Scalable size by width.
 */
package com.dramerix.tvsupport.widget

import android.view.ViewGroup
import com.dramerix.tvsupport.widget.RecyclerView.CompositeLayoutManager
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Scalable
import com.dramerix.tvsupport.widget.section.SectionTitleItemModel
import java.util.ArrayList
import java.util.Collections

class WidthAdapter : BaseAdapter() {
    @JvmField
    var sectionItems: ArrayList<Item> = arrayListOf()
    /**
     * Changed only through setColumns, which relayouts right away.
     */
    var columns = 1
        private set

    /**
     * Set on title sections, which span the whole row.
     */
    var fullSpan = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder {
        return createRendererViewHolder(parent, viewType)
    }

    override fun createRendererViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder {
        val holder = super.createRendererViewHolder(parent, viewType)
        (holder.itemView as? Scalable)?.apply {
            this.ratioDatumMode = Scalable.RatioDatumMode.WIDTH
        }
        return holder
    }

    /**
     * Swaps the items at the two positions and reapplies the layout.
     *
     * @param fromIndex The first position within the adapter's data set.
     * @param toIndex The second position within the adapter's data set.
     */
    override fun moveItem(fromIndex: Int, toIndex: Int) {
        // Swaps the two items instead of shifting the items between them, then resubmits.
        Collections.swap(sectionItems, fromIndex, toIndex)
        applyLayout()
    }

    /**
     * Copies into sectionItems, so later changes to the caller's list have no effect here.
     */
    override fun setItems(items: List<Item>) {
        this.sectionItems.apply {
            clear()
            addAll(items)
        }
        applyLayout()
    }

    override val items: ArrayList<Item>
        get() = sectionItems

    fun setColumns(columns: Int) {
        this.columns = columns
        applyLayout()
    }

    /**
     * Submits first. If the adapter is not attached, the spans are left unchanged until a later
     * call. Example: with columns 3 and renderers for the title type and one card type, only the
     * card type gets span 3. The cast throws unless the list uses a CompositeLayoutManager.
     */
    fun applyLayout() {
        submitItems(sectionItems)
        val recyclerView = recyclerView ?: return
        getRenderers().forEach { renderer ->
            if (SectionTitleItemModel.titleType != renderer.type) {
                (recyclerView.layoutManager as CompositeLayoutManager).updateSpanCount(
                    this,
                    renderer.type,
                    columns
                )
            }
        }
    }
}

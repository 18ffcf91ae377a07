/*
 * The outer list of this adapter holds only sectionItem, while item data, renderers, the diff
 * callback, listeners and state all go to sectionItem.adapter. On attach, the section presenter is
 * registered on this outer adapter and the layout manager gives the section type a span of 1. The
 * outer view pool is then shared with the section. setSpanCount changes the section's row count
 * and resubmits the one-item list. HeightAdapter sizes Scalable item views by height and swaps
 * items with the matching move notifications.
 */
package com.dramerix.tvsupport.widget

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.CompositeLayoutManager
import com.dramerix.tvsupport.widget.RecyclerView.DiffCallback
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.Scalable
import com.dramerix.tvsupport.widget.section.SectionHorizontalItemModel
import com.dramerix.tvsupport.widget.section.SectionHorizontalPresenter
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

/**
 * Adapter that shows all its items inside one horizontal section row; item operations are
 * forwarded to the nested adapter held by sectionItem, and this adapter's own list is only that
 * single section.
 */
class CompositeAdapter : BaseAdapter() {
    private val sectionItem = SectionHorizontalItemModel()
    /**
     * Reads come from the nested adapter, so setEditMode acts on the inner row's view, not on the
     * outer list.
     */
    override var recyclerView: RecyclerView? = null
        get() = sectionItem.adapter.recyclerView
    /**
     * Each listener setter stores the value and forwards it to the nested adapter, so the
     * callbacks reach the inner items rather than the single section holder.
     */
    override var clickListener: ((RendererViewHolder, Int) -> Unit)? = null
        set(value) {
            field = value
            sectionItem.adapter.clickListener = value
        }

    override var focusListener: ((RendererViewHolder, Int, Boolean) -> Unit)? = null
        set(value) {
            field = value
            sectionItem.adapter.focusListener = value
        }
    override var touchListener: ((RendererViewHolder, Int, MotionEvent) -> Boolean)? = null
        set(value) {
            field = value
            sectionItem.adapter.touchListener = value
        }
    override var longClickListener: ((RendererViewHolder, Int) -> Boolean)? = null
        set(value) {
            field = value
            sectionItem.adapter.longClickListener = value
        }
    /**
     * Unlike the listeners, state also goes through the parent setter, so both this adapter and
     * the nested one hold it.
     */
    override var state: String? = null
        set(value) {
            super.state = value
            field = value
            sectionItem.adapter.state = value
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This goes through super because this class's registerRenderer override forwards to the
        // nested adapter. The cast below throws unless the list uses a CompositeLayoutManager.
        super.registerRenderer(SectionHorizontalPresenter(SectionHorizontalItemModel.sectionType, recyclerView.context))
        (recyclerView.layoutManager as CompositeLayoutManager).updateSpanCount(
            this,
            SectionHorizontalItemModel.sectionType,
            1
        )
        // Lets inner item views be recycled through the outer list's pool.
        sectionItem.recycledViewPool = recyclerView.recycledViewPool
    }


    override fun setItems(items: List<Item>) {
        sectionItem.adapter.setItems(items)
    }

    override val items: ArrayList<Item>
        get() = sectionItem.adapter.items

    /**
     * Swaps the two positions rather than shifting the items between them.
     */
    override fun moveItem(fromIndex: Int, toIndex: Int) {
        sectionItem.adapter.swapItems(fromIndex, toIndex)
    }

    override fun registerRenderer(renderer: Renderer<*>) {
        sectionItem.adapter.registerRenderer(renderer)
    }

    override fun setDiffCallback(diffCallback: DiffCallback<Item>) {
        sectionItem.adapter.setDiffCallback(diffCallback)
    }


    fun setEditMode(editMode: Boolean) {
        (recyclerView as? EditableGridView)?.setEditMode(editMode)
    }

    /**
     * Sets the section's row count, then resubmits the section so the change is laid out.
     */
    fun setSpanCount(spanCount: Int) {
        sectionItem.numRows = spanCount
        updateLayout()
    }

    private fun updateLayout() {
        // The whole list is always exactly one item, sectionItem.
        submitItems(listOf(sectionItem))
    }

    class HeightAdapter : InteractiveAdapter() {
        init {
            useDiffUtil = true
        }

        /**
         * Delegates so that every holder passes through the height-mode setup below.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder {
            return createRendererViewHolder(parent, viewType)
        }

        override fun createRendererViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder {
            val holder = super.createRendererViewHolder(parent, viewType)
            (holder.itemView as? Scalable)?.apply {
                this.ratioDatumMode = Scalable.RatioDatumMode.HEIGHT
            }
            return holder
        }

        /**
         * Two moves reproduce a swap on screen. Example: swapping 2 and 5 first moves the view at
         * 2 to 5, which shifts the old item 5 to position 4; delta is 3, so the view at 4 then
         * moves back to 2. For adjacent positions one move already equals a swap. Any exception,
         * such as an out-of-range index from Collections.swap, is caught and ignored.
         */
        fun swapItems(position: Int, newPosition: Int) {
            try {
                Collections.swap(items, position, newPosition)
                // to notify the change to UI!
                notifyItemMoved(position, newPosition)
                val delta = newPosition - position
                val moveLength = abs(delta)
                if (moveLength > 1) {
                    notifyItemMoved(if (delta > 0) newPosition - 1 else newPosition + 1, position)
                }
            } catch (ignored: Exception) {
            }
        }
    }
}

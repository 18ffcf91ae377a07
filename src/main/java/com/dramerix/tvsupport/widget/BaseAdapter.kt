/*
 * Gives section adapters a shared base: a span count, a string key that decides equality, a stored
 * index, and setters that assign the listener properties inherited from InteractiveAdapter, so a
 * subclass override of those properties is what runs. Diffing is switched on at construction.
 */
package com.dramerix.tvsupport.widget

import android.view.MotionEvent
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

/**
 * Base adapter for section recyclerview adapt.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseAdapter : InteractiveAdapter() {
    @JvmField
    var spanCount: Int = 0
    abstract override fun setItems(itemList: List<Item>)
    abstract fun moveItem(fromIndex: Int, toIndex: Int)

    @JvmField
    var key: String? = null
    /**
     * Two BaseAdapters are equal when their keys match, so two adapters whose keys are both null
     * also count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseAdapter) return false
        return other.key == key
    }

    init {
        useDiffUtil = true
    }

    /**
     * Calls the inherited list update directly and skips the subclass setItems override, so
     * subclasses can push a computed list from inside their own setItems without recursing.
     */
    fun submitItems(items: List<Item>) {
        super.setItems(items)
    }

    /**
     * Position of the section, as the launcher stores it.
     */
    @JvmField
    var index: Int = 0

    @JvmName("changeState")
    fun setState(state: String?) {
        this.state = state
    }

    fun setItemClickListener(listener: ((RendererViewHolder, Int) -> Unit)?) {
        clickListener = listener
    }

    fun setItemLongClickListener(listener: ((RendererViewHolder, Int) -> Boolean)?) {
        longClickListener = listener
    }

    fun setItemFocusChangeListener(listener: ((RendererViewHolder, Int, Boolean) -> Unit)?) {
        focusListener = listener
    }

    fun setItemTouchListener(listener: ((RendererViewHolder, Int, MotionEvent) -> Boolean)?) {
        touchListener = listener
    }
}

/*
 * Lets DiffUtil compare two item lists that the caller fills before each calculation. The
 * position-based callbacks read items from oldItems and newItems and pass them to the two abstract
 * item comparisons.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import androidx.recyclerview.widget.DiffUtil

/**
 * Wrapper of [DiffUtil.Callback] for [RendererAdapter]
 */
abstract class DiffCallback<VM : Item> : DiffUtil.Callback() {
    /**
     * RendererAdapter.setItems clears and refills both lists just before each calculateDiff, so
     * they hold only the latest snapshot.
     */
    val oldItems: MutableList<VM> = ArrayList()
    val newItems: MutableList<VM> = ArrayList()

    final override fun getOldListSize(): Int {
        return oldItems.size
    }

    final override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * These are final, so subclasses compare items rather than positions.
     */
    final override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return areItemsSame(oldItem, newItem)
    }

    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return areContentsSame(oldItem, newItem)
    }

    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    abstract fun areItemsSame(oldItem: VM, newItem: VM): Boolean

    abstract fun areContentsSame(oldItem: VM, newItem: VM): Boolean
}

package com.dramerix.tvsupport.widget.RecyclerView

/**
 * Uses equals for both checks, so any changed item diffs as remove plus insert.
 */
class ItemDiffCallback : DiffCallback<Item>() {
    override fun areItemsSame(oldItem: Item, newItem: Item): Boolean {
        return areContentsSame(oldItem, newItem)
    }

    override fun areContentsSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem == newItem
    }
}

package com.dramerix.firelauncher.screens.launcher.diff

import com.dramerix.tvsupport.widget.RecyclerView.DiffCallback
import com.dramerix.tvsupport.widget.RecyclerView.Item

/**
 * Tiles are the same item when they are equal (by uuid), but keep their contents only while they
 * are the same instance: a tile loaded again from the database, or copied, is bound afresh.
 */
class ItemDiffCallback : DiffCallback<Item>() {
    override fun areItemsSame(oldItem: Item, newItem: Item): Boolean {
        // Two distinct objects that are equal count as the same item being updated, not as one
        // removed and one added.
        return oldItem == newItem
    }

    override fun areContentsSame(oldItem: Item, newItem: Item): Boolean {
        return oldItem === newItem
    }
}

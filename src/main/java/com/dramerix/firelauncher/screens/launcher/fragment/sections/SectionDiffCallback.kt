/*
 * Compares grid items during diffing. Any two AddSectionItem instances count as the same item with
 * unchanged content, so the trailing add entry matches across list updates. All other items match
 * only when they are equal.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections

import com.dramerix.firelauncher.screens.launcher.fragment.sections.add.AddSectionItem
import com.dramerix.tvsupport.widget.RecyclerView.DiffCallback
import com.dramerix.tvsupport.widget.RecyclerView.Item

class SectionDiffCallback : DiffCallback<Item>() {
    override fun areItemsSame(oldItem: Item, newItem: Item): Boolean {
        return (oldItem is AddSectionItem && newItem is AddSectionItem)
                || oldItem == newItem
    }

    override fun areContentsSame(oldItem: Item, newItem: Item): Boolean {
        return (oldItem is AddSectionItem && newItem is AddSectionItem)
                || oldItem == newItem
    }

}

package com.dramerix.tvsupport.widget.RecyclerView

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.IdentityHashMap

/**
 * Shows the items of its child adapters one after another. A position is an offset into the
 * combined list: with children of 3 and 4 items, position 5 is the second child's position 2.
 * View types pass through unchanged, so children (and nested lists sharing the pool) that use
 * the same renderer type share view holders.
 */
class CompositeAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    val adapters: MutableList<RecyclerView.Adapter<VH>> = ArrayList()

    /**
     * The observer each child reports its changes through, by child.
     */
    val observers: MutableMap<RecyclerView.Adapter<VH>, RecyclerView.AdapterDataObserver> =
        IdentityHashMap()

    var recyclerView: RecyclerView? = null

    // The child that last reported each view type creates its holders; the child that bound a
    // holder hears when it is detached or recycled.
    private val typeOwners = HashMap<Int, RecyclerView.Adapter<VH>>()
    private val holderOwners = IdentityHashMap<RecyclerView.ViewHolder, RecyclerView.Adapter<VH>>()

    /**
     * Children that are new to the list get an observer and the RecyclerView; children that left
     * it lose both.
     */
    fun setAdapters(list: List<RecyclerView.Adapter<VH>>) {
        val children = ArrayList(list)
        // Compared by identity, as the observer map is, so equal but distinct adapters are
        // separate children.
        for (child in observers.keys.filter { old -> children.none { it === old } }) {
            recyclerView?.let { child.onDetachedFromRecyclerView(it) }
            child.unregisterAdapterDataObserver(observers.remove(child)!!)
        }
        for (child in children) {
            // A child already present keeps its observer, so it is never registered twice.
            if (observers.containsKey(child)) continue
            val observer = ChildAdapterObserver(this, child)
            child.registerAdapterDataObserver(observer)
            observers[child] = observer
            recyclerView?.let { child.onAttachedToRecyclerView(it) }
        }
        adapters.clear()
        adapters.addAll(children)
        notifyAdaptersChanged()
    }

    fun notifyAdaptersChanged() {
        notifyDataSetChanged()
    }

    /**
     * Position of the child's first item in the combined list, or -1 for an unknown child.
     */
    fun getStartPosition(child: RecyclerView.Adapter<*>): Int {
        var start = 0
        for (adapter in adapters) {
            // Identity again: only that exact child instance matches.
            if (adapter === child) return start
            start += adapter.itemCount
        }
        return RecyclerView.NO_POSITION
    }

    fun findAdapterAt(position: Int): RecyclerView.Adapter<VH>? {
        var start = 0
        for (adapter in adapters) {
            // Only a negative position gets here; it returns null.
            if (position < start) return null
            start += adapter.itemCount
            if (position < start) return adapter
        }
        return null
    }

    override fun getItemCount(): Int = adapters.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks the type before creating a holder, so this record is in place for
        // onCreateViewHolder.
        val child = findAdapterAt(position)!!
        val type = child.getItemViewType(position - getStartPosition(child))
        typeOwners[type] = child
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return typeOwners[viewType]!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val child = findAdapterAt(position)!!
        // Recorded per bind, so a holder reused at another position belongs to whichever child
        // bound it last.
        holderOwners[holder] = child
        child.onBindViewHolder(holder, position - getStartPosition(child))
    }

    override fun onViewRecycled(holder: VH) {
        // The record is removed here, so recycled holders leave no owner behind.
        holderOwners.remove(holder)?.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        // The record stays, as a detached holder may be attached again without being bound.
        holderOwners[holder]?.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so children added later through setAdapters are attached too.
        this.recyclerView = recyclerView
        adapters.forEach { it.onAttachedToRecyclerView(recyclerView) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        adapters.forEach { it.onDetachedFromRecyclerView(recyclerView) }
        this.recyclerView = null
    }
}

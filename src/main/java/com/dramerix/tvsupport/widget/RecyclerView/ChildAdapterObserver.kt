/*
 * Forwards each change reported by a child adapter to a CompositeAdapter and shifts positions by
 * the child's start offset, so that the composite list updates only the affected rows. The offset
 * comes from target.getStartPosition(parentAdapter) and is looked up again on every event, not
 * cached.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Wrapper of [RecyclerView.AdapterDataObserver] for [CompositeAdapter]
 */
class ChildAdapterObserver constructor(
    private val target: CompositeAdapter<*>?,
    private val parentAdapter: RecyclerView.Adapter<*>?
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        // A whole-set change needs no offset, so only target has to be non-null here.
        target?.notifyDataSetChanged()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        // If either reference is null, the event is dropped without notice.
        if (target != null && parentAdapter != null) {
            val offset = target.getStartPosition(parentAdapter)
            target.notifyItemRangeChanged(positionStart + offset, itemCount)
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
        if (target != null && parentAdapter != null) {
            val offset = target.getStartPosition(parentAdapter)
            target.notifyItemRangeChanged(positionStart + offset, itemCount, payload)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        if (target != null && parentAdapter != null) {
            // For example, a child whose rows start at 5 that inserts 3 items at its position 2
            // makes the composite insert 3 items at 7.
            val offset = target.getStartPosition(parentAdapter)
            target.notifyItemRangeInserted(positionStart + offset, itemCount)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        if (target != null && parentAdapter != null) {
            val offset = target.getStartPosition(parentAdapter)
            target.notifyItemRangeRemoved(positionStart + offset, itemCount)
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        if (target != null && parentAdapter != null) {
            val offset = target.getStartPosition(parentAdapter)
            target.notifyItemMoved(fromPosition + offset, toPosition + offset)
        }
    }
}

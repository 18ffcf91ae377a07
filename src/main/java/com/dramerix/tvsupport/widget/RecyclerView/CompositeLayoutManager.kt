/*
 * A GridLayoutManager whose span count is the least common multiple of the per-row counts
 * registered for each adapter and view type, so sections with different column counts share one
 * grid. The span size lookup maps a flat position to its section, local view type and registered
 * count. onFocusSearchFailed keeps sideways moves within a row and vertical moves within the item
 * range.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CompositeLayoutManager(private val context: Context, adapter: CompositeAdapter<*>) :
    GridLayoutManager(context, 1) {

    // Least common multiple of all registered span counts, used as the grid's span count
    private var totalSpanCount: Int = 1

    /**
     * Each entry is (adapter, viewType, items per row), with at most one entry per adapter and
     * view type.
     */
    private val spanEntries: MutableList<Triple<RecyclerView.Adapter<*>, Int, Int>> =
        ArrayList<Triple<RecyclerView.Adapter<*>, Int, Int>>()

    init {
        setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemAdapter = adapter.findAdapterAt(position)
                if (itemAdapter != null) {
                    val viewType =
                        itemAdapter.getItemViewType(position - adapter.getStartPosition(itemAdapter))
                    val entry: Triple<RecyclerView.Adapter<*>, Int, Int>? =
                        findSpanEntry(itemAdapter, viewType)
                    // With counts 2 and 3 the span count is 6, so an item from a 3-per-row section
                    // takes 2 spans.
                    if (entry != null) {
                        // Integer division; the span count is a multiple of every entry's count, so the
                        // result is exact.
                        return totalSpanCount / entry.third
                    }
                }
                // Positions with no section or no registered entry get 0 spans.
                return 0
            }
        })
    }

    fun updateSpanCount(adapter: RecyclerView.Adapter<*>, viewType: Int, spanCount: Int) {
        updateSpanEntry(adapter, viewType, spanCount)
        // The fold walks multiples of the running value to find the least common multiple: for
        // counts 2, 3, 4 it goes 1 to 2, 2 to 6, 6 to 12. With a count of zero the range is empty
        // and first() throws NoSuchElementException.
        totalSpanCount =
            spanEntries.map { entry -> entry.third }.toList().fold(1) { acc, n -> (acc..acc * n step acc).first { it % n == 0 } }
        setSpanCount(totalSpanCount)
    }

    private fun updateSpanEntry(adapter: RecyclerView.Adapter<*>, viewType: Int, spanCount: Int) {
        val entry = findSpanEntry(adapter, viewType)
        // Registering the same count again changes nothing, while a new count replaces the entry
        // and moves it to the end.
        if (entry != null && entry.third == spanCount) {
            return
        }
        if (entry != null) {
            spanEntries.remove(entry)
        }
        spanEntries.add(Triple(adapter, viewType, spanCount))
    }

    private fun findSpanEntry(
        adapter: RecyclerView.Adapter<*>,
        viewType: Int
    ): Triple<RecyclerView.Adapter<*>, Int, Int>? {
        for (entry in spanEntries) {
            if (entry.first == adapter && entry.second == viewType) {
                return entry
            }
        }
        return null
    }

    // This method is overriden to handle a very specific case that involves focus at the edge of the screen.
    override fun onFocusSearchFailed(
        focused: View,
        focusDirection: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): View? {
        super.onFocusSearchFailed(focused, focusDirection, recycler, state) ?: return null
        if (focused.layoutParams is RecyclerView.LayoutParams) {
            val focusedPos: Int = getPosition(focused)
            val numSpans: Int = spanCount
            // The step is in adapter positions: one across a row and a full span count between
            // rows, swapped for horizontal orientation.
            val direction: Int = when (orientation) {
                GridLayoutManager.VERTICAL -> when (focusDirection) {
                    View.FOCUS_LEFT -> -1
                    View.FOCUS_UP -> -numSpans
                    View.FOCUS_RIGHT -> 1
                    View.FOCUS_DOWN -> numSpans
                    else -> 0
                }
                GridLayoutManager.HORIZONTAL -> when (focusDirection) {
                    View.FOCUS_LEFT -> -numSpans
                    View.FOCUS_UP -> -1
                    View.FOCUS_RIGHT -> numSpans
                    View.FOCUS_DOWN -> 1
                    else -> 0
                }
                else -> 0
            }
            var outOfBounds = false
            if (abs(direction) == 1) {
                // The column is the position modulo the span count: with 6 spans, position 11 is
                // column 5, and moving right gives 6, which is out of bounds.
                val next: Int = focusedPos % numSpans + direction
                if (next < 0 || next >= numSpans) outOfBounds = true
            } else {
                val next: Int = focusedPos + direction
                if (next < 0 || next >= itemCount) outOfBounds = true
            }
            // Out of bounds, or a zero step, gives the focused item's own view, and
            // findViewByPosition returns null when the target is not laid out.
            return findViewByPosition(if (!outOfBounds) focusedPos + direction else focusedPos)
        }
        return null
    }
}

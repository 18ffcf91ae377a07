/*
 * Horizontal leanback grid whose edit mode turns D-pad presses into item swaps in its
 * HeightAdapter, while focus stays on the same view. Items run top to bottom and then across, so
 * position % numRows is the row and numRows positions is one column. Call setAdapter with a
 * HeightAdapter before focus search runs in edit mode, because the swaps use it.
 */
package com.dramerix.tvsupport.widget

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EditableGridView(context: Context) : androidx.leanback.widget.HorizontalGridView(context) {
    private var editMode: Boolean = false
    private var numRows: Int = 1
    /**
     * lateinit, so reading it before setAdapter has run throws.
     */
    private lateinit var adapter: CompositeAdapter.HeightAdapter

    init {
        setAnimateChildLayout(true)
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // Any adapter other than HeightAdapter throws here.
        this.adapter = adapter as CompositeAdapter.HeightAdapter
        super.setAdapter(adapter)
    }

    /**
     * While unfocused the grid reports no overlapping rendering.
     */
    override fun hasOverlappingRendering(): Boolean {
        return if (hasFocus()) {
            super.hasOverlappingRendering()
        } else false
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Lays out 200 extra pixels while editing and none otherwise.
        setExtraLayoutSpace(if (editMode) 200 else 0)
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        applyToChildren(this)
    }

    private fun applyToChildren(v: View) {
        if (v is ViewGroup) {
            val childCount = v.childCount
            for (i in 0 until childCount) {
                val child = v.getChildAt(i)
                applyToChildren(child)
            }
        }
    }

    override fun setNumRows(numRow: Int) {
        // Kept here because the superclass value is not read back, and the swap arithmetic needs
        // it.
        this.numRows = numRow
        super.setNumRows(numRow)
    }

    override fun childHasTransientStateChanged(child: View, hasTransientState: Boolean) {
        // Transient state changes of children are ignored
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        if (editMode) {
            val animator = itemAnimator
            // While an animation or layout is in progress, focus stays where it is and nothing is
            // swapped.
            if (animator != null && animator.isRunning || isComputingLayout) {
                // Animations running, don't do anything
                return focused
            }
            // Swap direction for LEFT and RIGHT in RTL layout
            val layoutDirection: Int
            // getLayoutDirection needs API 17, so older versions are treated as left-to-right.
            if (Build.VERSION.SDK_INT > 16) {
                layoutDirection = getLayoutDirection()
            } else {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
            var delta = direction
            if (Build.VERSION.SDK_INT > 16 && layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    delta = if (direction == View.FOCUS_LEFT) View.FOCUS_RIGHT else View.FOCUS_LEFT
                }
            }

            val position = getChildAdapterPosition(focused)
            when (delta) {
                View.FOCUS_UP -> {
                    // Example with 3 rows: position 4 is row 1 and swaps with 3, while position 3
                    // is row 0 and stays.
                    val row = position % numRows
                    if (row <= 0) {
                        return focused
                    }
                    adapter.swapItems(position, position - 1)
                    return focused
                }
                View.FOCUS_DOWN -> {
                    // The bottom row and the last item cannot move down.
                    if (position % numRows >= numRows - 1 || position + 1 >= adapter.itemCount) {
                        return focused
                    }
                    adapter.swapItems(position, position + 1)
                    return focused
                }
                View.FOCUS_LEFT -> {
                    // One column back is numRows positions back; for example, with 3 rows,
                    // position 4 swaps with 1.
                    adapter.swapItems(position, position - numRows)
                    return focused
                }
                View.FOCUS_RIGHT -> {
                    adapter.swapItems(position, numRows + position)
                    return focused
                }
            }
        }

        // If the superclass finds no target, focus stays on the current view instead of being
        // lost.
        return super.focusSearch(focused, direction) ?: focused
    }
}

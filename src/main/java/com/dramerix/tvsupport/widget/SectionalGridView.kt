/*
 * Composite grid made of sections that it finds by uuid. A CompositeAdapter section has its own
 * nested grid and uses local positions. A WidthAdapter section puts its items straight into this
 * grid, so its local positions are offset by indexOfAdapter. Moving an item in a WidthAdapter
 * section sets a flag here, and focusSearch then reorders that section's items instead of moving
 * focus.
 */
package com.dramerix.tvsupport.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView

class SectionalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CompositeGridView(context, attrs, defStyleAttr) {
    /**
     * One flag for the whole view; enabling moving for any WidthAdapter section turns it on.
     */
    private var sectionMoving: Boolean = false

    fun setSectionMovingEnabled(sectionUuid: String, enabled: Boolean) {
        val adapter = findSectionAdapter(sectionUuid)
        if (adapter != null) {
            if (adapter is CompositeAdapter) {
                adapter.setEditMode(enabled)
            } else if (adapter is WidthAdapter) {
                sectionMoving = enabled
            }
        }
    }

    fun findViewHolderAt(uuid: String, position: Int): RecyclerView.ViewHolder? {
        val adapter = findSectionAdapter(uuid)
        if (adapter != null) {
            if (adapter is CompositeAdapter) {
                val itemGrid = adapter.recyclerView
                if (itemGrid != null) {
                    return itemGrid.findViewHolderForAdapterPosition(position)
                }
            } else if (adapter is WidthAdapter) {
                // Example: a section starting at absolute position 12 maps local position 3 to
                // grid position 15.
                return findViewHolderForAdapterPosition(indexOfAdapter(adapter) + position)
            }
        }
        return null
    }

    /**
     * Scrolls until the first item of the section is on screen.
     */
    fun scrollToSection(sectionUuid: String) {
        val adapter = findSectionAdapter(sectionUuid) ?: return
        smoothScrollToPosition(indexOfAdapter(adapter))
    }

    fun moveItemInSection(sectionUuid: String, from: Int, to: Int) {
        val adapter = findSectionAdapter(sectionUuid)
        if (adapter != null) {
            if (adapter is CompositeAdapter) {
                adapter.moveItem(from, to)
            } else if (adapter is WidthAdapter) {
                adapter.moveItem(from, to)
            }
        }
    }

    /**
     * Returns a local index, or -1 for an unknown section or an out-of-range position. A
     * WidthAdapter section takes an absolute position, so with a section start of 12, position 15
     * gives 3. A CompositeAdapter section expects a position that is already local.
     */
    fun toValidSectionPosition(sectionUuid: String, position: Int): Int {
        val adapter = findSectionAdapter(sectionUuid)
        if (adapter != null) {
            val itemCount = adapter.items.size
            if (adapter is CompositeAdapter) {
                if (position in 0 until itemCount) {
                    return position
                }
            } else if (adapter is WidthAdapter) {
                val localPosition = position - indexOfAdapter(adapter)
                if (localPosition in 0 until itemCount) {
                    return localPosition
                }
            }
        }
        return -1
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        if (sectionMoving) {
            val absolutePosition = getChildAdapterPosition(focused)
            // Assumes that while moving, the focused item belongs to a WidthAdapter; any
            // other type throws on the cast.
            val adapter = adapter!!.findAdapterAt(absolutePosition) as BaseAdapter

            val widthAdapter = adapter as WidthAdapter
            val columns = widthAdapter.columns
            val sectionUuid = widthAdapter.key!!
            // Local index of the focused item inside its section.
            val position = toValidSectionPosition(sectionUuid, absolutePosition)

            // Swap direction for LEFT and RIGHT in RTL layout
            val layoutDirection: Int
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

            // delta changes from a direction constant to a position offset; with 4 columns, UP
            // becomes -4 and RIGHT becomes 1.
            when (delta) {
                View.FOCUS_LEFT -> delta = -1
                View.FOCUS_UP -> delta = -columns
                View.FOCUS_RIGHT -> delta = 1
                View.FOCUS_DOWN -> delta = columns
                else -> delta = 0
            }

            // Check if out of bound
            var outOfBounds = false
            // Sideways moves must stay in the same row; for example, with 4 columns, position 7 is
            // in column 3, and moving right gives column 4, so the move is out of bounds.
            if (Math.abs(delta) == 1) {
                // Check if in the same row
                val nextColumn = position % columns + delta
                if (nextColumn < 0 || nextColumn >= columns) {
                    outOfBounds = true
                }
            } else {
                if (position + delta < 0 && position + delta >= columns) {
                    outOfBounds = true
                }
            }

            if (outOfBounds) {
                return focused
            }


            val nextSectionUuid = widthAdapter.key!!
            // Vertical moves past the section are caught here, because a target outside the
            // section's items maps to -1; for example, with 4 columns, local position 1 moving up
            // lands before the section, so nothing moves.
            val nextPosition = toValidSectionPosition(nextSectionUuid, absolutePosition + delta)

            if (nextPosition != -1) {
                // Move the item within the adapter's item list
                val dragItem = widthAdapter.sectionItems[position]

                widthAdapter.sectionItems.remove(dragItem)
                widthAdapter.sectionItems.add(nextPosition, dragItem)
                // Notify change

                widthAdapter.applyLayout()
            }
            // Focus stays on the same view even when nothing moved.
            return focused
        }
        // When the superclass finds no target, focus stays on the current view.
        return super.focusSearch(focused, direction) ?: focused
    }
}

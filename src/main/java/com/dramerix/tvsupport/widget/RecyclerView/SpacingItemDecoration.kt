/*
 * Pads every side of each item by half the spacing, so two neighbours sit about spacing apart. Any
 * layout manager other than CompositeLayoutManager, including none, throws.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor

class SpacingItemDecoration constructor(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is CompositeLayoutManager) {
            throw UnsupportedClassVersionError("Unsupported LayoutManager")
        }

        // The half is floored: spacing 5 gives 2 per side, so neighbours end up 4 apart.
        outRect.left = floor(spacing / 2.0).toInt()
        outRect.right = floor(spacing / 2.0).toInt()
        outRect.bottom = floor(spacing / 2.0).toInt()
        outRect.top = floor(spacing / 2.0).toInt()
    }
}

/*
 * A RecyclerView base that turns off padding clipping and, below API 21, draws the focused child
 * last so it paints over its neighbours.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        //排序
        if (Build.VERSION.SDK_INT < 21) {
            isChildrenDrawingOrderEnabled = true
        }
        clipToPadding = false
    }

    override fun getChildDrawingOrder(childCount: Int, order: Int): Int {
        return if (Build.VERSION.SDK_INT >= 21) {
            super.getChildDrawingOrder(childCount, order)
        } else {
            val child = layoutManager!!.focusedChild ?: return super.getChildDrawingOrder(childCount, order)
            val selected = indexOfChild(child)
            if (order < selected) {
                order
            } else {
                // With 5 children and the focused one at index 1, orders 0 to 4 draw children 0,
                // 4, 3, 2, 1: the children after the focused one go in reverse and the focused one
                // comes last.
                if (order < childCount - 1) selected + childCount - 1 - order else selected
            }
        }
    }


}

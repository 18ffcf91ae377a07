/*
 * Builds and binds the grid view for each horizontal section row. onCreateViewHolder makes an
 * EditableGridView wrapped in a SectionHorizontalViewHolder, and onBind then copies the row count,
 * row height, view pool and adapter from the holder's SectionHorizontalItemModel onto that grid.
 */
package com.dramerix.tvsupport.widget.section

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dramerix.tvsupport.widget.EditableGridView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

internal class SectionHorizontalPresenter(type: Int, context: Context) : Renderer<RendererViewHolder>(type, context) {

    override fun onCreateViewHolder(parent: ViewGroup): RendererViewHolder {
        val gridView = EditableGridView(context)

        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        )

        gridView.layoutParams = lp
        gridView.setHasFixedSize(true)
        gridView.setItemViewCacheSize(40)
        gridView.clipToPadding = false
        gridView.clipChildren = false
        (gridView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        return SectionHorizontalViewHolder(gridView)
    }

    override fun onBind(holder: RendererViewHolder) {
        // Both casts throw ClassCastException if this renderer is given a holder or item of
        // another kind.
        val sectionViewHolder = holder as SectionHorizontalViewHolder
        val itemModel = sectionViewHolder.item as SectionHorizontalItemModel
        sectionViewHolder.gridView.setNumRows(itemModel.numRows)
        sectionViewHolder.gridView.setRowHeight(itemModel.rowHeight)
        sectionViewHolder.gridView.setRecycledViewPool(itemModel.recycledViewPool)
        sectionViewHolder.gridView.adapter = itemModel.adapter
    }

    override fun onRecycle(holder: RendererViewHolder) {
        // Only casts the holder; nothing is released on recycle or detach.
        holder as SectionHorizontalViewHolder
    }

    override fun onDetach(holder: RendererViewHolder) {
        holder as SectionHorizontalViewHolder
    }

}

/*
 * Renders header rows in the sidebar list: it inflates the header layout into a HeaderHolder and
 * binds a HeaderItem's title. It keeps the row out of clicks and focus.
 */
package com.dramerix.firelauncher.screens.sidebar.items.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class HeaderAdapter(type: Int, context: Context) : Renderer<RendererViewHolder>(type, context) {

    override fun onCreateViewHolder(viewGroup: ViewGroup): RendererViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_sidebar_header, viewGroup, false)
        return HeaderHolder(view)
    }

    override fun onBind(holder: RendererViewHolder) {

        // Both casts throw ClassCastException if this renderer receives another holder or item
        // type.
        val headerHolder = holder as HeaderHolder
        val headerItem = headerHolder.item as HeaderItem
        headerHolder.itemView.isClickable = false
        headerHolder.itemView.isFocusable = false

        if (headerItem.title != null) {
            // Set back to VISIBLE each time, because a recycled row may have been hidden for a
            // null title.
            headerHolder.title.visibility = View.VISIBLE
            headerHolder.title.isEnabled = !headerItem.disabled
            headerHolder.title.text = headerItem.title
        } else {
            headerHolder.title.visibility = View.GONE
        }
    }

    override fun onRecycle(holder: RendererViewHolder) {

    }

    override fun onDetach(holder: RendererViewHolder) {

    }
}

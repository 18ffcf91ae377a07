/*
 * Holds a header row's view and looks up its title TextView once, when the holder is constructed.
 */
package com.dramerix.firelauncher.screens.sidebar.items.header

import android.view.View
import android.widget.TextView
import butterknife.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class HeaderHolder(itemView: View) : RendererViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
}

package com.dramerix.tvsupport.widget.RecyclerView

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Simple holder that will provide you [item] and [renderer] instances
 * when needed
 *
 * You can extend the class and inflate your UI in it, findViewById, etc
 */
open class RendererViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var renderer: Renderer<RendererViewHolder>? = null
    /**
     * Set on each bind; null until the holder is first bound.
     */
    var item: Item? = null
}

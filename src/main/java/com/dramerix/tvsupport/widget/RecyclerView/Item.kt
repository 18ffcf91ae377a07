/*
 * Gives each item a view type used to pick its Renderer.
 */
package com.dramerix.tvsupport.widget.RecyclerView

interface Item {
    val type: Int
}

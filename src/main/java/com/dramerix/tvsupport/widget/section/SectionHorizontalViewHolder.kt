/*
 * Holds a horizontal section's grid; the cast throws if the view passed in is not an
 * EditableGridView.
 */
package com.dramerix.tvsupport.widget.section

import android.view.View
import com.dramerix.tvsupport.widget.EditableGridView
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

internal class SectionHorizontalViewHolder(view: View) : RendererViewHolder(view) {
    val gridView: EditableGridView = view as EditableGridView
}

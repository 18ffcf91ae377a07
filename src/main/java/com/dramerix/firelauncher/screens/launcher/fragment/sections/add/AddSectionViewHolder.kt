/*
 * Holder for the add-section row. It has no fields, and click handling recognizes it only by its
 * class.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.add

import android.view.View
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder as ViewHolder

class AddSectionViewHolder(itemView: View) : ViewHolder(itemView) {
}

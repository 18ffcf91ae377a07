/*
 * A plain view holder for the empty-section card; it looks up no child views.
 */
package com.dramerix.firelauncher.screens.launcher.sections

import android.view.View
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class EmptySectionHolder(itemView: View) : RendererViewHolder(itemView)

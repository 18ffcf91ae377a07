package com.dramerix.firelauncher.screens.launcher.widget

import android.view.View
import android.widget.RelativeLayout

import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

/**
 * Holder for widget cards. moveHandle is looked up once, when the holder is built.
 */
class WidgetHolder(itemView: View) : RendererViewHolder(itemView) {

    /**
     * The layout must have a RelativeLayout with id move, or construction fails.
     */
    val moveHandle: RelativeLayout = itemView.findViewById(R.id.move)

}

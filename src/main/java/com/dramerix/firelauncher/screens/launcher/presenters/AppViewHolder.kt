package com.dramerix.firelauncher.screens.launcher.presenters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

/**
 * Holder for application tiles; each view is looked up once at construction, so the layout must
 * contain all four ids or construction fails.
 */
internal class AppViewHolder(itemView: View) : RendererViewHolder(itemView) {
    /**
     * A null from findViewById fails the non-null property check, so construction throws. The
     * views are found once per holder rather than on each use.
     */
    val rootLayout: LinearLayout = itemView.findViewById(R.id.layout)
    val titleView: AppCompatTextView = itemView.findViewById(R.id.title)
    val iconView: ImageView = itemView.findViewById(R.id.icon)
    val moveView: RelativeLayout = itemView.findViewById(R.id.move)
}

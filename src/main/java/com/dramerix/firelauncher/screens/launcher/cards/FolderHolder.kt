/*
 * Caches the four child views of a folder card, looked up once per inflated view so binding code
 * can read them as fields. Each id must exist in the layout, or the non-null property fails at
 * construction.
 */
package com.dramerix.firelauncher.screens.launcher.cards

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

internal class FolderHolder(itemView: View) : RendererViewHolder(itemView) {
    val layout: LinearLayout = itemView.findViewById(R.id.layout)
    val title: AppCompatTextView = itemView.findViewById(R.id.title)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val move: RelativeLayout = itemView.findViewById(R.id.move)

}

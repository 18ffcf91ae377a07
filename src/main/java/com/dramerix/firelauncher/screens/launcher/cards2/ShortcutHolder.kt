/*
 * Holds the shortcut card's child views, looked up once by id at construction so that binding code
 * can reuse them. Each property has a non-null type, so a layout missing one of these ids fails
 * when the holder is created.
 */
package com.dramerix.firelauncher.screens.launcher.cards2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class ShortcutHolder(itemView: View) : RendererViewHolder(itemView) {

    val container: LinearLayout = itemView.findViewById(R.id.layout)
    val title: AppCompatTextView = itemView.findViewById(R.id.title)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val shortcutBadge: ImageView = itemView.findViewById(R.id.shortcut)
    val moveHandle: RelativeLayout = itemView.findViewById(R.id.move)
}

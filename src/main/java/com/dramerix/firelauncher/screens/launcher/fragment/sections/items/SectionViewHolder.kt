/*
 * Holds the views of one section row: three text lines plus move and delete buttons. Both buttons
 * forward their clicks to the row itself through callOnClick. The list's item click listener then
 * handles them and uses button focus to tell delete from move.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.items

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder as ViewHolder

class SectionViewHolder(itemView: View) : ViewHolder(itemView) {

    val firstLine: TextView = itemView.findViewById(R.id.first_line)
    val secondLine: TextView = itemView.findViewById(R.id.second_line)
    val thirdLine: TextView = itemView.findViewById(R.id.third_line)
    /**
     * The forwarded click reaches the row listener, which acts only if this button has focus at
     * that moment.
     */
    val moveButton: ImageButton = itemView.findViewById<ImageButton>(R.id.move_button)
        .apply {
            setOnClickListener { itemView.callOnClick() }
        }
    val deleteButton: ImageButton = itemView.findViewById<ImageButton>(R.id.delete_button)
        .apply {
            setOnClickListener { itemView.callOnClick() }
        }
}

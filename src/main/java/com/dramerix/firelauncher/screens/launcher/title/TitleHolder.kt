/*
 * View holder that looks up the title TextView in the given item view once, when the holder is
 * built.
 */
package com.dramerix.firelauncher.screens.launcher.title

import android.view.View
import android.widget.TextView

import butterknife.R

import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class TitleHolder(view: View) : RendererViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.title)

}

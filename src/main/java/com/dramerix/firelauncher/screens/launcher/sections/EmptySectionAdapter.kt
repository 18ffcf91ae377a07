/*
 * Renders the placeholder card for an empty launcher section. It inflates
 * item_launcher_section_empty into an EmptySectionHolder, and on every bind sets the card's dimmer
 * level, shadow, zoom and ratio mode. Recycle and detach only cast the holder.
 */
package com.dramerix.firelauncher.screens.launcher.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aft.launcher.R
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

class EmptySectionAdapter(type: Int, context: Context) : Renderer<RendererViewHolder>(type, context) {

    override fun onCreateViewHolder(group: ViewGroup): RendererViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_section_empty,
                group, false)
        return EmptySectionHolder(view)
    }

    override fun onBind(holder: RendererViewHolder) {
        holder as EmptySectionHolder
        val view = holder.itemView as BaseCardView
        // These values are set on every bind rather than once at creation, so each reuse of the
        // view restores them.
        view.setDimmerLevels(0.15f)
        view.setShadowEnabled(false)
        view.zoomFactor = 0.05f
        view.ratioDatumMode = Scalable.RatioDatumMode.NONE
    }

    override fun onRecycle(holder: RendererViewHolder) {
        holder as EmptySectionHolder
    }

    override fun onDetach(holder: RendererViewHolder) {
        holder as EmptySectionHolder
    }
}

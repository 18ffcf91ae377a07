/*
 * Creates and fills title rows. onCreateViewHolder inflates the title layout into a TitleHolder,
 * and onBind sets its text from the bound item.
 */
package com.dramerix.tvsupport.widget.section

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aft.launcher.R
import com.dramerix.firelauncher.screens.launcher.title.TitleHolder
import com.dramerix.firelauncher.screens.launcher.title.TitleItem
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class SectionTitlePresenter(type: Int, context: Context) : Renderer<RendererViewHolder>(type, context) {

    override fun onCreateViewHolder(parent: ViewGroup): RendererViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the view itself, while
        // parent still supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_title, parent, false)
        return TitleHolder(view)
    }

    override fun onBind(holder: RendererViewHolder) {
        val viewHolder = holder as TitleHolder
        // An item that is not a TitleItem, such as SectionTitleItemModel, makes the as? cast yield
        // null, so the text is cleared.
        viewHolder.titleView.text = (holder.item as? TitleItem)?.title
    }

    override fun onRecycle(holder: RendererViewHolder) {
        holder as TitleHolder
    }

    override fun onDetach(holder: RendererViewHolder) {
        holder as TitleHolder
    }
}

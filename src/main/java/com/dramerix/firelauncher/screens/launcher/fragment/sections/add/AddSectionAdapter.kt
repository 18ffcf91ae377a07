/*
 * Renderer for the "add section" row, using the view type given to its constructor. The row has no
 * data, so bind, recycle and detach do nothing.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.add

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.Renderer

class AddSectionAdapter(type: Int, context: Context) : Renderer<AddSectionViewHolder>(type, context) {

    override fun onCreateViewHolder(container: ViewGroup): AddSectionViewHolder {
        // The view is inflated with attachToRoot false because the RecyclerView attaches it
        // itself.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_manage_sections_section_add,
            container,
            false
        )
        return AddSectionViewHolder(view)
    }

    override fun onBind(holder: AddSectionViewHolder) {
        return
    }

    override fun onRecycle(holder: AddSectionViewHolder) {
        return
    }

    override fun onDetach(holder: AddSectionViewHolder) {
        return
    }
}

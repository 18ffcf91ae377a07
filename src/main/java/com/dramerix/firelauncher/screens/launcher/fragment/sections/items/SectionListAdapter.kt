/*
 * Renderer for section rows under view type 0. onBind shows the title in the first line. A
 * collapsed section also shows the primary-section label and hides its delete button. Holders are
 * reused, so every branch sets each view's visibility explicitly.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sections.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.Section
import com.dramerix.tvsupport.widget.RecyclerView.Renderer

class SectionListAdapter(context: Context) : Renderer<SectionViewHolder>(0, context) {

    override fun onCreateViewHolder(container: ViewGroup): SectionViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_manage_sections_section,
            container,
            false
        )
        return SectionViewHolder(view)
    }

    override fun onBind(holder: SectionViewHolder) {
        val item = holder.item as Section
        holder.firstLine.run {
            text = item.title
        }
        // INVISIBLE keeps the delete button's space, so the row layout stays aligned with rows
        // that show the button.
        if (item.collapsed) {
            holder.secondLine.run {
                text = this@SectionListAdapter.context.getString(R.string.manage_sections_primary_section)
                visibility = View.VISIBLE
            }
            holder.deleteButton.run {
                visibility = View.INVISIBLE
            }
        } else {
            holder.secondLine.run {
                visibility = View.GONE
            }
            holder.deleteButton.run {
                visibility = View.VISIBLE
            }
        }
        // The third line is reset on every bind so a reused holder does not keep the visible state
        // that SectionFocusAdapter sets during a move.
        holder.thirdLine.run {
            visibility = View.GONE
        }
    }

    override fun onRecycle(holder: SectionViewHolder) {
        return
    }

    override fun onDetach(holder: SectionViewHolder) {
        return
    }
}

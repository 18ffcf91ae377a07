/*
 * Renders sidebar dropdown rows and opens a popup menu of their options when a row is clicked.
 * onCreateViewHolder inflates the row layout. onBind copies a SidebarDropdownItemModel's fields
 * into the holder's views and attaches a click listener. That listener builds the popup from the
 * model's options. Picking an option writes its name back into the model and the row, then
 * notifies the model's listener.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class SidebarDropdownAdapter(viewType: Int, context: Context)
    : Renderer<RendererViewHolder>(viewType, context) {

    /**
     * Inflates without attaching to group, so the returned view is the row itself and the parent
     * decides when to add it.
     */
    override fun onCreateViewHolder(group: ViewGroup): RendererViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sidebar_dropdown, group, false)

        return SidebarDropdownViewHolder(view)
    }

    override fun onBind(holder: RendererViewHolder) {
        // Both casts assume this renderer only receives holders it created and items that are
        // dropdown models; any other type throws ClassCastException.
        val viewHolder = holder as SidebarDropdownViewHolder
        val item = (viewHolder.item as SidebarDropdownItemModel)

        // A disabled row can be neither clicked nor focused, so its popup cannot open, and its
        // three text views are set disabled so they draw in their disabled state.
        viewHolder.itemView.isClickable = !item.disabled
        viewHolder.itemView.isFocusable = !item.disabled
        viewHolder.firstLine.isEnabled = !item.disabled
        viewHolder.secondLine.isEnabled = !item.disabled
        viewHolder.value.isEnabled = !item.disabled

        // Visibility is set in both branches, so a holder bound again for a different item does
        // not keep the previous item's shown or hidden state.
        if (item.icon == null) {
            viewHolder.icon.visibility = View.GONE
        } else {
            viewHolder.icon.visibility = View.VISIBLE
            viewHolder.icon.setImageDrawable(item.icon)
        }

        viewHolder.firstLine.text = item.firstLine
        if (item.secondLine == null) {
            viewHolder.secondLine.visibility = View.GONE
        } else {
            viewHolder.secondLine.visibility = View.VISIBLE
            viewHolder.secondLine.text = item.secondLine
        }

        // A null value blanks the text rather than leaving whatever an earlier bind wrote.
        item.value?.let {
            viewHolder.value.text = it
        } ?: run {
            viewHolder.value.text = ""
        }

        // A new listener is made on each bind, capturing this item and holder.
        viewHolder.itemView.setOnClickListener(SidebarDropdownClickListener(item, viewHolder))
    }

    override fun onDetach(holder: RendererViewHolder) {

    }

    override fun onRecycle(holder: RendererViewHolder) {

    }

    /**
     * Holds the model and holder so a chosen option can update both the stored value and the
     * visible row.
     */
    inner class SidebarDropdownClickListener(
        private val model: SidebarDropdownItemModel,
        private val holder: SidebarDropdownViewHolder
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // One menu section holding a custom item for each option
            popupMenu {
                // The builder never changes its gravity default, so built models open the menu at
                // bottom end.
                dropdownGravity = model.gravity
                section {
                    // With null options the section is left empty.
                    model.options?.let {
                        for (option in it) {
                            customItem {
                                layoutResId = R.layout.mpm_popup_menu_item
                                // When this option's name equals the current value, focus moves to
                                // it so the menu opens on the selected choice; post defers the
                                // request until after this callback returns. Matching is by name,
                                // so options with equal names all request focus.
                                viewBoundCallback = { itemView ->
                                    val title = itemView.findViewById<TextView>(R.id.mpm_popup_menu_item_label)
                                    title.text = option.name

                                    if (option.name == model.value) {
                                        itemView.post {
                                            itemView.requestFocus()
                                        }
                                    }
                                }
                                // The option's name, not its typed value, is stored in the model
                                // and shown in the row; the value reaches only the listener. The
                                // cast widens the star-projected option to Any to fit
                                // SelectCallback.
                                callback = {
                                    model.value = option.name
                                    holder.value.text = option.name
                                    @Suppress("UNCHECKED_CAST")
                                    model.listener?.onItemSelected(option as SidebarDropdownOption<Any>)
                                }
                            }
                        }
                    }
                }
            // Show the menu anchored to the clicked row
            }.show(context, holder.itemView)
        }

    }
}

// Stand-in for MaterialPopupMenu 3.x (com.github.zawadz88.materialpopupmenu), which no reachable
// registry serves. It has only what the app calls: a menu of custom rows, built with popupMenu { }
// and shown in a PopupWindow below an anchor view.
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu {
    val builder = MaterialPopupMenuBuilder()
    builder.init()
    check(builder.sections.isNotEmpty()) { "Popup menu sections cannot be empty!" }
    // Sections are joined into one list with no divider between them, unlike the library, which
    // separates sections.
    return MaterialPopupMenu(builder.dropdownGravity, builder.sections.flatMap { it.items })
}

class MaterialPopupMenuBuilder {
    /** Horizontal alignment of the menu below its anchor, for example Gravity.END. */
    var dropdownGravity: Int = Gravity.NO_GRAVITY
    internal val sections = ArrayList<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections.add(SectionHolder().apply(init))
    }

    class SectionHolder {
        internal val items = ArrayList<CustomItemHolder>()

        fun customItem(init: CustomItemHolder.() -> Unit) {
            items.add(CustomItemHolder().apply(init))
        }
    }

    class CustomItemHolder {
        var layoutResId: Int = 0
        /** Fills the row's view each time it is bound. */
        var viewBoundCallback: (View) -> Unit = {}
        /** Runs when the row is picked; the menu then closes. */
        var callback: () -> Unit = {}
    }
}

class MaterialPopupMenu internal constructor(
    private val dropdownGravity: Int,
    private val items: List<MaterialPopupMenuBuilder.CustomItemHolder>
) {
    fun show(context: Context, anchor: View) {
        val popup = PopupWindow(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            override fun getItemViewType(position: Int) = items[position].layoutResId

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                holder.itemView.isFocusable = true
                holder.itemView.setOnClickListener {
                    item.callback()
                    popup.dismiss()
                }
                item.viewBoundCallback(holder.itemView)
            }
        }
        popup.contentView = list
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, so the D-pad moves through the rows and BACK closes the menu.
        popup.isFocusable = true
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor, 0, 0, dropdownGravity)
    }
}

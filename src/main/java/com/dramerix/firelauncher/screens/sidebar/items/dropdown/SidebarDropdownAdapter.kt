package com.dramerix.firelauncher.screens.sidebar.items.dropdown

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.y
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.a.b.a.a_2
import com.a.b.a.b_2
import com.aft.launcher.R
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

class SidebarDropdownAdapter(viewType: Int, context: Context)
    : Renderer<RendererViewHolder>(viewType, context) {

    override fun onCreateViewHolder(group: ViewGroup): RendererViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_sidebar_dropdown, group, false)

        return SidebarDropdownViewHolder(view)
    }

    override fun onBindViewHolder(holder: RendererViewHolder) {
        val viewHolder = holder as SidebarDropdownViewHolder
        val item = (viewHolder.item as SidebarDropdownItemModel)

        // A disabled row can be neither clicked nor focused, and its texts are drawn in their
        // disabled state.
        viewHolder.itemView.isClickable = !item.disabled
        viewHolder.itemView.isFocusable = !item.disabled
        viewHolder.firstLine.isEnabled = !item.disabled
        viewHolder.secondLine.isEnabled = !item.disabled
        viewHolder.value.isEnabled = !item.disabled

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

        // Resets the text when the value is null, so a recycled view does not keep the value of an
        // earlier item.
        item.value?.let {
            viewHolder.value.text = it
        } ?: run {
            viewHolder.value.text = ""
        }

        // A new listener is set on every bind, so the click always acts on the model that is bound
        // now.
        viewHolder.itemView.setOnClickListener(SidebarDropdownClickListener(item, viewHolder))
    }

    override fun onViewAttachedToWindow(holder: RendererViewHolder) {

    }

    override fun onViewRecycled(holder: RendererViewHolder) {

    }

    inner class SidebarDropdownClickListener(
        private val model: SidebarDropdownItemModel,
        private val holder: SidebarDropdownViewHolder
    ) : View.OnClickListener {

        /**
         * Builds and shows the popup menu every time the row is clicked.
         */
        override fun onClick(view: View) {
            // One menu section holding a custom item for each option
            val menuBuilder = b_2()
            menuBuilder.b_4 = model.gravity
            val section = b_2.c_2()
            model.options?.let {
                for (option in it) {
                    val menuItem = b_2.b_3()
                    menuItem.b_4 = R.layout.mpm_popup_menu_item
                    menuItem.c = { itemView ->
                        val title = itemView.findViewById<TextView>(R.id.mpm_popup_menu_item_label)
                        title.text = option.name

                        if (option.name == model.value) {
                            itemView.post {
                                itemView.requestFocus()
                            }
                        }
                    }
                    // Runs when the option is picked. It keeps the model and the shown text in
                    // step before it tells the listener.
                    menuItem.a_5 = {
                        model.value = option.name
                        holder.value.text = option.name
                        model.listener?.onItemSelected(option)
                    }
                    section.a.add(menuItem)
                }
            }
            // The section is added even when options is null, so the check below always passes and
            // an empty menu can be shown.
            menuBuilder.c.add(section)

            check(menuBuilder.c.isNotEmpty()) { "Popup menu sections cannot be empty!" }
            val popupMenu = a_2(menuBuilder.a_5, menuBuilder.b_4, menuBuilder.c.map { it.a() })

            // Show the menu anchored to the clicked row
            val popupWindow = y(context, popupMenu.d, popupMenu.c)
            popupWindow.a(com.a.b.a.a.a_2(context, popupMenu.c, popupMenu.e, a_2.e(popupWindow)))
            popupWindow.a = holder.itemView
            check(popupWindow.a != null) { "Anchor view must be set!" }

            val list = View.inflate(popupWindow.h_3, R.layout.mpm_popup_menu, null) as RecyclerView
            list.adapter = popupWindow.b_4
            list.layoutManager = LinearLayoutManager(popupWindow.h_3)
            list.isFocusable = true
            list.isFocusableInTouchMode = true
            popupWindow.g.contentView = list

            val background = popupWindow.g.background
            val padding: Int
            if (background != null) {
                background.getPadding(popupWindow.f)
                padding = popupWindow.f.top + popupWindow.f.bottom
                // The offset is moved up by the background's top padding so the visible edge of
                // the list lines up with the anchor.
                popupWindow.d -= popupWindow.f.top
            } else {
                popupWindow.f.setEmpty()
                padding = 0
            }

            val ignoreBottomDecorations = popupWindow.g.inputMethodMode == PopupWindow.INPUT_METHOD_NOT_NEEDED
            val listContent = popupWindow.a(popupWindow.a(popupWindow.a!!, popupWindow.d, ignoreBottomDecorations))
            // Padding is added only when there is content, so an empty list gives a height of 0
            // and not just the padding.
            val height = listContent + if (listContent > 0) padding + (list.paddingTop + list.paddingBottom) else 0

            PopupWindowCompat.setWindowLayoutType(popupWindow.g, 1002)
            val width = popupWindow.c
            if (popupWindow.g.isShowing) {
                popupWindow.g.isOutsideTouchable = true
                // A negative height is turned into -1, which leaves the current height unchanged
                // in PopupWindow.update.
                popupWindow.g.update(popupWindow.a, popupWindow.e, popupWindow.d, width, if (height < 0) -1 else height)
            } else {
                popupWindow.g.width = width
                popupWindow.g.height = height
                val setClipToScreen = y.j_2
                if (setClipToScreen != null) {
                    try {
                        // The method is looked up by reflection and may be missing or throw. A
                        // failure is only logged and the popup is still shown.
                        setClipToScreen.invoke(popupWindow.g, true)
                    } catch (e: Exception) {
                        Log.i("MaterialRVPopupWindow",
                            "Could not call setClipToScreenEnabled() on PopupWindow. Oh well.")
                    }
                }
                popupWindow.g.isOutsideTouchable = true
                val screenLocation = IntArray(2)
                popupWindow.a!!.getLocationOnScreen(screenLocation)

                val shownPopup = popupWindow.g
                val anchor = popupWindow.a!!

                val horizontalGravity = GravityCompat.getAbsoluteGravity(popupWindow.i,
                    ViewCompat.getLayoutDirection(popupWindow.a!!))
                val horizontalLocation = IntArray(2)
                popupWindow.a!!.getLocationOnScreen(horizontalLocation)
                // Right alignment puts the popup's right edge on the anchor's right edge. With
                // default bottom-end gravity in left-to-right layout, an anchor at x=100, width
                // 400 and popup width 300 gives x=200.
                val popupX = when {
                    (horizontalGravity and Gravity.RIGHT) == Gravity.RIGHT ->
                        horizontalLocation[0] + popupWindow.a!!.width - popupWindow.g.width
                    (horizontalGravity and Gravity.LEFT) == Gravity.LEFT ->
                        horizontalLocation[0]
                    else ->
                        horizontalLocation[0] + (popupWindow.a!!.width - popupWindow.g.width) / 2
                }

                val verticalGravity = GravityCompat.getAbsoluteGravity(popupWindow.i,
                    ViewCompat.getLayoutDirection(popupWindow.a!!))
                val verticalLocation = IntArray(2)
                popupWindow.a!!.getLocationOnScreen(verticalLocation)
                // Bottom gravity places the top of the popup just under the anchor. An anchor at
                // y=500 with height 80 gives y=580.
                val popupY = when {
                    (verticalGravity and Gravity.TOP) == Gravity.TOP ->
                        verticalLocation[1]
                    (verticalGravity and Gravity.BOTTOM) == Gravity.BOTTOM ->
                        verticalLocation[1] + popupWindow.a!!.height
                    else ->
                        verticalLocation[1] + popupWindow.a!!.height / 2
                }

                shownPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, popupX, popupY)

                val contentView = popupWindow.g.contentView
                // This sets immersive sticky mode with hidden navigation and fullscreen on the
                // popup, so opening the menu does not show the system bars.
                if (Build.VERSION.SDK_INT >= 19) {
                    contentView.systemUiVisibility = 5894
                }
                // Focusability is turned on only after the popup is showing, followed by update()
                // so that it takes effect.
                popupWindow.g.isFocusable = true
                popupWindow.g.update()
            }

            popupMenu.a = popupWindow
            val dismissListener = popupMenu.b_4
            popupMenu.b_4 = dismissListener
            val shownWindow = popupMenu.a
            if (shownWindow != null) {
                if (dismissListener != null) {
                    shownWindow.g.setOnDismissListener(y.b(dismissListener))
                    return
                }
                shownWindow.g.setOnDismissListener(null)
            }
        }

    }
}

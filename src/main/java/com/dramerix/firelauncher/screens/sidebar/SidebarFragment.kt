package com.dramerix.firelauncher.screens.sidebar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItem
import com.dramerix.firelauncher.screens.sidebar.items.button.LayoutItemAdapter
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItem
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemAdapter
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownAdapter
import com.dramerix.firelauncher.screens.sidebar.items.dropdown.SidebarDropdownItemModel
import com.dramerix.firelauncher.screens.sidebar.items.header.HeaderAdapter
import com.dramerix.firelauncher.screens.sidebar.items.header.HeaderItem
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SeekBarItem
import com.dramerix.firelauncher.screens.sidebar.items.seekbar.SidebarSeekBarAdapter
import com.dramerix.firelauncher.screens.sidebar.items.text.SidebarTextAdapter
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.tvsupport.widget.RecyclerView.BaseRecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.Item
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter

/**
 * A page of the sidebar: a vertical list of sidebar rows (text, checkbox, seek bar, dropdown,
 * header and layout rows). getTitleResId() names the page's title string, which SidebarActivity
 * shows above the page.
 */
abstract class SidebarFragment : Fragment() {

    private var adapter: RendererAdapter? = null
    private var recyclerView: BaseRecyclerView? = null
    /**
     * Kept outside the view, so rows set before onCreateView or after onDestroyView are shown the
     * next time the view is created.
     */
    private var items: List<Item> = emptyList()

    /**
     * The row that takes the focus when the items are shown.
     */
    var selectedPosition = 0

    abstract fun getTitleResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Items reach the adapter before it is attached, so the first layout already has every
        // row.
        val adapter = createAdapter(inflater.context)
        adapter.setItems(items)
        this.adapter = adapter
        recyclerView = BaseRecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // With no item animator, notifyItemRangeChanged rebinds rows in place without change
            // animations.
            itemAnimator = null
            this.adapter = adapter
        }
        return recyclerView
    }

    override fun onDestroyView() {
        // Dropped with the view so the fragment does not hold the old list. Until the next
        // onCreateView, setItems only stores the items.
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Shows the rows, in order. Every element must be an Item. Unless a row has the focus already,
     * the selected one takes it.
     */
    fun setItems(items: List<*>) {
        // A non-Item element throws ClassCastException here, before anything is shown.
        this.items = items.map { it as Item }
        // Null when there is no view. The adapter calls below then do nothing.
        val shown = adapter?.itemCount
        adapter?.setItems(this.items)
        // Rows rebound in place keep the focus; a list of another length is laid out afresh.
        if (shown == this.items.size) adapter?.notifyItemRangeChanged(0, this.items.size) else adapter?.notifyDataSetChanged()
        val list = recyclerView ?: return
        if (list.hasFocus()) return
        // Clamped into range. With 5 rows, a selectedPosition of 9 focuses row 4. An empty list
        // gives 0, which has no holder, so nothing takes focus.
        val position = selectedPosition.coerceIn(0, maxOf(this.items.size - 1, 0))
        list.scrollToPosition(position)
        // Posted so the scroll has been laid out first. If the row still has no holder then, focus
        // stays where it was.
        list.post {
            list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    companion object {
        /**
         * An adapter with a renderer for every kind of sidebar row.
         */
        @JvmStatic
        fun createAdapter(context: Context): RendererAdapter {
            // One renderer per row type. A new kind of sidebar row needs its own line here.
            val adapter = RendererAdapter()
            adapter.registerRenderer(SidebarTextAdapter(TextItem.getTypeId(), context))
            adapter.registerRenderer(CheckboxItemAdapter(CheckboxItem.itemType, context))
            adapter.registerRenderer(SidebarSeekBarAdapter(SeekBarItem.getTypeId(), context))
            adapter.registerRenderer(SidebarDropdownAdapter(SidebarDropdownItemModel.ITEM_TYPE, context))
            adapter.registerRenderer(HeaderAdapter(HeaderItem.headerType, context))
            adapter.registerRenderer(LayoutItemAdapter(ButtonItem.itemType, context))
            return adapter
        }
    }
}

/*
 * Builds one vertical grid from several section adapters held in a CompositeAdapter and laid out
 * by a CompositeLayoutManager over that same adapter. The view holds a state string and item
 * click, long-click, focus and touch callbacks. Each property setter pushes its value to every
 * BaseAdapter section, and sections coming in through addSectionAdapter or setAdapters are given
 * the current values. Sections are found and removed by key, and addSectionAdapter reorders them
 * by span count.
 */
package com.dramerix.tvsupport.widget.RecyclerView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dramerix.tvsupport.widget.BaseAdapter

open class CompositeGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseRecyclerView(context, attrs, defStyleAttr) {

    var state: String? = null
        set(value) {
            adapter.adapters.forEach { (it as? BaseAdapter)?.setState(value) }
            field = value
        }

    var itemClickListener: ((holder: RendererViewHolder, position: Int) -> Unit)? = null
        set(value) {
            adapter.adapters.forEach { (it as? BaseAdapter)?.setItemClickListener(value) }
            field = value
        }

    var itemLongClickListener: ((holder: RendererViewHolder, position: Int) -> Boolean)? =
        null
        set(value) {
            adapter.adapters.forEach {
                (it as? BaseAdapter)?.setItemLongClickListener(value)
            }
            field = value
        }

    var itemFocusChangeListener:
            ((holder: RendererViewHolder, position: Int, hasFocus: Boolean) -> Unit)? =
        null
        set(value) {
            adapter.adapters.forEach {
                (it as? BaseAdapter)?.setItemFocusChangeListener(value)
            }
            field = value
        }

    open var itemTouchListener: ((holder: RendererViewHolder, position: Int, event: MotionEvent) -> Boolean)? =
        null
        set(value) {
            adapter.adapters.forEach { (it as? BaseAdapter)?.setItemTouchListener(value) }
            field = value
        }

    /**
     * The single adapter set on this view, holding the sections in display order, exposed to
     * subclasses as a Java field.
     */
    @JvmField
    protected val adapter: CompositeAdapter<RecyclerView.ViewHolder> = CompositeAdapter()
    private val layoutManager = CompositeLayoutManager(context, adapter)

    /**
     * Orders sections by ascending span count. compareValues puts null first, so a section that is
     * not a BaseAdapter sorts ahead of all the others, and sortedWith is stable, so equal counts
     * keep their order.
     */
    class SectionComparator : Comparator<RecyclerView.Adapter<RecyclerView.ViewHolder>> {
        override fun compare(
            o1: RecyclerView.Adapter<RecyclerView.ViewHolder>,
            o2: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        ): Int {
            return compareValues(
                (o1 as? BaseAdapter)?.spanCount,
                (o2 as? BaseAdapter)?.spanCount
            )
        }
    }

    init {
        setHasFixedSize(true)
        setItemViewCacheSize(40)
        clipToPadding = false
        clipChildren = false
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        setAdapter(adapter)
        setLayoutManager(layoutManager)
    }

    fun addSectionAdapter(sectionAdapter: BaseAdapter) {
        adapter.adapters.add(sectionAdapter)
        // The new section gets the current state and callbacks before the sort, so it behaves like
        // the ones already shown.
        sectionAdapter.setState(state)
        sectionAdapter.setItemClickListener(itemClickListener)
        sectionAdapter.setItemFocusChangeListener(itemFocusChangeListener)
        sectionAdapter.setItemLongClickListener(itemLongClickListener)
        sectionAdapter.setItemTouchListener(itemTouchListener)
        sortAdapters()
    }

    fun removeSectionAdapters(uuid: String) {
        // filter builds a copy, so removing from adapter.adapters inside forEach does not disturb
        // the iteration, and every section with this key is removed, not only the first.
        adapter.adapters.filter { (it as? BaseAdapter)?.key == uuid }.forEach { sectionAdapter ->
            (sectionAdapter as? BaseAdapter)?.let {
                it.setItemClickListener(null)
                it.setItemFocusChangeListener(null)
                it.setItemLongClickListener(null)
                it.setItemTouchListener(null)
                it.setState(null)
            }
            adapter.recyclerView?.let { sectionAdapter.onDetachedFromRecyclerView(it) }
            adapter.adapters.remove(sectionAdapter)
            adapter.notifyAdaptersChanged()
            // The observer kept for this section is unregistered and its map entry dropped only
            // after the change has been announced.
            adapter.observers[sectionAdapter]?.let { sectionAdapter.unregisterAdapterDataObserver(it) }
            adapter.observers.remove(sectionAdapter)
        }
    }

    /**
     * Returns the first section whose key equals uuid. With a null uuid, a section with a null key
     * or one that is not a BaseAdapter matches, and the latter gives null through the final cast.
     */
    fun findSectionAdapter(uuid: String?): BaseAdapter? {
        return adapter.adapters.firstOrNull { (it as? BaseAdapter)?.key == uuid } as? BaseAdapter
    }


    /**
     * Returns a new list on each read, so changing it does not change the sections shown.
     */
    val sectionAdapters: ArrayList<BaseAdapter> get() {
        return ArrayList(adapter.adapters as Collection<BaseAdapter>)
    }

    fun indexOfAdapter(target: RecyclerView.Adapter<*>): Int {
        return adapter.getStartPosition(target)
    }


    fun sortAdapters() {
        val sortedList = adapter.adapters.sortedWith(SectionComparator())
        adapter.setAdapters(ArrayList(sortedList))
    }

    /**
     * Unlike addSectionAdapter, this applies the list in the given order without sorting, after
     * each section gets the current state and callbacks.
     */
    fun setAdapters(list: ArrayList<BaseAdapter>) {
        list.forEach { sectionAdapter ->
            sectionAdapter.setState(state)
            sectionAdapter.setItemClickListener(itemClickListener)
            sectionAdapter.setItemFocusChangeListener(itemFocusChangeListener)
            sectionAdapter.setItemLongClickListener(itemLongClickListener)
            sectionAdapter.setItemTouchListener(itemTouchListener)
        }
        adapter.setAdapters(list as ArrayList<RecyclerView.Adapter<RecyclerView.ViewHolder>>)
    }

    fun removeSectionAdapter(uuid: String?) {
        if (uuid == null) return
        val sectionAdapter = findSectionAdapter(uuid)
        // Only the first match is looked up, but removeAdapter goes through removeSectionAdapters,
        // which drops every section with that key.
        removeAdapter(sectionAdapter)
    }

    // Callers set the state and the listeners in the setter form too.
    @JvmName("changeState")
    fun setState(state: String?) {
        this.state = state
    }

    @JvmName("changeItemClickListener")
    fun setItemClickListener(listener: ((holder: RendererViewHolder, position: Int) -> Unit)?) {
        itemClickListener = listener
    }

    @JvmName("changeItemLongClickListener")
    fun setItemLongClickListener(listener: ((holder: RendererViewHolder, position: Int) -> Boolean)?) {
        itemLongClickListener = listener
    }

    @JvmName("changeItemFocusChangeListener")
    fun setItemFocusChangeListener(
        listener: ((holder: RendererViewHolder, position: Int, hasFocus: Boolean) -> Unit)?
    ) {
        itemFocusChangeListener = listener
    }

    @JvmName("changeItemTouchListener")
    fun setItemTouchListener(listener: ((holder: RendererViewHolder, position: Int, event: MotionEvent) -> Boolean)?) {
        itemTouchListener = listener
    }

    private fun removeAdapter(sectionAdapter: RecyclerView.Adapter<*>?) {
        if (sectionAdapter == null) return
        removeSectionAdapters((sectionAdapter as BaseAdapter).key!!)
    }

}

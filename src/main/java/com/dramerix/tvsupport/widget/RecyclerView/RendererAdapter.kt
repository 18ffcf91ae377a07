package com.dramerix.tvsupport.widget.RecyclerView

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * This adapter can feed a RecyclerView with different renderers. A renderer is responsible
 * for inflating the View and handling user events.
 *
 * You can register [Renderer] with a type (any integer as you wish)
 */
open class RendererAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only used once setDiffCallback is called; until then setItems replaces the list without
     * notifying.
     */
    private var diffCallback: DiffCallback<Item> = ItemDiffCallback()
    protected var useDiffUtil = false

    // Store the RecyclerView instance
    open var recyclerView: RecyclerView? = null

    var listUpdateListener: ListUpdateCallback? = null

    /**
     * One renderer per type; registering a second renderer with the same type replaces the first.
     */
    private val renderers = HashMap<Int, Renderer<*>>()

    // Store the bound holders instances
    protected val boundHolders = ArrayList<RendererViewHolder>()

    /**
     * Your current items
     */
    val itemList = ArrayList<Item>()
    open val items: ArrayList<Item> get() = itemList

    /**
     * Current state of the adapter. You can use it to add some styling to the items.
     */
    open var state: String? = null
        set(state) {
            // Each bound holder leaves the old state before the field is updated, so the previous
            // value is still readable as this.state.
            for (holder in boundHolders) {
                holder.renderer?.changeState(state, this.state, holder)
            }
            field = state
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createRendererViewHolder(viewGroup, viewType)
    }

    final override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as RendererViewHolder
        // Recycled holders leave the bound list so later state changes skip them.
        boundHolders.remove(holder)
        holder.renderer?.onRecycle(holder)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(viewHolder as RendererViewHolder, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    final override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as RendererViewHolder
        holder.renderer?.onDetach(holder)
    }

    /**
     * Holders are forgotten when the adapter leaves its RecyclerView.
     */
    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        boundHolders.clear()
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    final override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * You can use that for e.g. views that needs to save selection state.
     * Views are going to be reused as you scroll up and down.
     */
    open fun createRendererViewHolder(parent: ViewGroup, rendererType: Int): RendererViewHolder {
        // A view type with no registered renderer fails here rather than returning an empty
        // holder.
        return renderers[rendererType]?.onCreateViewHolder(parent)
            ?: throw RuntimeException("Could not find renderer of type: $rendererType")
    }

    @Suppress("UNCHECKED_CAST")
    open fun bindViewHolder(viewHolder: RendererViewHolder, position: Int) {
        val item = getItem(position)
        val renderer = renderers[item.type] as Renderer<RendererViewHolder>?
            ?: throw RuntimeException("Not supported View Holder: $viewHolder")
        viewHolder.item = item
        viewHolder.renderer = renderer
        renderer.onBind(viewHolder)
        // A fresh bind passes null as the old state, so only onEnter of the current state runs.
        renderer.changeState(state, null, viewHolder)

        // A rebound holder is kept once, so state changes reach it only once.
        if (!boundHolders.contains(viewHolder)) {
            boundHolders.add(viewHolder)
        }
    }

    /**
     * Get current item for position
     */
    fun getItem(position: Int): Item {
        return itemList[position]
    }

    /**
     * Use base [Item]'s [DiffUtil] to set items
     *
     * @param diffCallback call [DiffCallback] to compare items
     */
    open fun setDiffCallback(diffCallback: DiffCallback<Item>) {
        this.diffCallback = diffCallback
        this.useDiffUtil = true
    }

    open fun registerRenderer(renderer: Renderer<*>) {
        renderers[renderer.type] = renderer
    }

    fun getRenderers(): Collection<Renderer<*>> {
        return renderers.values
    }

    final override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Set all your items, you can also use empty ones for stubs (e.g. progress,
     * error, etc).
     */
    open fun setItems(items: List<Item>) {
        // This path gives no notify calls; the caller must notify the adapter itself.
        if (!useDiffUtil) {
            itemList.clear()
            itemList.addAll(items)
        } else {
            // The callback is filled with the current items as old and the argument as new before
            // the diff runs.
            val diffResult = DiffUtil.calculateDiff(diffCallback.apply {
                this.oldItems.clear()
                this.oldItems.addAll(itemList)
                this.newItems.clear()
                this.newItems.addAll(items)
            })
            // Items are swapped before dispatch so that notifications describe the list the
            // adapter already holds.
            itemList.clear()
            itemList.addAll(items)
            diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    // The listener hears every update before the adapter notifies itself.
                    listUpdateListener?.onInserted(position, count)
                    this@RendererAdapter.notifyItemRangeInserted(position, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    listUpdateListener?.onRemoved(position, count)
                    this@RendererAdapter.notifyItemRangeRemoved(position, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    listUpdateListener?.onMoved(fromPosition, toPosition)
                    this@RendererAdapter.notifyItemMoved(fromPosition, toPosition)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    listUpdateListener?.onChanged(position, count, payload)
                    this@RendererAdapter.notifyItemRangeChanged(position, count, payload)
                }

            })
        }
    }
}

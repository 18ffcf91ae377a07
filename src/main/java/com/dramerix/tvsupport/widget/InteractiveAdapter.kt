/*
 * Adds click, long-click, focus and touch callbacks to renderer holders, each called with the
 * holder and its adapterPosition at event time. onBindViewHolder attaches listeners from the
 * current property values, and each property setter also rewires the holders already in
 * boundHolders, so callbacks can be set before or after binding. Holders whose itemView is itself
 * a RecyclerView are skipped on both paths, which leaves nested lists to their own adapters.
 */
package com.dramerix.tvsupport.widget

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder

open class InteractiveAdapter : RendererAdapter() {
    /**
     * Rewires bound holders before storing the field. These closures capture value itself, and
     * passing null removes the view listener.
     */
    open var clickListener: ((RendererViewHolder, Int) -> Unit)? = null
        set(value) {
            boundHolders.forEach {
                if (it.itemView is RecyclerView) return@forEach
                it.itemView.setOnClickListener(
                    if (value != null) View.OnClickListener { _ -> value(it, it.adapterPosition) } else null
                )
            }
            field = value
        }

    open var focusListener: ((RendererViewHolder, Int, Boolean) -> Unit)? = null
        set(value) {
            boundHolders.forEach {
                if (it.itemView is RecyclerView) return@forEach
                it.itemView.onFocusChangeListener =
                    if (value != null) View.OnFocusChangeListener { _, hasFocus ->
                        value(
                            it,
                            it.adapterPosition,
                            hasFocus
                        )
                    } else null
            }
            field = value
        }
    open var touchListener: ((RendererViewHolder, Int, MotionEvent) -> Boolean)? = null
        set(value) {
            boundHolders.forEach {
                if (it.itemView is RecyclerView) return@forEach
                it.itemView.setOnTouchListener(
                    if (value != null) View.OnTouchListener { _, event ->
                        value(
                            it,
                            it.adapterPosition,
                            event
                        )
                    } else null
                )
            }
            field = value
        }
    open var longClickListener: ((RendererViewHolder, Int) -> Boolean)? = null
        set(value) {
            boundHolders.forEach {
                if (it.itemView is RecyclerView) return@forEach
                it.itemView.setOnLongClickListener(
                    if (value != null) View.OnLongClickListener { _ ->
                        value(
                            it,
                            it.adapterPosition
                        )
                    } else null
                )
            }
            field = value
        }


    /**
     * Final so that no subclass can skip the wiring. The renderer binds first, and then the
     * listeners are attached.
     */
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as RendererViewHolder
        super.onBindViewHolder(holder, position)
        if (holder.itemView is RecyclerView) return
        // A view listener is set only when a callback exists at bind time. The closure reads the
        // property again when the event fires.
        holder.itemView.setOnClickListener(
            if (this.clickListener != null) View.OnClickListener {
                clickListener?.invoke(
                    holder,
                    holder.adapterPosition
                )
            } else null
        )
        // Returns false if the callback was cleared in the meantime, so the event is not consumed.
        holder.itemView.setOnLongClickListener(
            if (this.longClickListener != null) View.OnLongClickListener {
                longClickListener?.invoke(
                    holder,
                    holder.adapterPosition
                ) ?: false
            } else null
        )
        holder.itemView.onFocusChangeListener =
            if (this.focusListener != null) View.OnFocusChangeListener { _, hasFocus ->
                focusListener?.invoke(
                    holder,
                    holder.adapterPosition,
                    hasFocus
                )
            } else null
        // Like long click, a missing callback at event time yields false and lets the view handle
        // the touch.
        holder.itemView.setOnTouchListener(
            if (this.touchListener != null) View.OnTouchListener { _, event ->
                touchListener?.invoke(holder, holder.adapterPosition, event) ?: false
            } else null
        )
    }
}

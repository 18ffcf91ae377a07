package com.dramerix.tvsupport.widget.RecyclerView

import android.content.Context
import android.view.ViewGroup

/**
 * You should register all renderers before hook [RendererAdapter] to RecyclerView
 * for each itemType that you are going to create that will be binded. You can use
 * any integer for the type, just remember that it should match with [Item] type.
 */
abstract class Renderer<VH : RendererViewHolder>(
    val type: Int,
    @JvmField protected val context: Context
) {
    private val stateRenderers = ArrayList<StateRenderer<in VH>>()

    fun addStateRenderer(stateRenderer: StateRenderer<in VH>) {
        stateRenderers.add(stateRenderer)
    }

    /**
     * The old state renderer exits before the new one enters; a null or unmatched state skips its
     * half.
     */
    fun changeState(newState: String?, oldState: String?, holder: VH) {
        val oldStateRenderer = findStateRenderer(oldState)

        if (oldStateRenderer != null) {
            oldStateRenderer.onExit(holder)
        }

        val newStateRenderer = findStateRenderer(newState)
        if (newStateRenderer != null) {
            newStateRenderer.onEnter(holder)
        }
    }

    /**
     * The first registered StateRenderer that matches wins; later matches are ignored.
     */
    private fun findStateRenderer(state: String?): StateRenderer<in VH>? {
        var stateRenderer: StateRenderer<in VH>? = null
        if (state != null) {
            for (renderer in stateRenderers) {
                if (renderer.matchesState(state)) {
                    stateRenderer = renderer
                    break
                }
            }
        }
        return stateRenderer
    }

    /**
     * Here you inflate and return your view, you can create a new class that inherits
     * from [RendererViewHolder], so you can create an id for your views as fields and
     * set interactions in your renderer.
     */
    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * [VH] is ready to be used, bind your listeners and etc
     */
    abstract fun onBind(viewHolder: VH)

    /**
     * In order to avoid flaky releaseable references, implement here to `null` all views
     */
    abstract fun onRecycle(viewHolder: VH)

    /**
     * In order to avoid flaky releaseable references, implement here to `null` all views
     */
    abstract fun onDetach(viewHolder: VH)

    abstract class StateRenderer<VH>(@JvmField protected val context: Context) {

        abstract fun matchesState(state: String): Boolean

        abstract fun onEnter(holder: VH)

        abstract fun onExit(holder: VH)
    }
}

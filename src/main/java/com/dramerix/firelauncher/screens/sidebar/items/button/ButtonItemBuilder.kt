package com.dramerix.firelauncher.screens.sidebar.items.button

import android.content.Context
import android.view.View

class ButtonItemBuilder(private val context: Context) {

    private var title: String? = null
    /**
     * Stays -1 unless it is set.
     */
    var index: Int = -1
    private var view: View? = null
    /**
     * Defaults to false, so a built item is disabled unless this is set.
     */
    var enabled: Boolean = false
    private var clickListener: ItemClickCallback? = null

    /**
     * Unset fields pass through as null and are not checked.
     */
    fun build(): ButtonItem {
        return ButtonItem(
                title = title,
                index = index,
                view = view,
                enabled = enabled,
                clickListener = clickListener)
    }

    fun setClickListener(onClickListener: ItemClickCallback): ButtonItemBuilder {
        clickListener = onClickListener
        return this
    }

    /**
     * The layout that the row inflates.
     */
    var layoutRes: Int
        get() = index
        set(value) { index = value }

    var focusable: Boolean
        get() = enabled
        set(value) { enabled = value }

    fun setEnabled(enabled: Boolean): ButtonItemBuilder {
        this.enabled = enabled
        return this
    }

    fun setIconResource(layoutRes: Int): ButtonItemBuilder {
        index = layoutRes
        return this
    }

    fun clickListener(onClickListener: ItemClickCallback) = setClickListener(onClickListener)
}

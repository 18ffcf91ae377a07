/*
 * Collects button settings through chained setters, each returning the builder, and turns them
 * into a ButtonItem in build(). Each build call makes a new item from the current values.
 */
package com.dramerix.firelauncher.screens.sidebar.items.button

import android.content.Context
import android.view.View

class ButtonItemBuilder(private val context: Context) {

    private var title: String? = null
    /**
     * Stays -1 unless set; it is public, so it can also be assigned without the setter.
     */
    var layoutRes: Int = -1
    private var view: View? = null
    var enabled: Boolean = false
    private var clickListener: ItemClickCallback? = null

    fun build(): ButtonItem {
        return ButtonItem(
                title = title,
                layoutRes = layoutRes,
                view = view,
                enabled = enabled,
                clickListener = clickListener)
    }

    fun setClickListener(onClickListener: ItemClickCallback): ButtonItemBuilder {
        clickListener = onClickListener
        return this
    }

    fun setEnabled(enabled: Boolean): ButtonItemBuilder {
        this.enabled = enabled
        return this
    }

    fun setLayoutRes(layoutRes: Int): ButtonItemBuilder {
        this.layoutRes = layoutRes
        return this
    }
}

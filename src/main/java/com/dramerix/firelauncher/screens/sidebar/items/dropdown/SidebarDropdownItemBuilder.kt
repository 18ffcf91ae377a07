/*
 * Assembles a SidebarDropdownItemModel through chained setters that each return the builder, then
 * build() passes the collected fields to the model constructor. Fields never set stay null,
 * disabled stays false and gravity stays bottom end.
 */
package com.dramerix.firelauncher.screens.sidebar.items.dropdown

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.StringRes

class SidebarDropdownItemBuilder(private val context: Context) {

    var disabled: Boolean = false
    private var uuid: String? = null
    private var icon: Drawable? = null
    private var title: String? = null
    private var secondLine: String? = null
    private var value: String? = null
    /**
     * Created on the first addOption; if none is added, build passes null and the popup has no
     * items.
     */
    private var options: ArrayList<SidebarDropdownOption<*>>? = null
    private var listener: SelectCallback? = null
    /**
     * Nothing reassigns this, so every built model uses bottom-end popup gravity.
     */
    private var gravity = Gravity.BOTTOM or Gravity.END

    fun build(): SidebarDropdownItemModel {
        return SidebarDropdownItemModel(
            uuid, icon, title,
            secondLine,
            value,
            options,
            disabled,
            listener,
            gravity
        )
    }

    fun setUuid(uuid: String): SidebarDropdownItemBuilder {
        this.uuid = uuid

        return this
    }

    /**
     * Resolves the string now with this builder's context, so the model holds plain text.
     */
    fun setTitleResource(@StringRes resId: Int): SidebarDropdownItemBuilder {
        val title = context.resources.getString(resId)

        return setTitle(title)
    }

    private fun setTitle(title: String): SidebarDropdownItemBuilder {
        this.title = title

        return this
    }

    fun setValue(value: String?): SidebarDropdownItemBuilder {
        this.value = value

        return this
    }

    /**
     * Options keep insertion order, which is the order the popup lists them; duplicates are not
     * checked.
     */
    fun addOption(option: SidebarDropdownOption<*>): SidebarDropdownItemBuilder {
        if (this.options == null) {
            this.options = arrayListOf()
        }

        this.options?.add(option)

        return this
    }

    fun setListener(listener: SelectCallback): SidebarDropdownItemBuilder {
        this.listener = listener

        return this
    }

    fun setDisabled(disabled: Boolean): SidebarDropdownItemBuilder {
        this.disabled = disabled
        return this
    }
}

package com.dramerix.firelauncher.screens.sidebar.items.text

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Collects values for a TextItem; an icon can come from a resource or a Uri, and both are passed
 * on if both are set.
 */
class TextItemBuilder(private val context: Context) {

    private var uuid: String? = null
    private var icon: Drawable? = null
    private var iconUri: Uri? = null
    var title: String? = null
    var subtitle: String? = null
    @JvmField
    var disabled: Boolean = false
    var clickListener: ClickListener? = null
    var focusListener: FocusChangeListener? = null
    /**
     * No setter here changes it, so items from this builder are built with clickable false.
     */
    private var clickable: Boolean = false

    /** @return TextItem built from the builder's values */
    fun build(): TextItem {
        // The uuid fills the item's label slot.
        return TextItem(uuid, icon, iconUri, title, subtitle, disabled, clickListener, focusListener, clickable)
    }

    /**
     * Sets uuid for the item.
     *
     * @param uuid UUID for the item
     * @return TextItemBuilder for chaining methods
     */
    fun setUuid(uuid: String): TextItemBuilder {
        this.uuid = uuid
        return this
    }

    /**
     * Loads the icon from resources.
     *
     * @param iconRes Resource id of icon drawable
     * @return TextItemBuilder for chaining methods
     */
    fun setIconRes(iconRes: Int): TextItemBuilder {
        // May leave icon null if the resource cannot be resolved as a drawable.
        icon = ContextCompat.getDrawable(context, iconRes)
        return this
    }

    /**
     * Sets the uri of the icon.
     *
     * @param iconUri Uri of the icon drawable
     * @return TextItemBuilder for chaining methods
     */
    fun setIconUri(iconUri: Uri): TextItemBuilder {
        this.iconUri = iconUri
        return this
    }

    /**
     * Loads the string of title from resources.
     *
     * @param titleRes Resource id of title string
     * @return TextItemBuilder for chaining methods
     */
    fun setTitleRes(titleRes: Int): TextItemBuilder {
        // Throws Resources.NotFoundException if titleRes is not a string resource.
        title = context.resources.getString(titleRes)
        return this
    }

    fun setClickListener(clickListener: ClickListener): TextItemBuilder {
        this.clickListener = clickListener
        return this
    }

    fun setDisabled(disabled: Boolean): TextItemBuilder {
        this.disabled = disabled
        return this
    }
}

/*
 * Gathers checkbox settings through chained setters, each returning the builder, then copies all
 * of them into a new CheckboxItem on build(). The resource-based setters read strings through the
 * context, so it must stay usable while the builder is in use. Later setter calls override earlier
 * ones, so setDescriptionRes followed by setDescriptionOff replaces only the off text.
 */
package com.dramerix.firelauncher.screens.sidebar.items.checkbox

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri

class CheckboxItemBuilder(val context: Context) {

    private var uuid: String? = null
    private var icon: Drawable? = null
    private var iconUri: Uri? = null
    private var title: String? = null
    private var descriptionOn: String? = null
    private var descriptionOff: String? = null
    /**
     * checked and disabled both default to false. Every field without a setter call is built as
     * null.
     */
    var checked: Boolean = false
    var disabled: Boolean = false
    private var listener: CheckCallback? = null

    /**
     * Can be called more than once; every item built gets the same icon, Uri and listener
     * references held here.
     */
    fun build(): CheckboxItem {
        return CheckboxItem(
                uuid = uuid,
                icon = icon,
                iconUri = iconUri,
                title = title,
                descriptionOn = descriptionOn,
                descriptionOff = descriptionOff,
                checked = checked,
                disabled = disabled,
                listener = listener
        )
    }

    fun setUuid(uuid: String): CheckboxItemBuilder {
        this.uuid = uuid
        return this
    }

    fun setIconUri(iconUri: Uri): CheckboxItemBuilder {
        this.iconUri = iconUri
        return this
    }


    /**
     * Resolves the string immediately through the context's resources; an unknown id throws
     * Resources.NotFoundException.
     */
    fun setTitleRes(resId: Int): CheckboxItemBuilder {
        setTitle(context.resources.getString(resId))
        return this
    }

    fun setTitle(title: String): CheckboxItemBuilder {
        this.title = title
        return this
    }

    fun setDescriptionOn(descriptionOn: String): CheckboxItemBuilder {
        this.descriptionOn = descriptionOn
        return this
    }

    fun setDescriptionOff(descriptionOff: String): CheckboxItemBuilder {
        this.descriptionOff = descriptionOff
        return this
    }

    fun setListener(listener: CheckCallback): CheckboxItemBuilder {
        this.listener = listener
        return this
    }

    fun setChecked(checked: Boolean): CheckboxItemBuilder {
        this.checked = checked
        return this
    }

    fun setDisabled(disabled: Boolean): CheckboxItemBuilder {
        this.disabled = disabled
        return this
    }

    /**
     * One description, shown whether the box is checked or not.
     */
    fun setDescriptionRes(resId: Int): CheckboxItemBuilder {
        // Fetched once and passed to both setters, so descriptionOn and descriptionOff end up
        // equal.
        val description = context.resources.getString(resId)
        return setDescriptionOn(description).setDescriptionOff(description)
    }
}

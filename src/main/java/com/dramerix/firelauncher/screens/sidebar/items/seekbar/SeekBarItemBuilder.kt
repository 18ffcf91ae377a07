package com.dramerix.firelauncher.screens.sidebar.items.seekbar

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Collects values for a SeekBarItem; setters return this so calls can be chained, and build() may
 * be called more than once.
 */
class SeekBarItemBuilder(private val context: Context) {

    private var uuid: String? = null
    private var icon: Drawable? = null
    private var title: String? = null
    private var listener: ValueChangeListener? = null
    /**
     * These defaults reach the item unless overwritten, so an unconfigured builder yields an
     * enabled 0..100 bar at 0 with step 1.
     */
    var progress: Int = 0
    var minValue: Int = 0
    var maxValue: Int = 100
    var step: Int = 1
    var disabled: Boolean = false

    /** @return SeekBarItem built from the builder's values */
    fun build(): SeekBarItem {
        // The uuid is passed in the item's label slot; a null uuid gives a null label.
        return SeekBarItem(uuid, icon, title, progress, minValue, maxValue, step, disabled, listener)
    }

    /**
     * Sets uuid for the item.
     *
     * @param uuid UUID for the item
     * @return SeekBarItemBuilder for chaining methods
     */
    fun setUuid(uuid: String): SeekBarItemBuilder {
        this.uuid = uuid
        return this
    }

    /**
     * Loads the string of title from resources.
     *
     * @param titleRes Resource id of title string
     * @return SeekBarItemBuilder for chaining methods
     */
    fun setTitleRes(titleRes: Int): SeekBarItemBuilder {
        // Throws Resources.NotFoundException if titleRes is not a string resource.
        return setTitle(context.resources.getString(titleRes))
    }

    /**
     * Adds the string to title.
     *
     * @param title Any string
     * @return SeekBarItemBuilder for chaining methods
     */
    private fun setTitle(title: String): SeekBarItemBuilder {
        this.title = title
        return this
    }

    /**
     * Sets listener for seekbar value changes of the item.
     *
     * @param listener Listener that will be called on changing value of item
     * @return SeekBarItemBuilder for chaining methods
     */
    fun setOnSeekBarChangeListener(listener: ValueChangeListener): SeekBarItemBuilder {
        this.listener = listener
        return this
    }

    fun setProgress(progress: Int): SeekBarItemBuilder {
        this.progress = progress
        return this
    }

    fun setMinValue(minValue: Int): SeekBarItemBuilder {
        this.minValue = minValue
        return this
    }

    fun setMaxValue(maxValue: Int): SeekBarItemBuilder {
        this.maxValue = maxValue
        return this
    }

    fun setStep(step: Int): SeekBarItemBuilder {
        this.step = step
        return this
    }

    fun setDisabled(disabled: Boolean): SeekBarItemBuilder {
        this.disabled = disabled
        return this
    }
}

/*
 * Keeps the platform progress as a step index from 0 to max and maps it to value as minValue +
 * progress * step. Each of the three setters recomputes max, and the platform listener installed
 * in init reports the mapped value.
 */
package com.dramerix.firelauncher.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * Slider over minValue..maxValue in steps of step; the listener hears every value it takes,
 * whether set in code, by touch or by increment and decrement.
 */
class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    fun interface SeekBarValueListener {
        fun onValueChanged(value: Int)
    }

    @JvmField
    var onSeekBarChangeListener: SeekBarValueListener? = null

    private var minValue = 0
    private var maxValue = 100
    private var step = 1

    /**
     * With min 10 and step 5, progress 3 reads as 25.
     */
    var value: Int
        get() = minValue + progress * step
        set(value) {
            // Integer division truncates, so 27 with min 10 and step 5 stores progress 3 and reads
            // back as 25; values below min give a negative progress, which SeekBar clamps to 0.
            progress = (value - minValue) / step
        }

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            // This fires for code, touch and increment alike, and fromUser is ignored.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                onSeekBarChangeListener?.onValueChanged(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * This overload takes a SeekBarValueListener; the platform overload taking
     * OnSeekBarChangeListener would replace the listener set in init.
     */
    fun setOnSeekBarChangeListener(listener: SeekBarValueListener?) {
        onSeekBarChangeListener = listener
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
        // With min 0, max 100 and step 1, this gives 100; a step of 0 throws ArithmeticException
        // here.
        max = (maxValue - minValue) / step
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
        max = (maxValue - minValue) / step
    }

    fun setStep(step: Int) {
        this.step = step
        max = (maxValue - minValue) / step
    }

    fun increment() {
        // Goes through the progress setter, so the listener hears the new value.
        progress += 1
    }

    fun decrement() {
        progress -= 1
    }
}

/*
 * Wraps a SeekBarView that cannot take focus, so key presses reach this layout, whose onKeyDown
 * steps the bar. Every bar change refreshes the value text and is forwarded to the listener given
 * to setOnSeekBarChangeListener.
 */
package com.dramerix.firelauncher.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A title over a SeekBarView and its value. The view takes the focus itself: D-pad left and right
 * move the value, and a click goes to its click listener.
 */
class SeekBarTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val seekBar = SeekBarView(context)
    /**
     * Set through setOnSeekBarChangeListener and called from the bar listener installed in init.
     */
    private var listener: SeekBarView.SeekBarValueListener? = null

    var value: Int
        get() = seekBar.value
        set(value) {
            // Setting the same progress fires no change callback, so the text is refreshed
            // explicitly below.
            seekBar.value = value
            showValue()
        }

    init {
        orientation = VERTICAL
        isFocusable = true
        isClickable = true
        // Without this, the bar would take D-pad focus and its own key handling, bypassing
        // onKeyDown here.
        seekBar.isFocusable = false
        addView(titleView)
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(valueView)
        // Installed once and never replaced; outside listeners hook in through this view, not the
        // bar.
        seekBar.onSeekBarChangeListener = SeekBarView.SeekBarValueListener {
            showValue()
            listener?.onValueChanged(it)
        }
        // Shows the starting value, 0 with the bar's defaults.
        showValue()
    }

    fun setTitle(resId: Int) {
        titleView.setText(resId)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setOnSeekBarChangeListener(listener: SeekBarView.SeekBarValueListener?) {
        this.listener = listener
    }

    fun setMinValue(minValue: Int) {
        seekBar.setMinValue(minValue)
        // Changing the range or step changes the value mapped from an unchanged progress, often
        // without a progress callback. For example, with min 0 and progress 5, a step change from
        // 1 to 10 turns 5 into 50.
        showValue()
    }

    fun setMaxValue(maxValue: Int) {
        seekBar.setMaxValue(maxValue)
        showValue()
    }

    fun setStep(step: Int) {
        seekBar.setStep(step)
        showValue()
    }

    /**
     * Consuming left and right stops them from moving focus to neighbouring views; other keys keep
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // SeekBar clamps progress to 0..max, so stepping past either end leaves the value
            // unchanged.
            KeyEvent.KEYCODE_DPAD_LEFT -> seekBar.decrement()
            KeyEvent.KEYCODE_DPAD_RIGHT -> seekBar.increment()
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    private fun showValue() {
        valueView.text = seekBar.value.toString()
    }
}

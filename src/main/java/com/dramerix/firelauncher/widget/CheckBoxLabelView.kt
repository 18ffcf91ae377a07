/*
 * The row holds focus and clicks itself, while the inner SmoothCheckBoxView has both switched off.
 * D-pad focus therefore lands on the row, and setOnCheckedChangeListener passes the caller's
 * listener straight to the box.
 */
package com.dramerix.firelauncher.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerix.firelauncher.widget.SmoothCheckBoxView.SmoothCheckBoxView

/**
 * A row of a label, taken from android:text, and a check box; clicking anywhere on the row
 * toggles the box.
 */
class CheckBoxLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val checkBox = SmoothCheckBoxView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isFocusable = true
        isClickable = true
        val label = TextView(context)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        label.text = a.getText(0)
        // The typed array must be recycled once the label text is read.
        a.recycle()
        checkBox.isFocusable = false
        // This runs after the box's constructor, whose click listener made it clickable; clearing
        // the flag lets touches fall through to the row.
        checkBox.isClickable = false
        // A zero width with weight 1 gives the label all the remaining width, which pushes the box
        // to the row's end.
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(checkBox)
        // Animates the change and notifies the listener.
        setOnClickListener { checkBox.setChecked(!checkBox.isChecked, true, true) }
    }

    fun setOnCheckedChangeListener(listener: SmoothCheckBoxView.OnCheckedChangeListener?) {
        checkBox.setOnCheckedChangeListener(listener)
    }
}

package com.dramerix.firelauncher.widget.LoadingProgressIndicator

import android.content.Context
import android.view.View

/**
 * A spot of the indicator; xFactor moves it across the target width, so 0 is the left edge, 1 the
 * right edge and -1 a full width before the left edge.
 */
class AnimatedView(context: Context) : View(context) {
    private var target: Int = 0

    var xFactor: Float = 0f
        set(value) {
            field = value
            // Uses the target set beforehand; a later setTarget moves nothing until xFactor is set
            // again.
            translationX = target * value
        }

    fun setTarget(target: Int) {
        this.target = target
    }
}

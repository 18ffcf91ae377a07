package com.dramerix.firelauncher.widget.LoadingProgressIndicator

import android.animation.TimeInterpolator

/**
 * Fast at both ends and slow in the middle: 0.25 gives 0.4375, 0.5 gives 0.5, 0.75 gives 0.5625.
 */
class HesitateInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        // Maps 0..1 onto -1..1, so the cube is flattest at the midpoint.
        val x = 2 * input - 1
        return 0.5f * (x * x * x + 1)
    }
}

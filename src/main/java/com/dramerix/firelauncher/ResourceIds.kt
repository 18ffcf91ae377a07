package com.dramerix.firelauncher

import com.aft.launcher.R

/**
 * Attribute arrays that the app's views read their XML attributes through.
 */
object ResourceIds {
    object Styleable {
        /**
         * delay, duration, spotColor, spotsCount, spotSize, in this index order.
         */
        @JvmField
        val ProgressIndicator: IntArray = R.styleable.ProgressIndicator
    }
}

/*
 * Card preset that sets a 0.15 dim level, a 10 px shadow in the resource shadow colour, a 0.2 zoom
 * factor and a 16:9 ratio on top of BaseCardView.
 */
package com.dramerix.firelauncher.widget.cardview

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.aft.launcher.R

class ApplicationCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseCardView(context, attrs, defStyle) {
    
    init {
        setDimmerLevels(0.15f)
        setShadowRadius(10)
        setShadowColor(ContextCompat.getColor(context, R.color.shadow_color))
        setZoomFactor(0.2f)
        useDefaultRatio()
    }
}

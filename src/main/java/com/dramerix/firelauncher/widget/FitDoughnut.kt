/*
 * Setting percent jumps the drawn share straight to the value, and callers can run the public
 * animator to sweep it instead. Both paths write drawnPercent and invalidate, and onDraw reads
 * only drawnPercent.
 */
package com.dramerix.firelauncher.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Ring chart of a percentage: a faint full ring with the share drawn over it, clockwise from the
 * top, in the primary colour. The animator moves the drawn share.
 */
class FitDoughnut @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var percent: Float = 0f
        set(value) {
            field = value
            // This overwrites any animated value in flight until the animator's next update.
            drawnPercent = value
            invalidate()
        }

    private var drawnPercent = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
    }
    private var colorPrimary = Color.WHITE
    private val bounds = RectF()

    @JvmField
    val animator: ValueAnimator = ValueAnimator().apply {
        addUpdateListener {
            drawnPercent = it.animatedValue as Float
            invalidate()
        }
    }

    fun setColorPrimaryResource(resId: Int) {
        colorPrimary = ContextCompat.getColor(context, resId)
        invalidate()
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The arc is inset by half the stroke so the ring stays inside the view: a 10 px stroke in
        // a 100×100 view gives bounds of 5..95.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // 0x40 alpha is about 25% opacity for the background ring.
        paint.color = Color.argb(0x40, 0xFF, 0xFF, 0xFF)
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        paint.color = colorPrimary
        // The arc starts at -90° (the top) and sweeps 3.6° per percent, so 25 gives 90° and 100
        // gives a full circle.
        canvas.drawArc(bounds, -90f, drawnPercent * 3.6f, false, paint)
    }
}

/*
 * Draws a red dot ringed in white; each coordinate setter invalidates, so onDraw repaints at the
 * new position.
 */
package com.dramerix.firelauncher.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/**
 * Overlay that marks where a tap lands: coordinateX and coordinateY are percentages of its width
 * and height, so 50, 50 is the centre.
 */
class TapCoordinateView(context: Context) : View(context) {

    var coordinateX: Int = 50
        set(value) {
            field = value
            invalidate()
        }

    var coordinateY: Int = 50
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dividing by 100f keeps fractions, e.g. width 960 at 25 gives 240.0; values outside
        // 0..100 are not clamped.
        val x = width * coordinateX / 100f
        val y = height * coordinateY / 100f
        // 12dp: at xhdpi, density 2, a 24px radius and a 6px ring.
        val radius = 12 * resources.displayMetrics.density
        canvas.drawCircle(x, y, radius, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = radius / 4
        paint.color = Color.WHITE
        canvas.drawCircle(x, y, radius, paint)
        // One paint serves both circles, so it is put back to red fill for the next onDraw.
        paint.style = Paint.Style.FILL
        paint.color = Color.RED
    }
}

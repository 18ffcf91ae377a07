/*
 * setChecked is the only path that changes state: it records isChecked at once, then moves fill
 * toward 0 or 1, either instantly or over 300 ms. onDraw scales the filled disc and the tick's
 * opacity by fill, over an outline that is always drawn. Listeners hear of the change only when
 * notify is true, and right away rather than when the animation ends.
 */
package com.dramerix.firelauncher.widget.SmoothCheckBoxView

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Round check box drawn in code: an outlined circle that fills and shows a tick when checked,
 * growing into place when the change is animated. A click toggles it.
 */
class SmoothCheckBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: SmoothCheckBoxView, isChecked: Boolean)
    }

    var isChecked: Boolean = false
        /**
         * Only setChecked writes this.
         */
        private set

    private var listener: OnCheckedChangeListener? = null
    // 0 shows the empty circle, 1 the filled one with its tick.
    private var fill: Float = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tick = Path()

    init {
        // A click animates the change and notifies the listener.
        setOnClickListener { setChecked(!isChecked, true, true) }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /**
     * Calling this with the current value still animates from fill to the same target and still
     * notifies.
     */
    fun setChecked(checked: Boolean, animate: Boolean, notify: Boolean) {
        isChecked = checked
        val target = if (checked) 1f else 0f
        if (animate) {
            // Starting from the current fill lets a reversal mid-animation continue from its
            // partial state.
            ValueAnimator.ofFloat(fill, target).apply {
                duration = 300
                addUpdateListener {
                    fill = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        } else {
            fill = target
            invalidate()
        }
        if (notify) {
            listener?.onCheckedChanged(this, checked)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default is 24 dp, so 48 px at density 2; resolveSize keeps it within the parent's
        // EXACTLY or AT_MOST limit.
        val size = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // A 48 px view gives radius 24, stroke 4 and a circle radius of 20, so the stroke stays
        // inside the view.
        val radius = minOf(width, height) / 2f
        val stroke = radius / 6
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        // The shared paint was changed by the previous fill pass, so style and colour are reset on
        // every draw.
        paint.color = if (isEnabled) Color.WHITE else Color.GRAY
        canvas.drawCircle(cx, cy, radius - stroke, paint)
        // At fill 0, the unchecked box shows only the outline.
        if (fill > 0f) {
            paint.style = Paint.Style.FILL
            paint.color = CHECKED_COLOR
            canvas.drawCircle(cx, cy, (radius - stroke) * fill, paint)
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
            tick.reset()
            // The tick's points scale with radius, so it fits any measured size.
            tick.moveTo(cx - radius * 0.45f, cy)
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f)
            tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f)
            // This must come after setting the colour, which resets alpha: fill 0.5 gives 127.
            paint.alpha = (255 * fill).toInt()
            canvas.drawPath(tick, paint)
        }
    }

    companion object {
        private val CHECKED_COLOR = Color.rgb(0x43, 0xA0, 0x47)
    }
}

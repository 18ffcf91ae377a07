/*
 * Shows a loading animation of round spots that each slide across the view and fade in and out,
 * one after another. Every attach, detach and visibility callback goes through one gate,
 * setUpdates, so spots run only while the view is attached, its window is visible and every
 * ancestor is visible. startAnimation builds the spot children and an AnimatorPlayer, and
 * stopAnimation removes both, so each restart creates fresh spots. Spot count, size, colour,
 * duration and stagger delay are read from XML attributes at construction.
 */
package com.dramerix.firelauncher.widget.LoadingProgressIndicator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.aft.launcher.R

/**
 * Class for animation of loading items
 */
class ProgressIndicator : FrameLayout {
    /**
     * These are read only when startAnimation builds spots, so changes take effect on the next
     * start.
     */
    var spotsCount: Int = DEFAULT_COUNT
    var spotSize: Int = DEFAULT_SIZE
    private var spotColor: Int = DEFAULT_COLOR
    var duration: Int = DEFAULT_DURATION
    var delay: Int = DEFAULT_DELAY

    /**
     * Holds only the spots of the running animation; every start and stop replaces it with a new
     * list.
     */
    private var animatedViews: ArrayList<AnimatedView> = ArrayList()
    /**
     * Non-null exactly while an animation runs, which lets startAnimation skip a second start.
     */
    private var animatorPlayer: AnimatorPlayer? = null
    private var mAttachedToWindow: Boolean = false
    private var mWindowVisible: Boolean = false

    override fun onDetachedFromWindow() {
        // Cleared before setUpdates so the gate sees the detachment and stops the animation.
        mAttachedToWindow = false
        setUpdates()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Any value other than VISIBLE, such as INVISIBLE or GONE, counts as hidden.
        mWindowVisible = visibility == View.VISIBLE
        setUpdates()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        setUpdates()
    }



    private fun setUpdates() {
        // Called repeatedly, and a repeated start returns early while a player exists, while a
        // repeated stop only clears already empty state.
        if (mAttachedToWindow && mWindowVisible && isVisible) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    /** True if this view and all its view ancestors are visible */
    private val isVisible: Boolean
        get() {
            var view: View? = this
            do {
                // The !! holds because view starts as this and is only ever reassigned to a parent
                // that is a View.
                if (view!!.visibility != View.VISIBLE) {
                    return false
                }

                val parent = view.parent
                // The walk ends at the first parent that is not a View, after every View on the
                // way proved visible.
                view = if (parent is View) parent else return true
            } while (true)
        }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(attr)
    }

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        init(attr, defStyle)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attr: AttributeSet, defStyle: Int, defRes: Int) : super(context, attr, defStyle, defRes) {
        init(attr, defStyle, defRes)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAttachedToWindow = true
        setUpdates()
        // At attach time the width may still be 0, making startAnimation bail out; the posted
        // re-check runs after pending work such as layout, when the width may be known.
        post { setUpdates() }
    }

    private fun init(attr: AttributeSet?) {
        init(attr, 0)
    }

    private fun init(attr: AttributeSet?, defStyle: Int) {
        init(attr, defStyle, 0)
    }

    private fun init(attr: AttributeSet?, defStyle: Int, defRes: Int) {
        // The indexes below follow the order of R.styleable.ProgressIndicator: 0 delay,
        // 1 duration, 2 color, 3 size, 4 count.
        val a = context.theme.obtainStyledAttributes(attr, R.styleable.ProgressIndicator, defStyle, defRes)

        // Each attribute falls back to its companion default when absent; spotSize is read as a
        // pixel dimension, so the default 15 is in pixels too.
        spotsCount = a.getInt(R.styleable.ProgressIndicator_spotsCount, DEFAULT_COUNT)
        spotSize = a.getDimensionPixelSize(R.styleable.ProgressIndicator_spotSize, DEFAULT_SIZE)
        spotColor = a.getColor(R.styleable.ProgressIndicator_spotColor, DEFAULT_COLOR)
        duration = a.getInt(R.styleable.ProgressIndicator_duration, DEFAULT_DURATION)
        delay = a.getInt(R.styleable.ProgressIndicator_delay, DEFAULT_DELAY)

        // The TypedArray must be recycled only after the last read.
        a.recycle()
    }

    /** Starting animation loading items */
    private fun startAnimation() {

        // Width 0 means the view is not laid out yet and spot travel depends on the width, while a
        // non-null player means spots already exist and a second pass would add duplicates.
        if (width <= 0 || animatorPlayer != null) {
            return
        }

        animatedViews = ArrayList()


        for (i in 0 until spotsCount) {
            val shape = ShapeDrawable(OvalShape())
            shape.paint.color = spotColor

            val view = AnimatedView(context)
            view.background = shape
            // The width is passed as measured at start time.
            view.setTarget(width)
            view.xFactor = -1f
            // Each spot stays hidden until its own animator starts, so spots still waiting on
            // their start delay do not show.
            view.visibility = View.INVISIBLE
            // Each spot is spotSize by spotSize pixels, for example 15 by 15 with defaults.
            addView(view, spotSize, spotSize)

            animatedViews.add(view)
        }

        animatorPlayer = AnimatorPlayer(createAnimations())
        animatorPlayer!!.play()
    }

    /** Stopping and clear the animation loading items */
    private fun stopAnimation() {
        // Removes every child, which here are only the spots added by startAnimation.
        removeAllViews()
        animatedViews = ArrayList()

        if (animatorPlayer != null) {
            animatorPlayer!!.stop()
        }
        animatorPlayer = null
    }

    /** Creating animations for loading items */
    private fun createAnimations(): List<Animator> {
        val animators = ArrayList<Animator>()

        for ((i, view) in animatedViews.withIndex()) {

            // Animates the xFactor property from 0 to 1; before the start it holds the -1 set in
            // startAnimation.
            val transX = ObjectAnimator.ofFloat(view, "xFactor", 0f, 1f)
            transX.duration = duration.toLong()
            transX.interpolator = HesitateInterpolator()
            // Staggers the spots: with the defaults of delay 150 and 5 spots, they start at 0,
            // 150, 300, 450 and 600 ms, each running 1500 ms.
            transX.startDelay = (delay * i).toLong()
            transX.addListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    // Hides the spot after its run so it does not linger at the end position.
                    view.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }
            })

            // Uses the same duration and start delay as the slide, so fading and movement stay in
            // step for each spot.
            val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 2f, 0f)
            alpha.duration = duration.toLong()
            alpha.interpolator = AccelerateDecelerateInterpolator()
            alpha.startDelay = (delay * i).toLong()

            // Two animators per spot, so AnimatorPlayer receives 2 * spotsCount animators, for
            // example 10 with defaults.
            animators.add(transX)
            animators.add(alpha)
        }
        return animators
    }

    companion object {
        /**
         * Mutable companion vars shared by all instances; the attribute reads fall back to them.
         */
        private var DEFAULT_COUNT = 5
        private var DEFAULT_SIZE = 15
        private var DEFAULT_COLOR = 0xFFFFFFFF.toInt()
        private var DEFAULT_DURATION = 1500
        private var DEFAULT_DELAY = 150
    }
}

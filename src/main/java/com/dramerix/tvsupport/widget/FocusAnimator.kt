/*
 * Scales a view up on focus and back down on loss of focus, easing over 150 ms. Each view keeps
 * one FocusTimeListener in a view tag, so repeated calls reuse its level, and a reversal
 * mid-animation continues from the level already reached. Views that implement Scalable get the
 * level directly; any other view is scaled and raised.
 */
package com.dramerix.tvsupport.widget

import android.animation.TimeAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import com.dramerix.tvsupport.R
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

class FocusAnimator {

    // Callers animate through an instance as well as through the class.
    fun animateFocus(view: View?, selected: Boolean) {
        Companion.animateFocus(view, selected)
    }

    companion object {
        private var focusDuration = 150

        fun animateFocus(view: View?, selected: Boolean) {
            if (view == null) {
                return
            }
            view.isSelected = selected

            // The safe cast yields null for a missing or different tag, and a new listener then
            // replaces it.
            var listener =
                view.getTag(R.id.tvsupport_focus_animator) as? FocusTimeListener

            if (listener == null) {
                listener = FocusTimeListener(view, focusDuration)
                view.setTag(R.id.tvsupport_focus_animator, listener)
            }

            // Stops any running animation first, and currentLevel stays where that animation left
            // it.
            listener.timer.end()
            // Animate focus
            val endLevel = if (selected) 1.0f else 0.0f
            // If the view is already at the target level, no animation starts.
            if (listener.currentLevel != endLevel) {
                listener.startLevel = listener.currentLevel
                listener.levelDelta = endLevel - listener.startLevel
                listener.timer.start()
            }
        }
    }

    /**
     * currentLevel runs from 0 (unfocused) to 1 (focused); each frame moves it from startLevel
     * toward startLevel + levelDelta.
     */
    class FocusTimeListener(private val mView: View, private val duration: Int) :
        TimeAnimator.TimeListener {
        private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
        var currentLevel: Float = 0.toFloat()
        var startLevel: Float = 0.toFloat()
        var levelDelta: Float = 0.toFloat()
        val timer: TimeAnimator = TimeAnimator()

        init {
            timer.setTimeListener(this)
        }

        override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
            var fraction: Float
            // Example: at 75 ms of 150 the fraction is 0.5, the eased value is 0.5, and a rise
            // from 0 reaches level 0.5.
            if (totalTime >= duration) {
                fraction = 1f
                timer.end()
            } else {
                fraction = (totalTime / duration.toDouble()).toFloat()
            }

            val interpolatedFraction = interpolator.getInterpolation(fraction)
            currentLevel = startLevel + interpolatedFraction * levelDelta

            if (mView is Scalable) {
                mView.setLevel(currentLevel)
            } else {
                // Level 0 gives scale 1 and level 1 gives scale 1.5; Z takes the same value so the
                // focused view draws above its neighbours.
                val scale = currentLevel * 0.5f + 1f
                mView.scaleX = scale
                mView.scaleY = scale
                ViewCompat.setZ(mView, scale)
            }
        }
    }
}

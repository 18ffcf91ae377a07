/*
 * Registers itself as the set's listener so that each end restarts the set. Cancelling also
 * delivers onAnimationEnd, so stop raises the flag before cancelling.
 */
package com.dramerix.firelauncher.widget.LoadingProgressIndicator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * Plays the animators together, over and over, until stopped.
 */
class AnimatorPlayer(private val animators: List<Animator>) : AnimatorListenerAdapter() {
    private val animatorSet = AnimatorSet()
    private var stopped = false

    fun play() {
        animatorSet.playTogether(animators)
        animatorSet.addListener(this)
        animatorSet.start()
    }

    fun stop() {
        stopped = true
        animatorSet.cancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        // Without the flag, the end delivered by cancel would restart the loop.
        if (!stopped) {
            animatorSet.start()
        }
    }
}

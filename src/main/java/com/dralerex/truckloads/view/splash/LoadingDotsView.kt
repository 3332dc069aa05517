/*
 * Plays a looping three-dot loading pulse: each dot fades in in turn, then each fades out in turn,
 * and the set restarts itself when it ends. start launches the loop. pause makes it stop at the
 * end of the current cycle. resume only clears that flag, so start must be called again
 * afterwards.
 */
package com.dralerex.truckloads.view.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dralerex.truckloads.R
import app.util.AppUtils

class LoadingDotsView : LinearLayout {

    private val dotsAnimator = AnimatorSet()
    /**
     * Read in start and at each cycle end; true stops the loop and blocks new starts.
     */
    private var paused = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        View.inflate(getContext(), R.layout.splash_loading_pulse, this)

        val dotOne = findViewById<View>(R.id.dot_one)
        val dotTwo = findViewById<View>(R.id.dot_two)
        val dotThree = findViewById<View>(R.id.dot_three)

        // Passing false yields the 0 to 1 alpha animator, so these three are the fade-ins.
        val dotOneFadeIn = createFadeAnimator(dotOne, viewInvisibleToVisible = false)
        val dotTwoFadeIn = createFadeAnimator(dotTwo, viewInvisibleToVisible = false)
        val dotThreeFadeIn = createFadeAnimator(dotThree, viewInvisibleToVisible = false)

        val dotOneFadeOut = createFadeAnimator(dotOne, viewInvisibleToVisible = true)
        val dotTwoFadeOut = createFadeAnimator(dotTwo, viewInvisibleToVisible = true)
        val dotThreeFadeOut = createFadeAnimator(dotThree, viewInvisibleToVisible = true)

        // Fade the dots in one after another, then fade them out in the same order
        dotsAnimator.playSequentially(dotOneFadeIn, dotTwoFadeIn, dotThreeFadeIn, dotOneFadeOut, dotTwoFadeOut, dotThreeFadeOut)
    }

    private fun createFadeAnimator(view: View, viewInvisibleToVisible: Boolean): Animator {
        // Each step takes a 60 ms delay plus a 110 ms fade, so the six sequential steps make one
        // cycle of about 1020 ms.
        var animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(FADE_DURATION)
        if (viewInvisibleToVisible) {
            // Changes the direction of the animation, going from visible to invisible
            animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(FADE_DURATION)
        }
        // Dots should appear in a stagger so add a small delay
        animator.startDelay = START_DELAY_MS
        return animator
    }

    fun start() {
        if (AppUtils.isTestEnvironment || paused) {
            return
        }
        visibility = View.VISIBLE
        dotsAnimator.removeAllListeners()
        dotsAnimator.start()
        // Earlier listeners are removed first, so only one listener restarts the set when it ends.
        dotsAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // Ending the set after removing its listeners breaks the restart chain.
                if (paused) {
                    dotsAnimator.removeAllListeners()
                    dotsAnimator.end()
                } else {
                    // Restarting from inside onAnimationEnd keeps this same listener attached, so
                    // the loop continues without adding another one.
                    animation?.start()
                }
            }
        })
    }

    /**
     * Does not restart the animation; call start after this.
     */
    internal fun resume() {
        paused = false
    }

    internal fun pause() {
        paused = true
    }

    companion object {
        private const val START_DELAY_MS: Long = 60
        private const val FADE_DURATION: Long = 110
    }
}

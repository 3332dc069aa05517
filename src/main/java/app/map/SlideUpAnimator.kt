/*
 * Slides a view from one full view height below its place up to its place over 250 ms, keeping the
 * final position after the animation ends.
 */
package app.map

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object SlideUpAnimator {
    fun animateSlideUp(view: View) {
        val animate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,  // fromXDelta
            Animation.RELATIVE_TO_SELF, 0f,  // toXDelta
            Animation.RELATIVE_TO_SELF, 1f,  // fromYDelta
            Animation.RELATIVE_TO_SELF, 0f // toYDelta
        )
        animate.duration = 250
        animate.fillAfter = true
        animate.isFillEnabled = true
        view.startAnimation(animate)
    }
}

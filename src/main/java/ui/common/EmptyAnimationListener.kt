/*
 * No-op start and repeat callbacks, so subclasses only have to implement onAnimationEnd.
 */
package ui.common

import android.view.animation.Animation

abstract class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
}

package com.dralerex.truckloads.view.custom.marqueeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper

/**
 * One-line banner that flips through the views its factory makes, one every three seconds.
 */
open class SimpleMarqueeView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left).apply { duration = 500 }
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out).apply { duration = 500 }
    }

    /**
     * Replaces the shown views with the factory's.
     */
    fun setMarqueeFactory(factory: TextMarqueeFactory<E>) {
        stopFlipping()
        removeAllViews()
        factory.getMarqueeViews().forEach { addView(it) }
    }

    fun addMarqueeView(view: View) {
        addView(view)
    }
}

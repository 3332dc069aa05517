/*
 * Snaps the horizontal scroll to either fully start or fully end when the finger is lifted. The
 * snap logic runs after both the touch and intercept handlers, and fling records the sign of the
 * last fling velocity, which decides the direction. The try and canShow methods report whether an
 * end is reached.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class LeftRightScrollView(context: Context, attrs: AttributeSet?) : StrictHorizontalScrollView(context, attrs) {
    /**
     * This is 0 when there was no fling since the last down event. Otherwise it holds the fling
     * velocity, and only its sign is used.
     */
    private var lastFlingDirection: Int = 0

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Snapping runs after super, so a fling started while the release is handled has already
        // set lastFlingDirection.
        val consumed = super.onTouchEvent(ev)
        snapOnTouch(ev)
        return consumed
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(ev)
        snapOnTouch(ev)
        return intercepted
    }

    private fun snapOnTouch(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastFlingDirection = 0
            MotionEvent.ACTION_UP -> {
                val scrollRange  = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
                val currentScroll = computeHorizontalScrollOffset()
                // Nothing happens when the view already rests at either end.
                if (currentScroll == 0 || currentScroll == scrollRange) return

                when {
                    lastFlingDirection == 0 -> {
                        // Without a fling the nearer end wins. With a range of 600, an offset of
                        // 350 snaps to 600, while an offset of 300 snaps to 0.
                        if (currentScroll > scrollRange / 2) {
                            smoothScrollTo(scrollRange, 0)
                        } else {
                            smoothScrollTo(0, 0)
                        }
                    }
                    lastFlingDirection > 0 -> smoothScrollTo(scrollRange, 0)
                    else -> smoothScrollTo(0, 0)
                }
            }
        }
    }

    /**
     * If not already at the start, this begins scrolling there and returns false. It returns true
     * only when the offset is already 0.
     */
    fun tryScrollToStart(): Boolean {
        if (computeHorizontalScrollOffset() != 0) {
            smoothScrollTo(0, 0)
            return false
        }

        return true
    }

    /**
     * Returns true only when the offset already equals the maximum scroll, which is range minus
     * extent. Otherwise it starts scrolling there and returns false.
     */
    fun tryScrollToEnd(): Boolean {
        val scrollRange  = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
        if (computeHorizontalScrollOffset() != scrollRange) {
            smoothScrollTo(scrollRange, 0)
            return false
        }

        return true
    }

    /**
     * The left column is fully in view, so its round trip promo can show.
     */
    fun canShowRoundTrip(): Boolean = computeHorizontalScrollOffset() == 0

    /**
     * The right column is fully in view, so its promo can show.
     */
    fun canShowPromo(): Boolean =
        computeHorizontalScrollOffset() == computeHorizontalScrollRange() - computeHorizontalScrollExtent()

    override fun fling(velocityX: Int) {
        lastFlingDirection = velocityX
        super.fling(velocityX)
    }
}

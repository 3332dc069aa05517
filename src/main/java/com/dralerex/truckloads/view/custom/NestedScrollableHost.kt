/*
 * Lets a scrollable child inside this layout keep a gesture until the gesture clearly runs across
 * this layout's orientation.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastX = ev.x
            lastY = ev.y
            // From the start of a gesture the ancestors are told not to intercept.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val childIsNisterScrollable = orientation == HORIZONTAL
            // Distances are measured from the down point, because lastX and lastY are not updated
            // on move events.
            val dx = abs(ev.x - lastX)
            val dy = abs(ev.y - lastY)
            val movePerformed = dx > touchSlop || dy > touchSlop
            val isVerticalMove = dy > dx
            // let the parent take over when the gesture runs across this host's orientation
            if (movePerformed && childIsNisterScrollable == isVerticalMove) {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // It never intercepts, so child views always receive the events.
        return false
    }
}

package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * FrameLayout that takes every touch away from its children (a map, for example) and hands it to
 * its delegate: each event, the first down, and a click when the finger lifts near where it went
 * down.
 */
class TouchableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Delegate {
        fun onClick()
        fun onTouchDown(event: MotionEvent)
        fun onTouchEvent(event: MotionEvent)
    }

    private var delegate: Delegate? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var moved = false

    fun setDelegate(delegate: Delegate?) {
        this.delegate = delegate
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = delegate != null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val delegate = delegate ?: return super.onTouchEvent(event)
        delegate.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
                delegate.onTouchDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (Math.abs(event.x - downX) > touchSlop || Math.abs(event.y - downY) > touchSlop) {
                    moved = true
                }
            }
            MotionEvent.ACTION_UP -> if (!moved) delegate.onClick()
        }
        return true
    }
}

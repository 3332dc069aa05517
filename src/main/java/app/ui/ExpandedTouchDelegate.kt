/*
 * A TouchDelegate that serves several views at once. On a down event it picks the first registered
 * rect that contains the touch point, then sends the rest of that gesture to that view until an up
 * or cancel event clears the choice.
 */
package app.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

internal class ExpandedTouchDelegate(delegateView: View): TouchDelegate(null, delegateView) {
    /**
     * Keys are the target views, and rects are in the parent's coordinates. The map keeps
     * insertion order, so where rects overlap, the one added first wins.
     */
    val delegateRects = mutableMapOf<View, Rect>()
    private var currentDelegateView: View? = null

    private fun findViewAt(x: Int, y: Int): View? {
        for ((view, rect) in delegateRects) {
            if (rect.contains(x, y)) {
                return view
            }
        }

        return null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        val x = event.x.toInt()
        val y = event.y.toInt()

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            currentDelegateView = findViewAt(x, y)
        }

        currentDelegateView?.let {
            // The event is moved to the target's center so the target treats the touch as inside
            // its own bounds.
            event.setLocation(it.width / 2f, it.height / 2f)
            handled = it.dispatchTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> currentDelegateView = null
        }

        return handled
    }
}

/*
 * Registers enlarged touch rects for single views with the parent's ExpandedTouchDelegate and
 * installs one if the parent has no delegate; if the parent holds another kind of delegate,
 * nothing is registered. Example: bounds (100,50)-(140,90) with 10,5,10,5 become (90,45)-(150,95).
 */
package app.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.ViewGroupUtils

fun View.expandTouchArea(
    parentView: ViewGroup,
    leftPx: Int,
    topPx: Int,
    rightPx: Int,
    bottomPx: Int
) {
    val rect = Rect()
    ViewGroupUtils.getDescendantRect(parentView, this, rect)
    rect.set(rect.left - leftPx, rect.top - topPx, rect.right + rightPx, rect.bottom + bottomPx)
    if (parentView.touchDelegate == null) {
        parentView.touchDelegate = ExpandedTouchDelegate(this)
    }
    (parentView.touchDelegate as? ExpandedTouchDelegate)?.delegateRects?.put(this, rect)
}

fun View.removeTouchArea(parentView: ViewGroup) {
    (parentView.touchDelegate as? ExpandedTouchDelegate)?.delegateRects?.remove(this)
}

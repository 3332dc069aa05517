/*
 * Helpers that attach a SnapHelper together with a SnapScrollListener that reports indexes, and
 * that find the adapter position of the currently snapped view.
 */
package app.widgets

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun RecyclerView.attachSnapListener(
    snapHelper: SnapHelper,
    behavior: SnapScrollListener.Behavior = SnapScrollListener.Behavior.NOTIFY_ON_SCROLL,
    listener: IndexListener
) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(SnapScrollListener(snapHelper, behavior, listener))
}

fun SnapHelper.findSnapPosition(recyclerView: RecyclerView): Int {
    // Returns NO_POSITION (-1) when the list has no layout manager or there is no view to snap to.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

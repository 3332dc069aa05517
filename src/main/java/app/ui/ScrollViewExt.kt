package app.ui

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

/**
 * Scrolls so that [child], a view anywhere inside this scroll view, comes to the top of it.
 */
fun ScrollView.scrollToView(child: View) {
    val rect = Rect()
    child.getDrawingRect(rect)
    offsetDescendantRectToMyCoords(child, rect)
    smoothScrollTo(0, rect.top)
}

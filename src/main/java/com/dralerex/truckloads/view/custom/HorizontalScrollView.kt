/*
 * Adds a single listener that is called with the new horizontal scroll offset after every scroll
 * change.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet

class HorizontalScrollView(
    context: Context, attrs: AttributeSet?
) : android.widget.HorizontalScrollView(context, attrs) {
    private var scrollListener: (Int.() -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // The lambda's Int receiver is the new left scroll position, given in pixels.
        scrollListener?.invoke(l)
    }

    override fun computeHorizontalScrollExtent(): Int {
        return super.computeHorizontalScrollExtent()
    }

    override fun computeHorizontalScrollRange(): Int {
        return super.computeHorizontalScrollRange()
    }

    var onScrollChangeListener: (Int.() -> Unit)?
        get() = scrollListener
        set(listener) {
            scrollListener = listener
        }
}

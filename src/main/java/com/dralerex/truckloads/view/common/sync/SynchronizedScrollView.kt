/*
 * Each vertical scroll change sends the view's new top offset to the one shared ScrollSync.
 */
package com.dralerex.truckloads.view.common.sync

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that reports its vertical scroll position to ScrollSync.
 */
class SynchronizedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // t is the absolute offset in pixels, not the change since oldt.
        ScrollSync.getInstance().notifyScrolled(t)
    }
}

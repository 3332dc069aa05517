/*
 * Extends ViewPager so that a pluggable ItemFilter can veto page changes and swipes. Both
 * setCurrentItem overloads drop a request whose target page the filter rejects. The touch handlers
 * ignore all input unless pagingEnabled is set.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import app.widgets.ItemFilter

/**
 * A custom implementation of the ViewPager that allows to disable the swipe gesture to horizontally move between pages.
 */
class CustomViewPager : ViewPager {

    /**
     * Defaults to false, so swiping stays off until a caller enables it; programmatic page changes
     * are not affected.
     */
    var pagingEnabled = false
    /**
     * With no filter, every page is accepted.
     */
    var pageSetListener: ItemFilter? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // A rejected item is ignored: the superclass is not called, so the current page stays.
        val accepted = if (pageSetListener != null) {
            pageSetListener!!.accepts(item)
        } else {
            true
        }
        if (accepted) {
            super.setCurrentItem(item, smoothScroll)
        }
    }

    override fun setCurrentItem(item: Int) {
        val accepted = if (pageSetListener != null) {
            pageSetListener!!.accepts(item)
        } else {
            true
        }
        if (accepted) {
            super.setCurrentItem(item)
        }
    }

    // A move event (action 2) is only handled when the listener accepts the current page.
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (pagingEnabled && (event == null || event.action != 2 || isPageAccepted(currentItem))) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Follows the same rule as onInterceptTouchEvent, so a rejected current page blocks drags
        // while down and up events still reach ViewPager.
        if (pagingEnabled && (event == null || event.action != 2 || isPageAccepted(currentItem))) {
            return super.onTouchEvent(event)
        }
        return false
    }

    private fun isPageAccepted(item: Int): Boolean {
        return if (pageSetListener != null) {
            pageSetListener!!.accepts(item)
        } else {
            true
        }
    }
}

package com.dralerex.truckloads.view.tools

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

/**
 * Row that reveals menu buttons when swiped left. The first child is the row content and takes
 * the full width; the other children are the menu, laid out to the right of the content. Only one
 * row is open at a time: the open one is kept in the view cache, and opening another closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = 0
        var height = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                width = child.measuredWidth
                height = child.measuredHeight
            }
        }
        // Menu buttons take the content's height.
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec)
            menuWidth += child.measuredWidth
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val width = if (i == 0) measuredWidth - paddingLeft - paddingRight else child.measuredWidth
            child.layout(left, paddingTop, left + width, paddingTop + child.measuredHeight)
            left += width
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                // Touching another row closes the one that is open.
                viewCache?.let { if (it !== this) it.closeMenu() }
                // A tap on the open row's content closes it instead of clicking the content.
                if (scrollX > 0 && ev.x < width - scrollX) {
                    closeMenu()
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                if (dx > touchSlop && dx > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (lastX - event.x).toInt()
                lastX = event.x
                dragging = true
                animator?.cancel()
                scrollTo((scrollX + dx).coerceIn(0, menuWidth), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    setMenuOpen(scrollX > menuWidth / 2)
                }
                dragging = false
            }
        }
        return true
    }

    /**
     * Opens or closes the menu with a short animation.
     */
    fun setMenuOpen(open: Boolean) {
        if (open) viewCache = this else if (viewCache === this) viewCache = null
        smoothScrollTo(if (open) menuWidth else 0)
    }

    fun closeMenu() {
        setMenuOpen(false)
    }

    /**
     * Closes the menu at once, without animation.
     */
    fun close() {
        animator?.cancel()
        if (viewCache === this) viewCache = null
        scrollTo(0, 0)
    }

    private fun smoothScrollTo(target: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollX, target).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        if (viewCache === this) {
            close()
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private var viewCache: SwipeMenuLayout? = null

        /**
         * The row whose menu is open, or null.
         */
        @JvmStatic
        fun getViewCache(): SwipeMenuLayout? = viewCache
    }
}

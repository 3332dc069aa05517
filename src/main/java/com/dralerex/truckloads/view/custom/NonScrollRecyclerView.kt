/*
 * A list that never handles touch itself, so it does not scroll by touch and does not pass pressed
 * state to its items.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NonScrollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
    ) : RecyclerView(context, attrs) {
    /**
     * Returning false from both handlers leaves the gesture to the parent, while item views can
     * still receive touches through dispatch.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean = false
    override fun onTouchEvent(event: MotionEvent?): Boolean = false
    override fun dispatchSetPressed(pressed: Boolean) {}
}

/*
 * A global layout listener, registered only while the view is attached, compares the window's
 * visible frame with the root view's height after each layout pass. Listeners are called only when
 * the shown or hidden state flips, not on every layout. The height measured at opening is kept and
 * passed again on closing.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

/**
 * LinearLayout that tells its listeners when the soft keyboard opens or closes. The keyboard
 * counts as open while the visible window area leaves more than a quarter of the screen uncovered
 * at the bottom.
 */
class KeyboardLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden(keyboardHeight: Int)
    }

    private val listeners = ArrayList<OnKeyboardVisibilityListener>()
    private var keyboardShown = false
    /**
     * Height recorded when the keyboard was last seen opening; 0 until then.
     */
    private var keyboardHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.height
        // The part of the root view below the visible frame. For example, with a 2000 px root and
        // visible.bottom 1200, height is 800, more than 2000 / 4 = 500, so the keyboard counts as
        // shown.
        val height = screenHeight - visible.bottom
        // While the root has not been laid out its height is 0, which counts as hidden.
        val shown = screenHeight > 0 && height > screenHeight / 4
        if (shown != keyboardShown) {
            keyboardShown = shown
            if (shown) {
                keyboardHeight = height
                // Iterating over a copy lets a listener add or remove listeners from inside its
                // callback.
                listeners.toList().forEach { it.onKeyboardShown(height) }
            } else {
                // The measured gap is small once the keyboard has closed, so the height stored at
                // opening is reported instead.
                listeners.toList().forEach { it.onKeyboardHidden(keyboardHeight) }
            }
        }
    }

    /**
     * Replaces every listener added before.
     */
    fun setOnKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener?) {
        listeners.clear()
        listener?.let { listeners.add(it) }
    }

    fun addOnKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        listeners.add(listener)
    }

    fun removeOnKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        listeners.remove(listener)
    }

    fun isKeyboardShown(): Boolean = keyboardShown

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        // keyboardShown keeps its last value while detached and is compared again after the next
        // attach.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }
}

/*
 * Each JvmStatic method forwards to the extension function of the same name, so Java code can call
 * these helpers statically.
 */
package util

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible

/**
 * The view helpers of the extensions package in object form.
 */
object ViewUtils2 {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /**
     * Debounce timing is whatever the extension applies.
     */
    @JvmStatic
    fun setDebouncedClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

    @JvmStatic
    fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)
}

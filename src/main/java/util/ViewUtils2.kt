package util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import extensions.onTextChanged
import extensions.setDebouncedClick
import extensions.setIconTint
import extensions.setTextColorRes
import extensions.setVisible

/**
 * The view helpers of the extensions package in object form.
 */
object ViewUtils2 {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setDebouncedClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

    @JvmStatic
    fun setThrottledClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

    @JvmStatic
    fun setDebouncedClickListener(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

    @JvmStatic
    fun debounceClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

    @JvmStatic
    fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)

    /** Tints the icon with the colour resource. */
    @JvmStatic
    fun setIconRes(view: ImageView, @ColorRes colorRes: Int) = setIconTint(view, colorRes)

    @JvmStatic
    fun setTextRes(view: TextView, @StringRes textRes: Int) = view.setText(textRes)

    @JvmStatic
    fun addTextListener(view: TextView, block: (String) -> Unit) = view.onTextChanged(block)
}

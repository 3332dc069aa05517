/*
 * Plain functions that take the view as their first argument. Each forwards to the view's
 * extension of the same name, except setIconTint, which tints the image itself.
 */
package extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList

// The view-first forms of the extensions in ViewExtensions.kt.

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun setDebouncedClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)

/**
 * Resolves colorRes with the view's context and sets it as a single-colour tint for every state.
 */
fun setIconTint(view: ImageView, @ColorRes colorRes: Int) =
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes)))

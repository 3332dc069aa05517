package extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import android.content.res.ColorStateList

// The view-first forms of the extensions in ViewExtensions.kt.

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun setVisibleFlag(view: View, visible: Boolean) = view.setVisible(visible)

fun setDebouncedClick(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

fun setDelayedClickListener(view: View, block: (View) -> Unit) = view.setDebouncedClick(block)

fun setOnTextChanged(view: TextView, block: (String) -> Unit) = view.onTextChanged(block)

fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)

fun setIconTint(view: ImageView, @ColorRes colorRes: Int) =
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes)))

fun withTypedArray(context: Context, attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) =
    context.readStyledAttributes(attrs, styleable, block)

fun withStyledAttributes(context: Context, attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) =
    context.readStyledAttributes(attrs, styleable, block)

package extensions

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** VISIBLE when true, GONE when false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)

/** The text colour by resource; reads back 0, since a TextView keeps only the resolved colour. */
var TextView.textColorRes: Int
    get() = 0
    set(@ColorRes value) = setTextColor(ContextCompat.getColor(context, value))

/** The background tint as a colour int; 0 when there is none. */
var View.backgroundTint: Int
    get() = backgroundTintList?.defaultColor ?: 0
    set(@ColorInt value) {
        backgroundTintList = ColorStateList.valueOf(value)
    }

/** The background colour shown in the normal (not pressed) state. */
var View.normalBackgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(@ColorInt value) = setBackgroundColor(value)

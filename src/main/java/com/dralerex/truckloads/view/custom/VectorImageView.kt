package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView for single-colour vector icons whose colour is set from code.
 */
class VectorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setColor(@ColorInt color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

package com.dralerex.truckloads.utils.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.core.AppContextHolder
import app.resources.ResourceProvider

/**
 * Draws the text it covers in the given typeface, keeping the style (bold, italic) the text
 * already has where the typeface lacks it.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    /**
     * The typeface of a font resource, or of the font named by a string resource.
     */
    constructor(fontOrName: Int) : this(
        if (AppContextHolder.getResources().getResourceTypeName(fontOrName) == "font") {
            ResourceProvider.getInstance().getFont(fontOrName)
        } else {
            ResourceProvider.getInstance().getTypeface(fontOrName)
        }
    )

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        val fake = oldStyle and typeface.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = typeface
    }
}

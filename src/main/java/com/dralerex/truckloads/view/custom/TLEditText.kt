package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's single-line text input, declared under this name in form layouts.
 */
class TLEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The label that names the field once it holds text, while the hint names it when empty; it
     * is the field's description.
     */
    fun setFloatingLabelText(text: CharSequence?) {
        contentDescription = text
        floatingLabel = text
        invalidate()
    }

    private var floatingLabel: CharSequence? = null
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Draws the floating label small, in the hint's colour, at the top of a field that holds text.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = floatingLabel
        if (!label.isNullOrEmpty() && !text.isNullOrEmpty()) {
            labelPaint.textSize = textSize * 0.7f
            labelPaint.color = currentHintTextColor
            canvas.drawText(label.toString(), scrollX + compoundPaddingLeft.toFloat(), scrollY + paddingTop / 2f + labelPaint.textSize, labelPaint)
        }
    }

    /**
     * Marks the field as required with a star after its hint, drawn in [starColor]; false shows
     * the hint alone.
     */
    fun setNeedShowStar(needShowStar: Boolean, @ColorInt starColor: Int) {
        val plainHint = hint?.toString()?.removeSuffix(STAR).orEmpty()
        hint = if (needShowStar) {
            SpannableString(plainHint + STAR).apply {
                setSpan(ForegroundColorSpan(starColor), plainHint.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            plainHint
        }
    }

    private companion object {
        const val STAR = " *"
    }
}

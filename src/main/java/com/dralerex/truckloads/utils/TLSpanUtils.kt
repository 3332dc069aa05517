package com.dralerex.truckloads.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.core.AppContextHolder

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow it
 * style that piece. create() returns the text.
 */
class TLSpanUtils {

    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): TLSpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    /** Ends the current line. */
    fun appendLine(): TLSpanUtils = append("\n")

    /** A blank gap [size] pixels wide. */
    fun appendSpace(size: Int): TLSpanUtils {
        append(" ")
        return span(SpaceSpan(size))
    }

    /** The drawable [res] inline, in place of one character. */
    fun appendImage(@DrawableRes res: Int): TLSpanUtils {
        append(" ")
        return span(ImageSpan(AppContextHolder.getContext(), res))
    }

    fun setForegroundColor(@ColorInt color: Int): TLSpanUtils = span(ForegroundColorSpan(color))

    fun setBackgroundColor(@ColorInt color: Int): TLSpanUtils = span(BackgroundColorSpan(color))

    /** The size in dp when [isDp], otherwise in pixels. */
    fun setFontSize(size: Int, isDp: Boolean = false): TLSpanUtils = span(AbsoluteSizeSpan(size, isDp))

    fun setTypeface(typeface: Typeface?): TLSpanUtils = if (typeface == null) this else span(TypefaceSpan(typeface))

    fun setBold(): TLSpanUtils = span(StyleSpan(Typeface.BOLD))

    fun create(): SpannableStringBuilder = builder

    private fun span(span: Any): TLSpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    private class SpaceSpan(private val width: Int) : ReplacementSpan() {
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
                          bottom: Int, paint: Paint) {
        }
    }
}

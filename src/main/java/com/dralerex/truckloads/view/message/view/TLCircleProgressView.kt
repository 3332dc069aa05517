/*
 * Draws a progress ring inside the padded bounds: a translucent white full oval with a white
 * round-capped arc over it. Each assignment to progress clamps the value and redraws.
 */
package com.dralerex.truckloads.view.message.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Round progress indicator for a file transfer: a faint ring with an arc over it that grows
 * clockwise from the top as progress goes from 0 to 100.
 */
class TLCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val strokeWidth = resources.displayMetrics.density * 3
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@TLCircleProgressView.strokeWidth
        color = Color.argb(80, 255, 255, 255)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@TLCircleProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val bounds = RectF()

    var progress: Int = 0
        set(value) {
            // Out-of-range values are clamped, so 150 draws a full circle and -5 draws no arc.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the view.
        val half = strokeWidth / 2
        bounds.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawOval(bounds, trackPaint)
        // A start angle of -90 is 12 o'clock; progress 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(bounds, -90f, 360f * progress / 100, false, progressPaint)
    }
}

/*
 * Draws one dashed line, either horizontal through the view's middle or vertical along its left
 * edge. The Paint is built once in the constructor from stroke width, dash length, gap and color.
 * Those values come from the dashLineView styleable attributes when the view is inflated from XML,
 * and from the field defaults otherwise.
 */
package com.dralerex.truckloads.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dralerex.truckloads.R

class DashLineView : View {
    /**
     * Both constructors set this before any onDraw can run.
     */
    private lateinit var paint: Paint
    // Orientation value for a horizontal line; any other value draws a vertical one
    private var HORIZONTAL = 0
    private val baseValue = 1

    private var strokeWidth = 1f
    private var dashGap = 1f
    private var dashLength = 1f
    private var color = 0
    private var orientation = HORIZONTAL

    constructor(context: Context) : super(context) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // The intervals are dash, then gap, repeating from phase 0. A length of 6 and a gap of 3
        // give 6 drawn, 3 blank, and so on.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        @SuppressLint("CustomViewStyleable", "Recycle")
        val ta = context.obtainStyledAttributes(attrs, R.styleable.dashLineView)
        color = ta.getColor(R.styleable.dashLineView_dashColor, 0)
        strokeWidth = ta.getDimension(R.styleable.dashLineView_dashStrokeWidth, 1.0f)
        dashGap = ta.getDimension(R.styleable.dashLineView_dashGap, 1.0f)
        dashLength = ta.getDimension(R.styleable.dashLineView_dashLength, 1.0f)
        orientation = ta.getInt(R.styleable.dashLineView_dashOrientation, HORIZONTAL)
        // The TypedArray is recycled only after every attribute value has been copied into fields.
        ta.recycle()

        // Paint is built here from the attributes; the one-argument constructor builds it
        // from the default values.
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)
    }

    override fun onDraw(canvas: Canvas?) {
        if (orientation == HORIZONTAL) {
            val centerY = height * 0.5f
            canvas?.drawLine(0f, centerY, width.toFloat(), centerY, paint)
        } else {
            // The x is half the stroke width so the whole stroke stays inside the view. A width of
            // 4 centres the line at 2, and it covers 0 to 4.
            val centerX = strokeWidth * 0.5f
            canvas?.drawLine(centerX, 0f, centerX, height.toFloat(), paint)
        }
    }
}

/*
 * Draws the current progress number on top of a progress bar, keeping its own copies of max and
 * progress through the overridden setters so that onDraw can place the text. The label sits 10dp
 * past the filled end in green, or is centered in white when it would run past the right edge.
 */
package com.dralerex.truckloads.view.tools.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import com.dralerex.truckloads.R
import app.ui.ViewUtils

class ProgressbarWithText : ProgressBar {
    private var max = 0
    private var progress = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.max = super.getMax()
        
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)


        val paint = Paint()
        val bounds = Rect()

        paint.textSize = resources.getDimension(R.dimen._10sdp)
        paint.getTextBounds(progress.toString(), 0, progress.toString().length, bounds)
        // These offsets center the text bounds in the view, because the bounds are measured from
        // the baseline origin rather than from the text's top-left corner.
        val xGap = (width / 2 - bounds.centerX())
        val yGap = (height / 2 - bounds.centerY())
        val yTextPadding = yGap + ViewUtils.dpToPx(context, 3.0f).toInt()

        // For example, a width of 300px with progress 50 and max 100 gives 150px plus 10dp.
        val xText = width*(progress.toFloat() / max)+ViewUtils.dpToPx(context, 10f)
        val halfTextWidth = bounds.width() / 2f
        // text that would not fit after the filled part is drawn centered in white
        if (xText+halfTextWidth+ViewUtils.dpToPx(context, 10f)>width){
            paint.color = Color.WHITE
            canvas!!.drawText(progress.toString(), xGap.toFloat(), yTextPadding.toFloat(), paint)
        }else {
            paint.color = resources.getColor(R.color.green_100)
            canvas!!.drawText(progress.toString(), xText, yTextPadding.toFloat(), paint)
        }


    }

    override fun setMax(max: Int) {
        this.max = max
        super.setMax(max)
    }

    override fun setProgress(progress: Int) {
        this.progress = progress
        super.setProgress(progress)
    }
}

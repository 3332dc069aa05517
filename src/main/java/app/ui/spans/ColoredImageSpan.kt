/*
 * Draws an image span over a rectangle filled with backgroundColor, as wide as the drawable and as
 * tall as the line, then shifts the drawable vertically by its alignment.
 */
package app.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.ColorInt

class ColoredImageSpan(
    drawable: Drawable,
    @ColorInt var backgroundColor: Int,
    verticalAlignment: Int
) : ImageSpan(drawable, verticalAlignment) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        // Saved so that the translate below is undone by restore() at the end.
        canvas.save()
        var transY: Int

        paint.run {
            color = backgroundColor
            canvas.drawRect(
                x,
                top.toFloat(),
                x + drawable.bounds.right,
                bottom.toFloat(),
                this
            )
            // Bottom alignment is the default: a bottom of 40 and bounds bottom of 24 put the
            // drawable at 16.
            transY = bottom - drawable.bounds.bottom
            when {
                mVerticalAlignment == ALIGN_BASELINE -> {
                    transY -= paint.fontMetricsInt.descent
                }
                mVerticalAlignment == ALIGN_CENTER -> {
                    // Centers the drawable in the line: top 0, bottom 40 and height 24 give 20 -
                    // 12 = 8.
                    transY = top + (bottom - top) / 2 - drawable.bounds.height() / 2
                }
            }
        }

        canvas.run {
            translate(x, transY.toFloat())
            drawable.draw(canvas)
            restore()
        }
    }
}

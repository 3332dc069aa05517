/*
 * Draws its background into an offscreen layer and then punches transparent rectangles or rounded
 * rectangles out of that layer, so whatever lies behind the view shows through.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

class HollowLayout(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {
    private class RoundedRect {
        lateinit var rect: RectF
        var radius: Float = 0f
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Holds the background that setBackgroundDrawable receives. It is drawn by onDraw instead of
     * the view's own background.
     */
    private var backgroundDrawable: Drawable? = null
    private val items: MutableList<RoundedRect> = ArrayList()

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The CLEAR mode below erases only pixels inside this layer, so it removes the background
        // drawn here and leaves alone what the canvas already holds.
        val layer = canvas.saveLayer(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            null,
            Canvas.ALL_SAVE_FLAG
        )

        backgroundDrawable?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }

        paint.xfermode = clearMode

        for (i in items) {
            // A zero radius uses a plain rectangle, and any other radius uses the same radius on
            // both axes.
            if (i.radius == 0f) {
                canvas.drawRect(i.rect, paint)
            } else {
                canvas.drawRoundRect(i.rect, i.radius, i.radius, paint)
            }
        }

        // The mode is reset so the shared paint does not clear pixels in later draws.
        paint.xfermode = null

        canvas.restoreToCount(layer)
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        this.backgroundDrawable = background
        invalidate()
    }
}

// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zalmerex.core.Quadrangle;

/** Draws a quadrangle over an image area. */
public final class QuadDrawing {

    private QuadDrawing() {
    }

    public static void draw(Canvas canvas, Quadrangle quad, RectF area, Paint fill, Paint stroke) {
        Path path = new Path();
        path.moveTo(area.left + quad.topLeft.x * area.width(), area.top + quad.topLeft.y * area.height());
        path.lineTo(area.left + quad.topRight.x * area.width(), area.top + quad.topRight.y * area.height());
        path.lineTo(area.left + quad.bottomRight.x * area.width(), area.top + quad.bottomRight.y * area.height());
        path.lineTo(area.left + quad.bottomLeft.x * area.width(), area.top + quad.bottomLeft.y * area.height());
        path.close();
        canvas.drawPath(path, fill);
        canvas.drawPath(path, stroke);
    }
}

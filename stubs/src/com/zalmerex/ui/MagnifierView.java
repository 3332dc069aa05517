// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows the part of the page under the finger, enlarged, while a corner is dragged. */
public class MagnifierView extends View {

    private static final float ZOOM = 2f;

    private Bitmap bitmap;
    private float focusX = -1;
    private float focusY = -1;
    private View source;

    public MagnifierView(Context context) {
        super(context);
    }

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Magnifies around the point, given in the coordinates of the source view (the page image view). */
    void show(View source, float x, float y) {
        this.source = source;
        this.focusX = x;
        this.focusY = y;
        setVisibility(VISIBLE);
        invalidate();
    }

    void hide() {
        focusX = -1;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || focusX < 0 || source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) source.getWidth() / bitmap.getWidth(), (float) source.getHeight() / bitmap.getHeight());
        float bitmapX = (focusX - (source.getWidth() - bitmap.getWidth() * scale) / 2) / scale;
        float bitmapY = (focusY - (source.getHeight() - bitmap.getHeight() * scale) / 2) / scale;
        float halfWidth = getWidth() / (2 * ZOOM * scale);
        float halfHeight = getHeight() / (2 * ZOOM * scale);
        Rect from = new Rect((int) (bitmapX - halfWidth), (int) (bitmapY - halfHeight),
                (int) (bitmapX + halfWidth), (int) (bitmapY + halfHeight));
        canvas.drawBitmap(bitmap, from, new RectF(0, 0, getWidth(), getHeight()), null);
    }
}

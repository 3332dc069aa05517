// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring drawn where the user tapped to focus: white while focusing, green or red when done. */
public class DefaultFocusIndicator extends View implements FocusIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int x = -1;
    private int y = -1;

    public DefaultFocusIndicator(Context context) {
        this(context, null);
    }

    public DefaultFocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    @Override
    public void onFocusStart() {
        paint.setColor(Color.WHITE);
        invalidate();
    }

    @Override
    public void onFocusEnd(boolean success) {
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x >= 0) {
            canvas.drawCircle(x, y, 30 * getResources().getDisplayMetrics().density, paint);
        }
    }
}

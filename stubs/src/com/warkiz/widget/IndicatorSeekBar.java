// Stand-in for com.github.warkiz.widget:indicatorseekbar (IndicatorSeekBar), which the registry does not serve.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar from min to max (0..100 unless the layout's isb_min/isb_max say otherwise).
 * With tick texts, the ticks are spread evenly over the range, drawn under the track, and the
 * thumb settles on the nearest tick when released.
 */
public class IndicatorSeekBar extends View {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min;
    private float max;
    private float progress;
    private String[] tickTexts = new String[0];
    private OnSeekChangeListener listener;
    private final float density;
    private Drawable backgroundTrack;
    private Drawable progressBackground;
    private boolean locked;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        min = attrs == null ? 0f : attrs.getAttributeFloatValue(APP_NS, "isb_min", 0f);
        max = attrs == null ? 100f : attrs.getAttributeFloatValue(APP_NS, "isb_max", 100f);
        if (max <= min) {
            max = min + 100f;
        }
        progress = attrs == null ? min : clamp(attrs.getAttributeFloatValue(APP_NS, "isb_progress", min));
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(0xFF2196F3);
        progressPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }


    public synchronized void setProgress(float progress) {
        this.progress = clamp(progress);
        notifySeeking(false);
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    /** Draws the drawable over the whole track in place of the plain line, faded. */
    public void setBackgroundTrack(Drawable drawable) {
        backgroundTrack = drawable;
        invalidate();
    }

    /** Draws the drawable over the progressed part of the track, clipped by its level. */
    public void setProgressBackground(Drawable drawable) {
        progressBackground = drawable;
        invalidate();
    }

    /** A locked bar shows no thumb and ignores touches. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Sets the texts under the ticks; one tick per text. */
    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts == null ? new String[0] : tickTexts.clone();
        requestLayout();
        invalidate();
    }




    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private void notifySeeking(boolean fromUser) {
        if (listener != null) {
            listener.onSeeking(new SeekParams(this, getProgress(), progress, fromUser));
        }
    }

    private float trackStart() {
        return getPaddingLeft() + 12 * density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float xOf(float value) {
        return trackStart() + (trackEnd() - trackStart()) * (value - min) / (max - min);
    }

    private float tickValue(int index) {
        return tickTexts.length < 2 ? min : min + (max - min) * index / (tickTexts.length - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (tickTexts.length > 0 ? 48 * density : 28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + 14 * density;
        int top = (int) (y - 5 * density);
        int bottom = (int) (y + 5 * density);
        if (backgroundTrack != null) {
            backgroundTrack.setBounds((int) trackStart(), top, (int) trackEnd(), bottom);
            backgroundTrack.setLevel(10000);
            backgroundTrack.setAlpha(0x55);
            backgroundTrack.draw(canvas);
        } else {
            canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        }
        if (progressBackground != null) {
            progressBackground.setBounds((int) trackStart(), top, (int) trackEnd(), bottom);
            progressBackground.setLevel(Math.round(10000 * (progress - min) / (max - min)));
            progressBackground.setAlpha(0xFF);
            progressBackground.draw(canvas);
        } else {
            canvas.drawLine(trackStart(), y, xOf(progress), y, progressPaint);
        }
        for (int i = 0; i < tickTexts.length; i++) {
            float x = xOf(tickValue(i));
            canvas.drawCircle(x, y, 3 * density, trackPaint);
            canvas.drawText(tickTexts[i], x, y + 26 * density, textPaint);
        }
        if (!locked) {
            canvas.drawCircle(xOf(progress), y, 8 * density, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || locked) {
            return false;
        }
        float width = trackEnd() - trackStart();
        float value = width <= 0 ? progress : clamp(min + (event.getX() - trackStart()) / width * (max - min));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tickTexts.length > 1) {
                    moveTo(nearestTick(value));
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float nearestTick(float value) {
        float best = tickValue(0);
        for (int i = 1; i < tickTexts.length; i++) {
            if (Math.abs(tickValue(i) - value) < Math.abs(best - value)) {
                best = tickValue(i);
            }
        }
        return best;
    }

    private void moveTo(float value) {
        if (value != progress) {
            progress = value;
            notifySeeking(true);
            invalidate();
        }
    }
}

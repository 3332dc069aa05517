package chart.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Touchlistener for the PieRadarChartBase.
 */
public class PieRadarGestureListener extends ChartTouchListener<PieRadarChartBase<?>> {

    private MPPointF touchPoint = MPPointF.getInstance(0, 0);
    /**
     * the angle where the dragging started
     */
    private float angleOffset = 0f;
    private ArrayList<TouchSample> samples = new ArrayList<>();
    private long lastFlingTime = 0;
    /**
     * rotational velocity
     */
    private float angularVelocity = 0;


    public PieRadarGestureListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    /**
     * Calculates the approximate angular velocity between the oldest and the newest sample.
     *
     * @return the angular velocity in degrees per second, negative when rotating counter-clockwise
     */
    private float calculateVelocity() {

        // With no samples there is nothing to measure, so 0 is returned and no fling starts.
        if (samples.isEmpty())
            return 0f;

        TouchSample firstSample = samples.get(0);
        TouchSample lastSample = samples.get(samples.size() - 1);
        TouchSample currentSample = lastSample;

        // the newest sample whose angle differs from the last one gives the direction
        TouchSample directionSample = firstSample;
        // Scans from newest to oldest. If every angle equals the newest one, the loop ends on the
        // oldest sample and the rotation counts as clockwise.
        for (int i = samples.size() - 1; i >= 0; i--) {
            directionSample = samples.get(i);
            if (directionSample.angle != lastSample.angle) {
                break;
            }
        }

        // This is the span between the oldest and newest sample in seconds, e.g. 250 ms gives 0.25
        // s.
        float timeInterval = (currentSample.timestamp - firstSample.timestamp) / 1000f;

        // A single sample, or samples in the same millisecond, give 0 here. 0.1 s is used instead
        // so the division below stays finite.
        if (timeInterval == 0f) {
            timeInterval = 0.1f;
        }

        boolean clockwise = currentSample.angle >= directionSample.angle;

        // A jump of more than 270° means the angle wrapped past 0/360. For example, going from
        // 350° to 10° looks counter-clockwise, but the gap is 340°, so the direction is flipped.
        if (Math.abs(currentSample.angle - directionSample.angle) > 270f) {
            clockwise = !clockwise;
        }

        // touch went through 180° degrees
        if (currentSample.angle - firstSample.angle > 180f) {
            // The smaller angle is lifted by 360° so the distance is the short way round. For
            // example, first 10° and current 350° become 370° and 350°, a distance of 20°. This
            // changes the stored sample itself, not a copy.
            firstSample.angle += 360f;

        } else if (firstSample.angle - currentSample.angle > 180f) {
            currentSample.angle += 360f;
        }

        float timeElapsed = timeInterval;

        float dist = (currentSample.angle - firstSample.angle);

        // Only the magnitude is taken from the distance; the sign comes from the direction found
        // above.
        float angularVelocity = Math.abs(dist / timeElapsed);

        if (!clockwise) {
            angularVelocity = -angularVelocity;
        }

        return angularVelocity;
    }

    /**
     * Adds a new x- and y-touch sample to the internal list of samples used to calculate the angular velocity.
     * Samples older than one second are dropped, but at least two are kept.
     *
     * @param x
     * @param y
     */
    private void addSample(float x, float y) {

        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        samples.add(new TouchSample(currentTime, ((PieRadarChartBase<?>) chart).A(x, y)));

        int length = samples.size();
        int limit = 2;
        int i = length;
        // At least two samples are always kept. Older ones are dropped from the front only while
        // they are more than 1000 ms older than the new one.
        while (i - limit > 0) {
            if (currentTime - samples.get(0).timestamp > 1000)
                samples.remove(0);
            else
                break;
            i--;
        }
    }

    /**
     * Updates the fling animation: decelerates the angular velocity
     * and rotates the chart accordingly.
     */
    public void continueFling() {
        // if there is no velocity, stop the animation calculation
        if (angularVelocity == 0.0f)
            return;

        long currentTime = AnimationUtils.currentAnimationTimeMillis();

        // Friction is applied once per call, so the slowdown depends on how often frames are
        // drawn.
        angularVelocity *= chart.getDragDecelerationFrictionCoef();

        // This is in seconds.
        float timeInterval = ((currentTime - lastFlingTime) / 1000f);

        // Degrees per second times elapsed seconds, e.g. 200°/s over 0.016 s rotates by 3.2°.
        chart.setRotationAngle(chart.getRotationAngle() + (angularVelocity * timeInterval));
        lastFlingTime = currentTime;

        // if not stopped yet, we request a redraw, otherwise we finish the animation
        if (Math.abs(angularVelocity) >= 0.001) {
            Utils.postInvalidateOnAnimation(chart);
        } else {
            stopFling();
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        lastGesture = ChartGesture.LONG_PRESS;

        ChartGestureListener gl = chart.getOnChartGestureListener();

        if (gl != null) {
            gl.onChartLongPressed(event);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        lastGesture = ChartGesture.SINGLE_TAP;

        ChartGestureListener listener = chart.getOnChartGestureListener();

        if (listener != null) {
            listener.onChartSingleTapped(ev);
        }

        if (!chart.s())
            return false;

        performHighlight(chart.k(ev.getX(), ev.getY()), ev);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The gesture detector sees every event first. When it consumes one, no rotation handling
        // happens for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // When chart.E() is false, the event is still reported as consumed.
        if (!chart.E())
            return true;

        float x = event.getX(), y = event.getY();

        // touch mode 0: no gesture in progress, 6: rotating
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startAction(event);
                // A new touch halts any running spin. The samples are cleared so the next velocity
                // uses only this gesture.
                stopFling();

                clearSamples();

                if (chart.q()) {
                    addSample(x, y);
                }

                // The offset is captured so rotation continues from the current angle instead of
                // snapping to the finger.
                captureStartAngle(x, y);
                touchPoint.x = x;
                touchPoint.y = y;

                break;

            case MotionEvent.ACTION_MOVE:

                if (chart.q())
                    addSample(x, y);

                if (touchMode == 0) {

                    float dist = ChartTouchListener.distance(x, touchPoint.x, y, touchPoint.y);

                    // The finger must move more than 8 dp before rotation starts, so small
                    // movements during a tap don't rotate the chart.
                    if (dist > Utils.convertDpToPixel(8f)) {

                        lastGesture = ChartGesture.ROTATE;
                        touchMode = 6;
                        chart.g();
                    }
                } else if (touchMode == 6) {
                    rotateTo(x, y);
                    chart.invalidate();
                }
                endAction(event);
                break;

            case MotionEvent.ACTION_UP:

                if (chart.q()) {
                    // The release point is added as the final sample before the fling velocity is
                    // computed.
                    stopFling();
                    addSample(x, y);
                    angularVelocity = calculateVelocity();
                    if (angularVelocity != 0f) {
                        // Set at release so the first fling frame measures its interval from here.
                        lastFlingTime = AnimationUtils.currentAnimationTimeMillis();
                        Utils.postInvalidateOnAnimation(chart);
                    }
                }

                chart.j();
                touchMode = 0;
                endAction(event);
                break;
        }
        return true;
    }

    private void clearSamples() {
        samples.clear();
    }

    public void captureStartAngle(float x, float y) {
        // For example, a touch at 30° with rotation 10° gives an offset of 20°. rotateTo at 50°
        // then sets the rotation to 30°.
        angleOffset = chart.A(x, y) - chart.getRawRotationAngle();
    }

    public void stopFling() {
        angularVelocity = 0f;
    }

    /**
     * Rotates the chart so that it follows the given touch location,
     * relative to the angle captured when the gesture started.
     *
     * @param x
     *            The x-coordinate of the new touch location.
     * @param y
     *            The y-coordinate of the new touch location.
     */
    public void rotateTo(float x, float y) {
        chart.setRotationAngle(chart.A(x, y) - angleOffset);
    }

    /**
     * Data sample containing the a touch position angle and its timestamp.
     */
    private class TouchSample {
        /** {@link AnimationUtils#currentAnimationTimeMillis()} */
        public long timestamp;
        /** Angle in degrees. */
        public float angle;

        /**
         * Holds a Data sample containing the a touch position angle and its timestamp.
         * @param timestamp {@link AnimationUtils#currentAnimationTimeMillis()}
         * @param angle Angle in degrees.
         */
        public TouchSample(long timestamp, float angle) {
            this.timestamp = timestamp;
            this.angle = angle;
        }
    }
}

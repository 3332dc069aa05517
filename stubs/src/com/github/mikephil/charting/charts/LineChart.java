// Stand-in for MPAndroidChart (com.github.mikephil.charting; on JitPack only, not served): the line chart
// parts the sources use.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws line data sets against an x axis and left/right y axes (left axis scale), with grid
 * lines and labels, and highlights the entry nearest a tap or drag. Scaling and pinch zoom are
 * not offered.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;
    private boolean dragEnabled = true;
    private boolean touchEnabled = true;
    /**
     * Stored only: nothing here reads this or pinchZoom, so the chart never zooms, unlike
     * MPAndroidChart, where these turn on its scale and pinch gestures.
     */
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground;
    private float minOffset = 15f;
    private float extraBottomOffset;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        axisRight.setDrawLabels(true);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setTextSize(12 * density);
    }

    // Settings

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * The description is kept but never drawn here, and neither is the legend below;
     * MPAndroidChart draws both by default.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The least space (dp) around the content. */
    public float getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(float minOffset) {
        this.minOffset = minOffset;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    // Data

    public LineData getData() {
        return data;
    }

    /** Sets the data, works out the axes and clears the highlight. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        calculateAxes();
        invalidate();
    }

    private void calculateAxes() {
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
            yMin = 0f;
            yMax = 1f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    /**
     * Axis ranges are worked out again on every invalidate here, so changed entries show after
     * invalidate alone; MPAndroidChart only recalculates them in notifyDataSetChanged().
     */
    @Override
    public void invalidate() {
        calculateAxes();
        super.invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Highlights the entry of the data set nearest x; optionally tells the listener. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry entry = null;
        Highlight highlight = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            entry = data.getDataSets().get(dataSetIndex).getEntryForXValue(x);
            if (entry != null) {
                highlight = new Highlight(x, entry.getY(), dataSetIndex);
            }
        }
        select(entry, highlight, callListener);
    }

    private void select(Entry entry, Highlight highlight, boolean callListener) {
        highlighted = highlight == null ? null : new Highlight[] {highlight};
        super.invalidate();
        if (callListener && selectionListener != null) {
            if (highlight == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
    }

    // Layout

    private RectF contentRect() {
        float offset = minOffset * density;
        float labelHeight = (xAxis.getTextSize() + 6) * density;
        float leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? labelWidth(axisLeft) : 0f;
        float rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? labelWidth(axisRight) : 0f;
        // Only TOP puts the x labels above the content here; every other position, including
        // MPAndroidChart's both-sided and inside ones, draws them below as BOTTOM does.
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        return new RectF(getPaddingLeft() + offset + leftLabels,
                getPaddingTop() + offset + (xAxis.isEnabled() && !bottom ? labelHeight : 0f),
                getWidth() - getPaddingRight() - offset - rightLabels,
                getHeight() - getPaddingBottom() - offset - extraBottomOffset * density
                        - (xAxis.isEnabled() && bottom ? labelHeight : 0f));
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTextSize(axis.getTextSize() * density);
        float widest = 0f;
        for (float value : axis.mEntries) {
            String label = axis.getValueFormatter().getAxisLabel(value, axis);
            widest = Math.max(widest, label == null ? 0f : textPaint.measureText(label));
        }
        return widest + 4 * density;
    }

    private float xPixel(RectF area, float x) {
        return area.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * area.width();
    }

    /**
     * Every data set is scaled to the left axis here; MPAndroidChart places each set against the
     * left or right axis that its axis dependency names.
     */
    private float yPixel(RectF area, float y) {
        return area.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * area.height();
    }

    // Drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, noDataPaint);
            }
            return;
        }
        RectF area = contentRect();
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(area, linePaint);
        }
        drawYAxis(canvas, area, axisLeft, true);
        drawYAxis(canvas, area, axisRight, false);
        drawXAxis(canvas, area);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, area, set);
        }
        drawHighlights(canvas, area);
    }

    private void drawYAxis(Canvas canvas, RectF area, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float value : axis.mEntries) {
            float y = yPixel(area, value);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(axis.getGridColor());
                canvas.drawLine(area.left, y, area.right, y, linePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getAxisLabel(value, axis);
                if (label != null) {
                    canvas.drawText(label, left ? area.left - 2 * density : area.right + 2 * density,
                            y + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }
        linePaint.setColor(axis.getAxisLineColor());
        float x = left ? area.left : area.right;
        canvas.drawLine(x, area.top, x, area.bottom, linePaint);
    }

    private void drawXAxis(Canvas canvas, RectF area) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(xAxis.getTextSize() * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (float value : xAxis.mEntries) {
            float x = xPixel(area, value);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, area.top, x, area.bottom, linePaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getValueFormatter().getAxisLabel(value, xAxis);
                if (label != null) {
                    float halfWidth = textPaint.measureText(label) / 2;
                    float labelX = Math.max(halfWidth, Math.min(getWidth() - halfWidth, x));
                    canvas.drawText(label, labelX,
                            bottom ? area.bottom + textPaint.getTextSize() + 3 * density : area.top - 3 * density, textPaint);
                }
            }
        }
        linePaint.setColor(xAxis.getAxisLineColor());
        float y = bottom ? area.bottom : area.top;
        canvas.drawLine(area.left, y, area.right, y, linePaint);
    }

    private void drawDataSet(Canvas canvas, RectF area, LineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = xPixel(area, values.get(i).getX());
            float y = yPixel(area, values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xPixel(area, values.get(values.size() - 1).getX()), area.bottom);
            fill.lineTo(xPixel(area, values.get(0).getX()), area.bottom);
            fill.close();
            linePaint.setStyle(Paint.Style.FILL);
            // The fill, and the circles below, take the line color here; MPAndroidChart gives a
            // data set separate fill and circle colors.
            linePaint.setColor(set.getColor());
            linePaint.setAlpha(85);
            canvas.drawPath(fill, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);
        if (set.isDrawCirclesEnabled()) {
            linePaint.setStyle(Paint.Style.FILL);
            for (Entry entry : values) {
                canvas.drawCircle(xPixel(area, entry.getX()), yPixel(area, entry.getY()), 4 * density, linePaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(9 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry entry : values) {
                // Values are formatted with the x axis formatter here; MPAndroidChart formats them
                // with the data set's own value formatter.
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getY()),
                        xPixel(area, entry.getX()), yPixel(area, entry.getY()) - 5 * density, textPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas, RectF area) {
        if (highlighted == null) {
            return;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        for (Highlight highlight : highlighted) {
            if (highlight.getDataSetIndex() >= data.getDataSets().size()) {
                continue;
            }
            LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
            Entry entry = set.getEntryForXValue(highlight.getX());
            if (!set.isHighlightEnabled() || entry == null) {
                continue;
            }
            linePaint.setColor(set.getHighLightColor());
            linePaint.setStrokeWidth(set.getHighlightLineWidth() * density);
            float x = xPixel(area, entry.getX());
            float y = yPixel(area, entry.getY());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, area.top, x, area.bottom, linePaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(area.left, y, area.right, y, linePaint);
            }
        }
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(dragEnabled);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragEnabled && highlightPerDragEnabled) {
                    highlightAt(event.getX(), event.getY(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (highlightPerTapEnabled) {
                    highlightAt(event.getX(), event.getY(), true);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the entry nearest the touch (nearest x, then nearest y across the data sets). */
    private void highlightAt(float touchX, float touchY, boolean tapped) {
        RectF area = contentRect();
        float x = xAxis.getAxisMinimum() + (touchX - area.left) / area.width() * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            LineDataSet set = data.getDataSets().get(i);
            Entry entry = set.isHighlightEnabled() ? set.getEntryForXValue(x) : null;
            if (entry == null) {
                continue;
            }
            if (best == null || Math.abs(entry.getX() - x) < Math.abs(best.getX() - x)
                    || (entry.getX() == best.getX()
                    && Math.abs(yPixel(area, entry.getY()) - touchY) < Math.abs(yPixel(area, best.getY()) - touchY))) {
                best = entry;
                bestSet = i;
            }
        }
        if (best == null) {
            return;
        }
        Highlight current = highlighted == null ? null : highlighted[0];
        if (tapped && current != null && current.getX() == best.getX() && current.getDataSetIndex() == bestSet) {
            select(null, null, true);
        } else if (current == null || current.getX() != best.getX() || current.getDataSetIndex() != bestSet) {
            select(best, new Highlight(best.getX(), best.getY(), bestSet), true);
        }
    }
}

/*
 * Draws low, average and high rate lines from a list of time-stamped rate points, with text fields
 * above the chart for the values at the highlighted point and a date caption. setData filters the
 * points and builds one entry per point at x equal to its list index, then setChartData replaces
 * the three data sets, sizes the axes and highlights the far right of the chart. The selection
 * listener and the x-axis labels index the three data sets and rates by that same x, so all four
 * lists must keep the same length and order. showEmptyState and showUnavailable hide the chart and
 * show one of two icons instead.
 */
package com.dralerex.truckloads.view.tools.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dralerex.truckloads.R
import app.binding.ChartPanelBinding
import app.model.TimeRatePoint
import app.util.TimeFormatter
import app.util.formatRateChart

class RateCheckChartView : LinearLayout {

    constructor(context: Context) : super(context) {
        setupChart()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupChart()
    }

    /**
     * Each set starts empty and is replaced on every setChartData call; the selection listener
     * reads them by entry x, so x must equal the list index.
     */
    private var lowDataSet = LineDataSet(emptyList(), "")
    private var midDataSet = LineDataSet(emptyList(), "")
    private var lineDataSetHigh = LineDataSet(emptyList(), "")

    private lateinit var viewBinding: ChartPanelBinding

    /**
     * Points kept after filtering, in the same index order as the chart entries; the selection
     * listener, the highlight code and XAxisFormatter read time from here by entry x.
     */
    private var rates: List<TimeRatePoint> = emptyList()

    private fun setupChart() {
        // Inflating with this view as the root attaches the layout; viewBinding is lateinit, so
        // this must run before any other member uses it, which both constructors ensure.
        viewBinding = ChartPanelBinding.bind(View.inflate(context, R.layout.chart_panel, this))

        with(viewBinding.lineChart) {
            setNoDataText("")
            description.isEnabled = false
            isDragEnabled = true
        }

        viewBinding.lineChart.xAxis.run {
            isEnabled = true
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = XAxisFormatter()
            textColor = getColorRes(R.color.grey_dark_text)
            textSize = 12f
            gridColor = getColorRes(R.color.teal_grey)
            setDrawGridLines(false)
            // Forcing two labels places them at the axis minimum and maximum, which are the only
            // label positions XAxisFormatter fills in.
            setLabelCount(2, true)
            isGranularityEnabled = true

        }

        // Both y axes start at zero, so the lines are never cut off from below.
        viewBinding.lineChart.axisLeft?.run {
            isEnabled = true
            valueFormatter = YAxisFormatter()
            textColor = getColorRes(R.color.grey_dark_text)
            textSize = 12f
            gridColor = getColorRes(R.color.light_grey_two)
            setLabelCount(3, true)
            axisMinimum = 0f
        }

        viewBinding.lineChart.axisRight?.run {
            isEnabled = true
            axisLineColor = getColorRes(R.color.robin_egg_blue)
            textSize = 12f
            gridColor = getColorRes(R.color.light_grey_two)
            setDrawLabels(false)
            setLabelCount(3, true)
            axisMinimum = 0f

        }

        viewBinding.lineChart.legend.isEnabled = false

        viewBinding.lineChart.run {
            minOffset = 14f
            extraBottomOffset = 15f
            setDrawGridBackground(false)
            setTouchEnabled(true)
            setScaleEnabled(false)
            setPinchZoom(false)
            isHighlightPerTapEnabled = true
            isHighlightPerDragEnabled = true
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // Entry x is the point index, so x = 3.0 shows element 3 of each data set and the
                // date of rates[3].
                override fun onValueSelected(row: Entry?, h: Highlight?) {
                    row?.let {
                        showHighlightValues(
                            lineDataSetHigh.values[it.x.toInt()].y,
                            midDataSet.values[it.x.toInt()].y,
                            lowDataSet.values[it.x.toInt()].y)
                        setCurrentDate(rates[it.x.toInt()].time)
                    }
                }
                override fun onNothingSelected() {
                    resetHighlightText()
                }
            })
        }

        // Dashes stay in the text fields until data is set or a point is selected.
        resetHighlightText()
    }

    private fun showHighlightValues(high: Float, mid: Float, low: Float) {
        setHighlightText(viewBinding.titleText, high)
        setHighlightText(viewBinding.valueTwo, mid)
        setHighlightText(viewBinding.valueOne, low)
    }

    private fun setChartData(dataLow: List<Entry>, dataMid: List<Entry>, dataHigh: List<Entry>) {

        lowDataSet = LineDataSet(dataLow, "low data")
        midDataSet = LineDataSet(dataMid, "mid data")
        lineDataSetHigh = LineDataSet(dataHigh, "high data")

        lowDataSet.run {
            lineWidth = 1.5f
            setDrawValues(false)
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawHorizontalHighlightIndicator(true)
            color = getColorRes(R.color.pale_indigo)
            isHighlightEnabled = true
            highLightColor = getColorRes(R.color.robin_egg_blue)
            highlightLineWidth = 1f
            setDrawVerticalHighlightIndicator(false)
        }

        midDataSet.run {
            lineWidth = 1.5f
            setDrawValues(false)
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawHorizontalHighlightIndicator(true)
            color = getColorRes(R.color.perty_purple)
            isHighlightEnabled = true
            highLightColor = getColorRes(R.color.robin_egg_blue)
            highlightLineWidth = 1f
            setDrawVerticalHighlightIndicator(false)
        }

        lineDataSetHigh.run {
            lineWidth = 1.5f
            setDrawValues(false)
            setDrawCircles(false)
            setDrawFilled(false)
            setDrawHorizontalHighlightIndicator(true)
            color = getColorRes(R.color.dark_sky_blue)
            isHighlightEnabled = true
            highLightColor = getColorRes(R.color.robin_egg_blue)
            highlightLineWidth = 1f
            setDrawVerticalHighlightIndicator(false)
        }

        val data = LineData(lowDataSet, midDataSet, lineDataSetHigh)

        val numberRows = midDataSet.values.size

        // With one row the x range is pinned to 0..1 so the axis still has width; otherwise the
        // limits are reset so the chart computes them from the entries.
        if (numberRows == 1) {
            viewBinding.lineChart.run {
                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = 1f
            }
        } else {
            viewBinding.lineChart.run {
                xAxis.resetAxisMinimum()
                xAxis.resetAxisMaximum()
            }
        }

        val highValues = lineDataSetHigh.values
        // maxOf throws on an empty list, so the high data must not be empty; setData only calls
        // here when it is not. Rounding up means a peak of 1234.2 gives an axis top of 1235.
        val chartMax = highValues.maxOf { it.y }
        viewBinding.lineChart.axisLeft.axisMaximum = Math.ceil(chartMax.toDouble()).toFloat()

        viewBinding.lineChart.data = data
        viewBinding.lineChart.invalidate()

        viewBinding.lineChart.run {
            // Highlights the mid data set at the current x-axis maximum; the false argument keeps
            // the listener from being called, so the texts are filled in below instead.
            highlightValue(xAxis.axisMaximum, data.getDataSetIndex(midDataSet), false)
            highlighted?.let { highlights ->
                val highlight = highlights[0]
                // The axis maximum can lie past the last index, for example 5 with five entries
                // whose last index is 4, so such a highlight falls back to the last element of
                // each list.
                if (highlight.x.toInt() >= lineDataSetHigh.values.size) {
                    showHighlightValues(
                        lineDataSetHigh.values[lineDataSetHigh.values.size - 1].y,
                        midDataSet.values[midDataSet.values.size - 1].y,
                        lowDataSet.values[lowDataSet.values.size - 1].y
                    )
                    setCurrentDate(rates[rates.size - 1].time)
                } else {
                    showHighlightValues(
                        lineDataSetHigh.values[highlight.x.toInt()].y,
                        midDataSet.values[highlight.x.toInt()].y,
                        lowDataSet.values[highlight.x.toInt()].y
                    )
                    setCurrentDate(rates[highlight.x.toInt()].time)

                }
            }
        }
    }

    private fun resetHighlightText() {
        with(viewBinding) {
            titleText.text = "$ --"
            valueTwo.text = "$ --"
            valueOne.text = "$ --"
            captionTwo.text = "--"
        }
    }

    /**
     * When the formatted rate ends in a period, every period in the text is removed.
     */
    private fun setHighlightText(view: TextView, value: Float) = with(view) {
        text = formatRateChart(value)
        if (view.text.last() == '.')
            view.text = (view.text as String).replace(".", "")
    }

    /**
     * Shows masked values with today's date as the caption.
     */
    private fun showPlaceholder() = with(viewBinding) {

        titleText.text = "$ ***"
        valueTwo.text = "$ ***"
        valueOne.text = "$ ***"
        captionTwo.text = date
    }

    /**
     * The empty state shows bottomIcon, while showUnavailable shows footerIcon and masked values;
     * both hide the chart.
     */
    private fun showEmptyState() {

        viewBinding.bottomIcon.visibility = View.VISIBLE
        viewBinding.lineChart.visibility = View.GONE
        viewBinding.footerIcon.visibility = View.GONE

        resetHighlightText()
    }

    fun showUnavailable() {
        viewBinding.bottomIcon.visibility = View.GONE
        viewBinding.lineChart.visibility = View.GONE
        viewBinding.footerIcon.visibility = View.VISIBLE

        showPlaceholder()
    }

    /**
     * Date strings are reformatted to month and day, and any other string is shown unchanged.
     */
    private fun setCurrentDate(date: String) {
        if (TimeFormatter.isDateString(date)) {
            viewBinding.captionTwo.text = TimeFormatter.reformatMonthDay(date)
        } else {
            viewBinding.captionTwo.text = date
        }
    }

    /**
     * index is how many leading points of dataList to skip, with null meaning none; subList throws
     * if it exceeds the list size. Skipping happens before filtering, so it counts points that may
     * later be dropped.
     */
    fun setData(dataList: List<TimeRatePoint>?, index: Int?) {
        val partialList = dataList?.subList(index ?: 0, dataList.size)
        // Points missing any of the three rates are dropped, which makes the non-null assertions
        // below hold.
        rates = partialList?.filter {
            it.avgRate != null && it.highRate != null && it.lowRate != null
        } ?: emptyList()

        // A single point is duplicated so the chart has two entries to draw
        if (rates.size == 1) rates = listOf(rates[0], rates[0])

        val dataLow = rates.mapIndexed { index, rate ->
            Entry(index.toFloat(), rate.lowRate!!)
        }
        val dataAvg = rates.mapIndexed { index, rate ->
            Entry(index.toFloat(), rate.avgRate!!)
        }
        val dataHigh = rates.mapIndexed { index, rate ->
            Entry(index.toFloat(), rate.highRate!!)
        }

        // All three lists have one entry per rate, so this is true exactly when at least one point
        // survived filtering.
        if (dataLow.isNotEmpty() && dataAvg.isNotEmpty() && dataHigh.isNotEmpty()) {
            setChartData(dataLow, dataAvg, dataHigh)
            viewBinding.run {
                // With five points this sets the axis maximum to 4, so the last point sits on the
                // right edge, replacing the limits setChartData chose.
                lineChart.xAxis.axisMaximum = (dataLow.size - 1).toFloat()
                bottomIcon.visibility = View.GONE
                footerIcon.visibility = View.GONE
                lineChart.visibility = View.VISIBLE
            }
        } else {
            showEmptyState()
        }
    }

    /**
     * Read anew on each access, so the placeholder always shows the current day.
     */
    private val date: String
        get() = TimeFormatter.formatTodayMonthDay()

    private fun getColorRes(res: Int): Int {
        return ContextCompat.getColor(context, res)
    }

    /**
     * The label's slot is found by looking up the value in the axis entries; only the first and
     * last slots get text, and each uses the value as an index into rates, giving an empty label
     * when it falls outside the list.
     */
    inner class XAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String? {
            if (axis == null) return ""
            val position = axis.mEntries.indexOf(value)
            when (position) {
                0 -> {
                    return if (rates.size > value.toInt() && value >= 0) {
                        if (TimeFormatter.isDateString(rates[value.toInt()].time))
                            TimeFormatter.reformatMonthDay(rates[value.toInt()].time)
                        else rates[value.toInt()].time
                    } else ""
                }
                // Unlike the first label, this one is always passed to reformatMonthDay without
                // the date check.
                axis.mEntryCount - 1 -> {
                    return if (rates.size > value.toInt() && value >= 0) {
                        TimeFormatter.reformatMonthDay(rates[value.toInt()].time)
                    } else ""
                }
                else -> return ""
            }
        }
    }

    /**
     * Y-axis labels use the same formatting as the highlight texts, without the trailing-period
     * removal.
     */
    inner class YAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String? {
            return formatRateChart(value)
        }
    }
}

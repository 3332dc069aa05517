/*
 * Shows a vertical list with one adapter row per month, each built as a title plus rows of seven
 * day cells. init fills the month list and returns a FluentInitializer, whose inMode and
 * withSelectedDates then set the mode and the starting selection. So init must come first, and
 * inMode must come before withSelectedDates, which reads the mode. Cell clicks go to onDayClicked,
 * which edits the selected list and notifies the listener; every change ends in refresh, which
 * makes the adapter rebuild the visible months from minDate, maxDate, disabledDays and selected.
 * Days are compared as Date values at midnight, so every stored day passes through startOfDay or
 * comes from a midnight calendar.
 */
package com.dralerex.truckloads.view.datepicker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Scrolling list of months between a first and a last date, one grid of days each, where the
 * user picks one day (SINGLE) or a first and a last day (RANGE). Days outside the range and
 * disabled weekdays can't be picked. Set up with init(min, max, format).inMode(mode)
 * .withSelectedDates(dates).
 */
class CalendarPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {

    enum class SelectionMode { SINGLE, RANGE }

    interface OnDateSelectedListener {
        fun onDateSelected(date: Date?)
        fun onDateUnselected(date: Date?)
    }

    inner class FluentInitializer {
        fun inMode(mode: SelectionMode): FluentInitializer {
            selectionMode = mode
            refresh()
            return this
        }

        /**
         * In RANGE mode the earliest and latest of the dates become the range.
         */
        fun withSelectedDates(dates: Collection<Date>): FluentInitializer {
            selected.clear()
            // Dates are moved to midnight, unpickable ones are dropped and the rest sorted; given
            // 5, 2 and 9 March in RANGE mode, the selection becomes 2 to 9 March.
            val days = dates.map { startOfDay(it) }.filter { isSelectable(it) }.sorted()
            if (days.isNotEmpty()) {
                selected.add(days.first())
                if (selectionMode == SelectionMode.RANGE && days.last() != days.first()) {
                    selected.add(days.last())
                }
                // Scrolls the list to the month of the first selected day.
                setSelection(monthIndexOf(days.first()))
            }
            refresh()
            return this
        }
    }

    private var minDate = startOfDay(Date())
    private var maxDate = minDate
    private var monthFormat: DateFormat = DateFormat.getDateInstance()
    private var selectionMode = SelectionMode.SINGLE
    private val months = ArrayList<Calendar>()
    // The picked days at midnight: one day, or the first and last day of a range.
    private val selected = ArrayList<Date>()
    private var disabledDays: List<Int> = emptyList()
    private var listener: OnDateSelectedListener? = null
    private val monthAdapter = MonthAdapter()

    init {
        divider = null
        isVerticalScrollBarEnabled = false
        adapter = monthAdapter
    }

    /**
     * Shows the months from minDate up to the day before maxDate, which is exclusive.
     */
    fun init(minDate: Date, maxDate: Date, monthFormat: DateFormat): FluentInitializer {
        this.minDate = startOfDay(minDate)
        // maxDate is kept as given, not moved to midnight; both the month loop and isSelectable
        // treat it as exclusive.
        this.maxDate = maxDate
        this.monthFormat = monthFormat
        selected.clear()
        months.clear()
        val month = Calendar.getInstance().apply {
            time = this@CalendarPickerView.minDate
            set(Calendar.DAY_OF_MONTH, 1)
        }
        // Starts at the first of minDate's month and adds a month while it is still before
        // maxDate: with minDate 15 March and maxDate 1 May the list holds March and April only.
        while (month.time.before(maxDate)) {
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        refresh()
        return FluentInitializer()
    }

    /**
     * Days of the week (Calendar.SUNDAY .. Calendar.SATURDAY) that can't be picked.
     */
    fun setDisabledDays(days: List<Int>) {
        disabledDays = days
        refresh()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }

    /**
     * Every selected day, in order; in RANGE mode each day from the first to the last.
     */
    val selectedDates: List<Date>
        get() {
            // Zero or one day is returned as a copy; two entries expand day by day, so 3 and 6
            // March give 3, 4, 5 and 6 March.
            if (selected.size < 2) return ArrayList(selected)
            val dates = ArrayList<Date>()
            val day = Calendar.getInstance().apply { time = selected[0] }
            while (!day.time.after(selected[1])) {
                dates.add(day.time)
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            return dates
        }

    /**
     * Clears the selection without calling the listener.
     */
    fun clearSelections() {
        selected.clear()
        refresh()
    }

    fun refresh() {
        monthAdapter.notifyDataSetChanged()
    }

    private fun onDayClicked(day: Date) {
        if (!isSelectable(day)) return
        when {
            // A click starts a new selection in SINGLE mode, when no day or a full range is
            // picked, or when it falls before the current start. In RANGE mode, picking 3 then 7
            // March gives the range 3 to 7; a later click on 10 March restarts at 10 March and
            // reports only the old endpoints 3 and 7 as unselected.
            selectionMode == SelectionMode.SINGLE || selected.size != 1 || day.before(selected[0]) -> {
                val unselected = ArrayList(selected)
                selected.clear()
                selected.add(day)
                unselected.filter { it != day }.forEach { listener?.onDateUnselected(it) }
            }
            // Clicking the start day again in RANGE mode changes nothing, but the refresh and
            // onDateSelected below still run.
            day != selected[0] -> selected.add(day)
        }
        refresh()
        listener?.onDateSelected(day)
    }

    private fun isSelectable(day: Date): Boolean {
        // minDate is inclusive and maxDate exclusive.
        if (day.before(minDate) || !day.before(maxDate)) return false
        val weekDay = Calendar.getInstance().apply { time = day }.get(Calendar.DAY_OF_WEEK)
        return !disabledDays.contains(weekDay)
    }

    private fun isSelected(day: Date): Boolean = when (selected.size) {
        0 -> false
        1 -> selected[0] == day
        else -> !day.before(selected[0]) && !day.after(selected[1])
    }

    private fun monthIndexOf(day: Date): Int {
        val calendar = Calendar.getInstance().apply { time = day }
        // A day in no listed month falls back to the first month instead of -1.
        return months.indexOfFirst {
            it.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && it.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
        }.coerceAtLeast(0)
    }

    private fun startOfDay(date: Date): Date = Calendar.getInstance().run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    private inner class MonthAdapter : BaseAdapter() {
        override fun getCount(): Int = months.size

        override fun getItem(position: Int): Any = months[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val month = months[position]
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            val title = TextView(context)
            title.text = monthFormat.format(month.time)
            title.gravity = Gravity.CENTER
            title.setTypeface(null, Typeface.BOLD)
            val padding = (resources.displayMetrics.density * 12).toInt()
            title.setPadding(0, padding, 0, padding)
            layout.addView(title)

            val day = month.clone() as Calendar
            // The grid starts on the Sunday on or before the first of the month.
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK))
            // Adds rows while the row's first day lies in this month or before it. The test is
            // made only at row starts, so the last row is filled out with blank cells from the
            // next month; a 31-day month starting on a Wednesday takes five rows.
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH) || day.before(month)) {
                val row = LinearLayout(context)
                row.orientation = LinearLayout.HORIZONTAL
                repeat(7) {
                    val cell = CalendarDayTextView(context)
                    cell.gravity = Gravity.CENTER
                    // Cells outside the month stay blank, with no text and no click handler.
                    if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                        val date = day.time
                        cell.text = day.get(Calendar.DAY_OF_MONTH).toString()
                        val selectable = isSelectable(date)
                        cell.isEnabled = selectable
                        cell.setTextColor(if (selectable) Color.BLACK else Color.LTGRAY)
                        // The selected colouring is applied after the enabled colour, so it wins.
                        if (isSelected(date)) {
                            cell.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5))
                            cell.setTextColor(Color.WHITE)
                        }
                        cell.setOnClickListener { onDayClicked(date) }
                    }
                    row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                    day.add(Calendar.DAY_OF_MONTH, 1)
                }
                layout.addView(row)
            }
            return layout
        }
    }
}

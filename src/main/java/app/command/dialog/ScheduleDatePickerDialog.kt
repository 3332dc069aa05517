package app.command.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import com.dralerex.truckloads.R
import app.binding.WheelPickerBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.util.AppLogger
import app.util.DateUtils2
import java.time.YearMonth
import java.util.Calendar
import java.util.Date

/**
 * Dialog for picking a date between minimumDate and maximumDate with three wheels: wheel3 years,
 * wheel2 months, wheel1 days. Each list is padded with two blank entries at both ends, so real
 * values start at index 2.
 */
class ScheduleDatePickerDialog() : ContentDialogFragment(R.layout.dialog_schedule_date_picker) {

    // region Properties
    private val scheduleInterface by lazy {
        // Throws ClassCastException on first use if the dialog is not shown as a child of a
        // fragment implementing ScheduleCallback.
        parentFragment as ScheduleCallback
    }
    private val binding by fragmentViewBinding(WheelPickerBinding::bind)
    /**
     * These values live in the fragment arguments, so they survive recreation, which is why the
     * no-arg constructor stays usable.
     */
    private var title: String by BundleStringDelegate(this)
    private var after: Boolean by BundleBooleanDelegate(this)
    private var minimumDate: Date by MinimumDateDelegate(this)
    private var maximumDate: Date by MaximumDateDelegate(this)
    private var selectedDate: Date by SelectedDateDelegate(this)

    /** The [Calendar] of the minimum date.
     */
    private lateinit var minCalendar: Calendar

    /** The [Calendar] of the maximum date.
     */
    private lateinit var maxCalendar: Calendar

    /** The registered years.
     */
    private val years = ArrayList<String>()

    /** The registered months.
     */
    private val months = ArrayList<String>()

    /** The registered days.
     */
    private val days = ArrayList<String>()

    /** A pointer to the actual selected year in the UI picker.
     */
    private var selectedYear: Calendar = Calendar.getInstance()

    /** A pointer to the actual selected month in the UI picker.
     */
    private var selectedMonth: Calendar = Calendar.getInstance()

    /** A pointer to the actual selected day in the UI picker.
     */
    private var selectedDay: Calendar = Calendar.getInstance()

    /** True until the day wheel ([binding].wheel1) has been filled once. The first fill selects the day
     * of [selectedDate], every later fill starts at the first entry.
     */
    private var initialDayPending = true

    /** True until the month wheel ([binding].wheel2) has been filled once. The first fill selects the month
     * of [selectedMonth], every later fill starts at the first entry.
     */
    private var initialMonthPending = true
    // endregion

    // region Constructor
    constructor(
        title: String,
        after: Boolean,
        minimumDate: Date,
        maximumDate: Date,
        selectedDate: Date
    ) : this() {
        // Written into the arguments Bundle. A fragment's arguments cannot be replaced once it is
        // attached, so this constructor must run before the dialog is added.
        this.title = title
        this.after = after
        this.minimumDate = minimumDate
        this.maximumDate = maximumDate
        this.selectedDate = selectedDate
    }
    // endregion

    // region Lifecycle
    /** On view created, bind the cancel and confirm buttons, show the title and set up the pickers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the stored bounds once per view creation. buildMonths and buildDays need these
        // before the first wheel fill.
        minCalendar = DateUtils2.toCalendar(minimumDate)
        maxCalendar = DateUtils2.toCalendar(maximumDate)
        applyStatusBarStyle()

        binding.icon.setOnClickListener {
            onCancelClicked(it)
        }

        // The title view works as the confirm button, and the icon above works as cancel.
        binding.title.setOnClickListener {
            onConfirmClicked(it)
        }

        binding.title2.setText(title)
        setupYearPicker()
    }

    /**
     * On cancel click, dismiss the dialog.
     */
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * On confirm click, pass the selected date to the parent fragment and dismiss the dialog.
     */
    private fun onConfirmClicked(view: View) {
        val selectedDateTime = Calendar.getInstance()
        // The three fields come from separate calendars. A day past the month's end, such as 31 in
        // a 30-day month, rolls forward because Calendar is lenient by default.
        selectedDateTime.set(Calendar.YEAR, this@ScheduleDatePickerDialog.selectedYear.get(Calendar.YEAR))
        selectedDateTime.set(Calendar.MONTH, this@ScheduleDatePickerDialog.selectedMonth.get(Calendar.MONTH))
        selectedDateTime.set(Calendar.DAY_OF_MONTH, this@ScheduleDatePickerDialog.selectedDay.get(Calendar.DAY_OF_MONTH))
        // Only the calendar date is passed on. The time fields are cleared so that comparing
        // against the bounds depends on the day alone.
        DateUtils2.resetTimeToMidnight(selectedDateTime)
        this@ScheduleDatePickerDialog.scheduleInterface.onDateSelected(selectedDateTime.time)
        this@ScheduleDatePickerDialog.dismiss()
    }
    // endregion

    // region Methods
    /** Build a list of years from the year of [minimumDate] to the year of [maximumDate],
     * padded with two blank entries on each side.
     */
    private fun buildYears(): List<String> {
        val minCalendar = DateUtils2.toCalendar(this.minimumDate)
        val fromYear = minCalendar.get(Calendar.YEAR)

        val maxCalendar = DateUtils2.toCalendar(this.maximumDate)
        val untilYear = maxCalendar.get(Calendar.YEAR)

        val years = ArrayList<String>()
        // Two blank entries on each side keep the first and last real year off the wheel's edges.
        // For years 2023 to 2025 the list is " ", " ", 2023, 2024, 2025, " ", " ".
        years.addAll(listOf(" ", " "))

        for (y in fromYear..untilYear) {
            years.add(y.toString())
        }

        years.addAll(listOf(" ", " "))
        return years
    }

    /** Build a list of month names for the selected year, [selectedYear]. If the [selectedYear] is
     * the minimum calendar year, the months start at the minimum calendar's month. If the [selectedYear]
     * is the maximum calendar year, the months end at the maximum calendar's month. Otherwise all
     * 12 months are listed. The month of [selectedYear] is changed while formatting.
     */
    private fun buildMonths(): MutableList<String> {
        val months = ArrayList<String>()
        months.addAll(listOf(" ", " "))

        val isSameMin = DateUtils2.isSameField(this.selectedYear, Calendar.YEAR, this.minCalendar)
        val isSameMax = DateUtils2.isSameField(this.selectedYear, Calendar.YEAR, this.maxCalendar)

        val fromMonth = this.minCalendar.get(Calendar.MONTH)
        val untilMonth = this.maxCalendar.get(Calendar.MONTH)

        val untilM: Int
        val fromM: Int

        // untilM is a count of months, not an end month. If min is March (2) and max is May (4) of
        // the same year, it is 4 - 2 + 1 = 3.
        if (isSameMin && isSameMax) {
            fromM = fromMonth
            untilM = untilMonth - fromM + 1
        } else if (isSameMin && !isSameMax) {
            fromM = fromMonth
            // From min month 10 (November) this gives 12 - 10 = 2 entries, Nov and Dec.
            untilM = 12 - fromM
        } else if (!isSameMin && isSameMax) {
            fromM = 0
            untilM = untilMonth + 1
        } else {
            fromM = 0
            untilM = 12
        }

        for (i in 0 until untilM) {
            // selectedYear is reused as a scratch calendar to format month names, so its MONTH
            // field no longer matches the selection after this loop. Only its YEAR is read
            // elsewhere.
            this.selectedYear.set(Calendar.DAY_OF_MONTH, 1)
            this.selectedYear.set(Calendar.MONTH, fromM + i)
            months.add(DateUtils2.formatDate(this.selectedYear.time, "MMM"))
        }

        months.addAll(listOf(" ", " "))
        return months
    }

    /** Build a list of days for the [selectedMonth] of the [selectedYear]. If year and month match the
     * minimum calendar, the days start at the minimum calendar's day. If year and month match the maximum
     * calendar, the days end at the maximum calendar's day. Otherwise the days run from 1 until the last
     * day of the month.
     */
    private fun buildDays(): List<String> {
        val days = ArrayList<String>()
        days.addAll(listOf(" ", " "))

        // java.time.YearMonth needs API 26. Older devices fall back to Calendar's actual maximum
        // for the month.
        val untilD: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            YearMonth.of(
                this.selectedYear.get(Calendar.YEAR),
                this.selectedMonth.get(Calendar.MONTH) + 1
            ).lengthOfMonth()
        } else {
            this.selectedMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        // A bound applies only when both the year and the month match it. A matching month in
        // another year leaves the full 1..end range.
        val isSameMin = DateUtils2.isSameField(this.selectedYear, Calendar.YEAR, this.minCalendar) &&
                DateUtils2.isSameField(this.selectedMonth, Calendar.MONTH, this.minCalendar)

        val isSameMax = DateUtils2.isSameField(this.selectedYear, Calendar.YEAR, this.maxCalendar) &&
                DateUtils2.isSameField(this.selectedMonth, Calendar.MONTH, this.maxCalendar)

        val fromDay = this.minCalendar.get(Calendar.DAY_OF_MONTH)
        val untilDay = this.maxCalendar.get(Calendar.DAY_OF_MONTH)

        if (isSameMin && isSameMax) {
            for (i in 0 until (untilDay - fromDay + 1)) {
                days.add((fromDay + i).toString())
            }
        } else if (isSameMin && !isSameMax) {
            for (i in 0 until (untilD - fromDay + 1)) {
                days.add((fromDay + i).toString())
            }
        } else if (!isSameMin && isSameMax) {
            for (i in 1..untilDay) {
                days.add(i.toString())
            }
        } else {
            for (i in 1..untilD) {
                days.add(i.toString())
            }
        }

        days.addAll(listOf(" ", " "))
        return days
    }

    /** Set up the year wheel that holds all the possible years the user can select. Initialize [selectedYear],
     * [selectedMonth] and [selectedDay] from [selectedDate] and select the year of [selectedYear]
     * as default year.
     */
    private fun setupYearPicker() {
        // Only single fields are copied, so the other fields of these calendars keep the time of
        // creation. Each is read back only for the field set here.
        this.selectedYear.set(Calendar.YEAR, DateUtils2.toCalendar(this.selectedDate).get(Calendar.YEAR))
        this.selectedMonth.set(Calendar.DAY_OF_MONTH, 1)
        this.selectedMonth.set(Calendar.MONTH, DateUtils2.toCalendar(this.selectedDate).get(Calendar.MONTH))
        this.selectedDay.set(Calendar.DAY_OF_MONTH, DateUtils2.toCalendar(this.selectedDate).get(Calendar.DAY_OF_MONTH))
        this.years.addAll(this.buildYears())
        this.months.addAll(this.buildMonths())
        this.days.addAll(this.buildDays())
        this.binding.wheel3.setData(this.years)
        // The year is located by its "yyyy" text. If it is absent from the list, indexOf returns
        // -1.
        val current = DateUtils2.formatDate(this.selectedYear.time, "yyyy")
        val currentIdx = this.years.indexOf(current)
        this.binding.wheel3.scrollToItem(currentIdx)
        this.binding.wheel3.setListener {
            AppLogger.error("log-picker-year", years[it])
            // Blank padding entries do not parse, and 2000 is used for them instead.
            val year = years[it].toIntOrNull() ?: 2000
            selectedYear.set(Calendar.YEAR, year)
            // A year change rebuilds the months, and that in turn rebuilds the days, so the wheels
            // fill in cascade.
            setupMonthPicker()
        }
    }

    /** Set up the month wheel that holds all the possible months the user can select. On the first call the
     * month of [selectedMonth] is selected, afterwards the first month.
     */
    private fun setupMonthPicker() {
        this.months.clear()
        this.months.addAll(this.buildMonths())

        if (this.initialMonthPending) {
            this.initialMonthPending = false
            val currentMonth = DateUtils2.formatDate(this.selectedMonth.time, "MMM")
            // Matches on the localized "MMM" name produced by buildMonths. Both must use the same
            // locale for the lookup to succeed.
            val currentMonthIdx = this.months.indexOf(currentMonth)
            this.binding.wheel2.setDataAndSelect(this.months, currentMonthIdx)
        } else {
            this.binding.wheel2.setDataAndSelect(this.months, 2)
        }

        this.binding.wheel2.setListener {
            if (it < this.months.size) {
                AppLogger.error("log-picker-month", months[it])
                // Parsing "MMM" yields a calendar with only the month set. The year is then copied
                // in so that day counts and bound checks use the selected year.
                this.selectedMonth = DateUtils2.parseCalendar(months[it], "MMM")
                this.selectedMonth.set(Calendar.YEAR, this.selectedYear.get(Calendar.YEAR))
                this.setupDayPicker()
            }
        }
    }

    /** Set up the day wheel that holds all the possible days the user can select. On the first call the
     * day of [selectedDate] is selected, afterwards the first day.
     */
    private fun setupDayPicker() {
        this.days.clear()
        this.days.addAll(this.buildDays())

        if (this.initialDayPending) {
            this.initialDayPending = false
            val currentDay = DateUtils2.toCalendar(this.selectedDate).get(Calendar.DAY_OF_MONTH)
            // Returns -1 when selectedDate's day falls outside the built range.
            val currentDayIdx = this.days.indexOf(currentDay.toString())
            this.binding.wheel1.setDataAndSelect(this.days, currentDayIdx)
        } else {
            this.binding.wheel1.setDataAndSelect(this.days, 0)
        }

        this.binding.wheel1.setListener {
            if (it < this.days.size) {
                AppLogger.error("log-picker-days", days[it])
                // A blank padding entry defaults to day 1.
                val day = days[it].toIntOrNull() ?: 1
                selectedDay.set(Calendar.YEAR, selectedYear.get(Calendar.YEAR))
                selectedDay.set(Calendar.MONTH, selectedMonth.get(Calendar.MONTH))
                selectedDay.set(Calendar.DAY_OF_MONTH, day)
            }
        }
    }
    // endregion

}

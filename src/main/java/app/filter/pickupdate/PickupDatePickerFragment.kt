/*
 * Shows a calendar where the user picks a pickup date or date range, and returns the chosen start
 * and end times in milliseconds to the caller. onCreateContentView reads the filter and clear flag
 * from the arguments, then binds the views, sets up the calendar and refreshes the labels, in that
 * order, because the later steps use the views that bindViews assigns. Each date selection reruns
 * updateDateLabels, which stores selectedFromMillis and selectedToMillis. applySelectionAndDismiss
 * puts those two values in a result bundle, sends them to analytics and hands them to Navigator.
 */
package app.filter.pickupdate

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tools.LoadAlertFragment
import app.util.AppUtils
import app.util.AppLogger
import app.util.TimeFormatter
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.view.datepicker.CalendarPickerView
import app.navigation.Navigator
import app.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class PickupDatePickerFragment : BaseFragment(), View.OnClickListener, CalendarPickerView.OnDateSelectedListener {

    private lateinit var calendar: CalendarPickerView
    private lateinit var cancelView: TextView
    private lateinit var doneView: TextView
    private lateinit var fromDateView: TextView
    private lateinit var toDateView: TextView

    /**
     * Both values are 0 when nothing is selected, which means "any time". Otherwise
     * selectedToMillis points at the last second of the last selected day.
     */
    private var selectedFromMillis = 0L
    private var selectedToMillis = 0L

    private var filter: Filter? = null
    /**
     * When true, the done button becomes "Clear" and only resets the selection, and the
     * layout_sort_by row becomes the way to apply the dates.
     */
    private var supportsClear: Boolean = false
    private val fullScreen: Boolean = false

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_pickup_date_picker_layout, container, false)

        // These arguments must be read before bindViews, which uses supportsClear to set the
        // button text and the row's visibility.
        arguments?.apply {
            filter = this.getParcelable<Filter>(LoadAlertFragment.argFilter)
            supportsClear = getBoolean("ARG_SUPPORT_CLEAR")
        }

        bindViews(view)
        setupCalendar()
        updateDateLabels()
        return view
    }

    override fun isFullScreen(): Boolean = fullScreen

    private fun setupCalendar() {
        // ARG_RANGE_MODE chooses range selection, and its absence means single-date selection.
        val whichMode = if (arguments?.getBoolean("ARG_RANGE_MODE") == true) {
            CalendarPickerView.SelectionMode.RANGE
        } else {
            CalendarPickerView.SelectionMode.SINGLE
        }

        var minDate = arguments?.getLong("ARG_MIN_DATE", -1L) ?: -1L
        var maxDate = arguments?.getLong("ARG_MAX_DATE", -1L) ?: -1L
        val numMonths = arguments?.getInt("ARG_MONTHS", 1) ?: 1
        // The passed bounds are used only when both are given, and the max is pushed one day
        // later. Otherwise both bounds are replaced, giving a span from now to now plus ARG_MONTHS
        // months, which defaults to one month.
        if (minDate != -1L && maxDate != -1L) {
            maxDate += TimeUnit.DAYS.toMillis(1) // To get one day added on Calendar
        } else {
            maxDate = Calendar.getInstance().run {
                add(Calendar.MONTH, numMonths)
                timeInMillis
            }

            Calendar.getInstance().run {
                // Adding zero months leaves the calendar unchanged, so minDate becomes the current
                // time.
                add(Calendar.MONTH, 0)
                minDate = timeInMillis
            }
        }

        val disabledDays: MutableList<Int> = ArrayList<Int>()
        disabledDays.add(0)
        calendar.setDisabledDays(disabledDays)
        // Configure calendar preselected dates
        val preselectedDate: MutableList<Date> = ArrayList()
        // With a filter, its dates are preselected unless clearing is supported and the type is
        // Any, in which case nothing is preselected. Without a filter, the current date is
        // preselected.
        filter?.run {
            if (!(supportsClear && pickupDateType == PickupDate.Any)) {
                // Past dates are moved up to today and written back into the filter object: the
                // start becomes the start of today, and the end becomes the end of today.
                if (Date(pickupCustomDate).before(AppUtils.getStartOfDayDate())) {
                    this.pickupCustomDate = AppUtils.getStartOfDayDate().time
                }
                if (Date(pickupCustomDateTo).before(AppUtils.getStartOfDayDate())) {
                    this.pickupCustomDateTo = AppUtils.getEndOfDayDate().time
                }
                preselectedDate.add(Date(pickupCustomDate))
                // The end date is added only when the span exceeds one day minus one second. So a
                // pair such as 00:00:00 to 23:59:59 of the same day selects a single date.
                if (pickupCustomDateTo - pickupCustomDate > DAY_MINUS_SECOND_MILLIS) {
                    preselectedDate.add(Date(pickupCustomDateTo))
                }
            }
        } ?: preselectedDate.add(Date())

        // Setup calendar ranges
        calendar.init(Date(minDate), Date(maxDate), SimpleDateFormat("MM yyyy", Locale.getDefault()))
            .inMode(whichMode)
            .withSelectedDates(preselectedDate)
    }

    private fun bindViews(view: View) {
        calendar = view.findViewById(R.id.calendar_view) as CalendarPickerView
        cancelView = view.findViewById(R.id.tv_title_cancel) as TextView
        doneView = view.findViewById(R.id.tv_title_done) as TextView

        cancelView.setOnClickListener(this)
        doneView.setOnClickListener(this)
        calendar.setOnDateSelectedListener(this)

        // date range labels
        fromDateView = view.findViewById(R.id.tv_from_date) as TextView
        toDateView = view.findViewById(R.id.tv_to_date) as TextView
        val layoutSortBy = view.findViewById(R.id.layout_sort_by) as View
        layoutSortBy.setOnClickListener(this)
        if (supportsClear) {
            doneView.text = "Clear"
            layoutSortBy.visibility = View.VISIBLE
        } else {
            doneView.text = "Done"
            layoutSortBy.visibility = View.GONE
        }
    }

    private fun updateDateLabels() {
        val selectedDates = calendar.selectedDates
        val fromDate: Date
        val toDate: Date
        // An empty selection becomes epoch zero at both ends, which is treated as any time below.
        // One date gives the same from and to. More dates use the first and the last.
        when (selectedDates.size) {
            0 -> {
                fromDate = Date(0)
                toDate = Date(0)
            }
            1 -> {
                fromDate = selectedDates[0]
                toDate = fromDate
            }
            else -> {
                fromDate = selectedDates[0]
                toDate = selectedDates[selectedDates.lastIndex]
            }
        }
        if (fromDate.time == 0L && toDate.time == 0L) {
            selectedFromMillis = 0L
            selectedToMillis = 0L
            fromDateView.setText(R.string.any_time)
            toDateView.setText(R.string.any_time)
        } else {
            val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")
            val fromDateFormatted = simpleDateFormat.format(fromDate)
            val toDateFormatted = simpleDateFormat.format(toDate)
            selectedFromMillis = fromDate.time
            // Adds 86,399,000 ms, so a date at 00:00 becomes 23:59:59 of the same day.
            selectedToMillis = toDate.time + DAY_MINUS_SECOND_MILLIS
            fromDateView.text = fromDateFormatted
            toDateView.text = toDateFormatted
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_title_cancel -> {
                close()
            }
            R.id.tv_title_done -> {
                // In clear mode this resets the calendar and the labels to any time and keeps the
                // picker open.
                if (supportsClear) {
                    calendar.clearSelections()
                    updateDateLabels()
                } else {
                    applySelectionAndDismiss()
                    close()
                }
            }
            R.id.layout_sort_by -> {
                applySelectionAndDismiss()
                close()
            }
        }
    }

    override fun onDateSelected(date: Date?) {
        updateDateLabels()
    }

    /**
     * Unselecting only logs. The labels and stored millis change on the next selection.
     */
    override fun onDateUnselected(date: Date?) {
        AppLogger.debug("apollo", "uncheck $date")
    }

    /**
     * Sets RESULT_OK and delivers ARG_FROM_DATE and ARG_TO_DATE. It does not close the fragment,
     * so onClick calls close afterwards. Analytics receives both times formatted as M/d/yyyy in
     * the US locale.
     */
    fun applySelectionAndDismiss() {
        setResultCode(Activity.RESULT_OK)
        val bundle = Bundle().apply {
            putLong(FROM_DATE_KEY, selectedFromMillis)
            putLong(TO_DATE_KEY, selectedToMillis)
        }

        AnalyticsTracker2.getInstance().trackPickupDateStart(TimeFormatter.formatWithDefaultZone(SimpleDateFormat("M/d/yyyy", Locale.US), selectedFromMillis))
        AnalyticsTracker2.getInstance().trackPickupDateEnd(TimeFormatter.formatWithDefaultZone(SimpleDateFormat("M/d/yyyy", Locale.US), selectedToMillis))
        Navigator.deliverResult(this@PickupDatePickerFragment, requestCode, resultCode, bundle)
    }

    companion object {
        /**
         * 86,400,000 − 1,000 = 86,399,000 ms, which is one second short of a day.
         */
        val DAY_MINUS_SECOND_MILLIS = TimeUnit.DAYS.toMillis(1) - TimeUnit.SECONDS.toMillis(1)

        private const val FROM_DATE_KEY = "ARG_FROM_DATE"
        private const val TO_DATE_KEY = "ARG_TO_DATE"
    }
}

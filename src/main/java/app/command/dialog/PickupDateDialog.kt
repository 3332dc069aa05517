/*
 * Shows a calendar dialog where the user picks one date or a date range, and reports the choice to
 * the parent fragment. The constructor values are kept in the fragment's arguments Bundle through
 * property delegates, so they can be read back by property name after the fragment is recreated.
 * onViewCreated sets the icon and status bar, calls setupCalendar to bound and preselect the
 * calendar, then calls updateSelectedDates to copy the calendar's selection into selectedDates,
 * selectedText and the two text views. In single mode a tap reports the date at once; in range
 * mode the user confirms with the done view or empties the selection with the clear view.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.CalendarBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.loads.DateWrapper
import app.ui.ViewUtils
import extensions.setTextColorRes
import app.util.TimeFormatter
import app.util.format
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.datepicker.CalendarPickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The no-argument constructor is the one the fragment framework uses when it recreates the dialog,
 * so every setting must be readable from the arguments Bundle rather than from constructor fields.
 */
class PickupDateDialog() : ContentDialogFragment(R.layout.calendar) {

    /**
     * The parent fragment must implement this; the lazy cast below throws ClassCastException on
     * first use, which is a done press or a single-mode selection.
     */
    interface Parent {
        fun onDatesPicked(list: ArrayList<Date>, requestText: String)
    }

    private val parent by lazy {
        parentFragment as Parent
    }

    private val viewBinding by fragmentViewBinding(CalendarBinding::bind)

    /**
     * Refilled from the calendar on every selection change; this same list instance is handed to
     * Parent.onDatesPicked.
     */
    private val selectedDates = ArrayList<Date>()

    /**
     * Empty when nothing is selected, one formatted date for a single pick, or "first - last" for
     * a range.
     */
    private var selectedText = ""

    /**
     * Each delegate stores its value under the Kotlin property name, so the Bundle keys are
     * "title", "dateWrap", "minPickDate", "maxPickDate", "rangeMode", "supportAny" and "showBack".
     */
    private var title by TitleArgDelegate(this)

    private var dateWrap by DateWrapArgDelegate(this)

    /**
     * A value of 0 means no bound was given, and setupCalendar then uses a default instead.
     */
    private var minPickDate by MinDateArgDelegate(this)

    private var maxPickDate by MaxDateArgDelegate(this)

    private var rangeMode by RangeModeArgDelegate(this)

    private var supportAny by SupportAnyArgDelegate(this)

    private var showBack by ShowBackArgDelegate(this)

    /**
     * Each assignment goes through a delegate into the arguments Bundle, which is created on the
     * first write.
     */
    constructor(
        title: String,
        dateWrap: DateWrapper,
        minDate: Long,
        maxDate: Long,
        rangeMode: Boolean,
        supportAny: Boolean,
        showBack: Boolean
    ) : this() {
        this.title = title
        this.dateWrap = dateWrap
        minPickDate = minDate
        maxPickDate = maxDate
        this.rangeMode = rangeMode
        this.supportAny = supportAny
        this.showBack = showBack
    }

    /**
     * The done view stays enabled with an empty selection when supportAny is set, so an empty
     * result can be confirmed as "any". The clear view is enabled and shown in the risk color only
     * when something is selected.
     */
    private fun setClearAllEnabled(enable: Boolean) {
        viewBinding.titleText.isEnabled = enable || supportAny
        viewBinding.subtitleText.isEnabled = enable

        if (enable) {
            viewBinding.subtitleText.setTextColorRes(R.color.colorRisk)
        } else {
            viewBinding.subtitleText.setTextColorRes(R.color.textColorDisable)
        }
    }

    private fun setupCalendar() {
        val mode = when (rangeMode) {
            true -> CalendarPickerView.SelectionMode.RANGE
            else -> CalendarPickerView.SelectionMode.SINGLE
        }

        // Default upper bound is the current time plus one calendar month, for example 10 Jan
        // 14:00 becomes 10 Feb 14:00.
        val farFromNow = Calendar.getInstance().apply {
            add(Calendar.MONTH, 1)
        }.timeInMillis

        val maxTime = when (maxPickDate) {
            0L -> farFromNow
            else -> maxPickDate
        }

        // Default lower bound is midnight of today, so dates earlier today stay selectable.
        val nearestNow = TimeFormatter.startOfToday().timeInMillis

        val minTime = when (minPickDate) {
            0L -> nearestNow
            else -> minPickDate
        }

        val fixDates = ArrayList<Date>()

        // Preselection: no dates selects nothing; one date selects it; more dates select only the
        // earliest and the latest, for example [5 Mar, 1 Mar, 9 Mar] gives 1 Mar and 9 Mar as the
        // range ends.
        when (dateWrap.dates.size) {
            0 -> setClearAllEnabled(false)
            1 -> {
                fixDates.addAll(listOf(dateWrap.dates.first()))
                setClearAllEnabled(true)
            }
            else -> {
                val sortedDates = dateWrap.dates.sortedWith(DateComparator())
                fixDates.addAll(listOf(sortedDates.first(), sortedDates.last()))
                setClearAllEnabled(true)
            }
        }

        // Preselected dates outside the calendar bounds are dropped before they are passed to the
        // calendar; dates equal to minTime or maxTime are kept.
        fixDates.removeAll(OutOfRangePredicate(minTime, maxTime))

        // Month headers are formatted with Locale.US regardless of the device locale.
        viewBinding.calendarView
            .init(Date(minTime), Date(maxTime), SimpleDateFormat("MMM yyyy", Locale.US))
            .inMode(mode)
            .withSelectedDates(fixDates)
    }

    /**
     * The selection is cleared and the calendar redrawn first, so that updateSelectedDates then
     * reads an empty selection and resets the texts and the enabled state of the views.
     */
    private fun onClearClicked(view: View) {
        viewBinding.calendarView.clearSelections()
        viewBinding.calendarView.refresh()
        updateSelectedDates()
    }

    private fun onDoneClicked(view: View) {
        parent.onDatesPicked(selectedDates, selectedText)
        dismiss()
    }

    /**
     * ensureArguments creates and attaches a Bundle on the first write. getValue casts the stored
     * entry to a non-null type, so a property that was never set throws when read. The other
     * delegates below follow the same pattern for their own types.
     */
    private class TitleArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, String> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            return fragment.arguments?.get(property.name) as String
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class DateWrapArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, DateWrapper> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): DateWrapper {
            return fragment.arguments?.get(property.name) as DateWrapper
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: DateWrapper) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class MinDateArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Long> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return fragment.arguments?.get(property.name) as Long
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class MaxDateArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Long> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Long {
            return fragment.arguments?.get(property.name) as Long
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class RangeModeArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Boolean> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return fragment.arguments?.get(property.name) as Boolean
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class SupportAnyArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Boolean> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return fragment.arguments?.get(property.name) as Boolean
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    private class ShowBackArgDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, Boolean> {
        private fun ensureArguments(): Bundle {
            var arguments = fragment.arguments
            if (arguments == null) {
                arguments = Bundle()
                fragment.arguments = arguments
            }
            return arguments
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
            return fragment.arguments?.get(property.name) as Boolean
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }

    /**
     * Rebuilds the dialog's state from the calendar. The date order comes from the calendar's
     * selectedDates, and in range mode the first and last entries are shown as the two ends.
     */
    private fun updateSelectedDates() {
        selectedDates.clear()
        selectedDates.addAll(viewBinding.calendarView.selectedDates)
        setClearAllEnabled(selectedDates.isNotEmpty())

        when (selectedDates.size) {
            0 -> {
                // With supportAny an empty selection is shown as the "all" string in both fields;
                // otherwise both fields are blanked. In both cases the reported text is empty.
                if (supportAny) {
                    selectedText = ""
                    viewBinding.amountText.setText(R.string.all)
                    viewBinding.valueText.setText(R.string.all)
                } else {
                    selectedText = ""
                    viewBinding.amountText.text = null
                    viewBinding.valueText.text = null
                }
            }

            1 -> {
                selectedText = selectedDates.first().format()
                viewBinding.amountText.text = selectedText
                viewBinding.valueText.text = selectedText
            }
            else -> {
                val firstText = selectedDates.first().format()
                val lastText = selectedDates.last().format()
                selectedText = "$firstText - $lastText"
                viewBinding.amountText.text = firstText
                viewBinding.valueText.text = lastText
            }
        }
    }

    /**
     * setupCalendar must run before updateSelectedDates, because the latter reads the selection
     * that setupCalendar preselects.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (showBack) {
            true -> {
                applyStatusBarStyle(statusBarColor = R.color.app_status_bar_white)
                viewBinding.iconView.setImageResource(R.drawable.ic_back_arrow)
            }
            else -> {
                applyStatusBarStyle(statusBarColor = R.color.app_primary_dark)
                viewBinding.iconView.setImageResource(R.drawable.ic_cancel_32)
            }
        }

        setupCalendar()
        updateSelectedDates()

        viewBinding.titleLabel.text = title

        viewBinding.iconView.setOnClickListener(this::onCancelClicked)
        viewBinding.footerLayout.visibility = if (rangeMode) View.VISIBLE else View.GONE

        // Worked example at 3 px per dp on a 1080 px wide screen: padding starts at 45 px, so a
        // day cell is (1080 - 90) / 7, about 141 px, which is wider than 120 px. The padding then
        // becomes (105 - 1080 / 14) * 7 / 6, about 32 px. On wider screens the result can be
        // negative and is clamped to 0.
        var paddingHorizontal = ViewUtils.dpToPx(context!!, 15f)
        val oldScreenWidth = ViewUtils.getScreenWidth()
        val dayViewWidth = (oldScreenWidth - 2 * paddingHorizontal) / 7f

        // On wide screens the side padding is derived from the screen width instead of a fixed 15dp
        if (dayViewWidth > ViewUtils.dpToPx(context!!, 40f)) {
            val needScaleWidth = (ViewUtils.dpToPx(context!!, 35f) - oldScreenWidth / 14f) * 7 / 6
            paddingHorizontal = Math.max(needScaleWidth.toInt(), 0)
        }

        viewBinding.calendarView.setPadding(
                paddingHorizontal,
                viewBinding.calendarView.paddingTop,
                paddingHorizontal,
                viewBinding.calendarView.paddingBottom
        )

        viewBinding.rowLayout.setPadding(
                paddingHorizontal,
                viewBinding.rowLayout.paddingTop,
                paddingHorizontal,
                viewBinding.rowLayout.paddingBottom
        )

        // Continuing the example, this uses integer division: (1080 - 64) / 7 = 145 px per cell.
        // That is over 120 px, so each side margin becomes (145 - 120) / 2 = 12 px.
        val checkDayViewWidth = (oldScreenWidth - 2 * paddingHorizontal) / 7

        // Keep the week background aligned with a 40dp wide day cell
        if (checkDayViewWidth > ViewUtils.dpToPx(context!!, 40f)) {
            val marginTodayBackgroundHorizontal = (checkDayViewWidth - ViewUtils.dpToPx(context!!, 40f)) / 2
            val params = viewBinding.rowDivider.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = marginTodayBackgroundHorizontal
            params.rightMargin = marginTodayBackgroundHorizontal
            viewBinding.rowDivider.layoutParams = params
        }

        // Every selection change refreshes the state. In single mode the report and dismissal are
        // posted to run after this callback returns, and dismissAllowingStateLoss lets the dialog
        // close even if its state has already been saved.
        viewBinding.calendarView.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date?) {
                updateSelectedDates()
                if (!rangeMode) {
                    viewBinding.calendarView.post {
                        parent.onDatesPicked(selectedDates, selectedText)
                        dismissAllowingStateLoss()
                    }
                }
            }

            override fun onDateUnselected(date: Date?) {
                updateSelectedDates()
            }
        })

        viewBinding.subtitleText.setOnClickListener(this::onClearClicked)
        viewBinding.titleText.setOnClickListener(this::onDoneClicked)
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Orders dates by epoch milliseconds, earliest first; setupCalendar uses it to find the
     * earliest and latest preselected dates.
     */
    class DateComparator : Comparator<Date> {
        override fun compare(o1: Date, o2: Date): Int {
            return compareValues(o1.time, o2.time)
        }
    }

    /**
     * Returns true for dates strictly before minTime or strictly after maxTime, so removeAll keeps
     * dates that fall exactly on either bound.
     */
    private class OutOfRangePredicate(
        private val minTime: Long,
        private val maxTime: Long
    ) : (Date) -> Boolean {
        override fun invoke(date: Date): Boolean {
            return Date(date.time) < Date(minTime) || Date(date.time) > Date(maxTime)
        }
    }
}

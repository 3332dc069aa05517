/*
 * Edits the date and time window of one trip stop, backed by a CommandLocationDate taken from the
 * fragment arguments or created empty. Date and time choices come back through the
 * ScheduleCallback methods onDateSelected and onTextEntered, and the pickingFromDate and
 * pickingFromTime flags, set just before each picker opens, decide whether a result fills the
 * "from" or the "to" field. The fixed-appointment checkbox hides the "to" fields and makes dateTo
 * follow dateFrom. Callers get the result from getValidatedSchedule, which validates the fields,
 * applies default times and writes millis and formatted strings back into the same schedule
 * object.
 */
package app.command.load

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.command.dialog.ScheduleCallback
import app.command.dialog.showDatePicker
import app.command.dialog.showInfoDialog
import app.fragment.ext.bundleArgument
import app.fragment.ext.fragmentViewBinding
import app.util.ToastHelper
import app.util.formatDateFromServer
import app.util.format
import app.util.getMillisFromServer
import app.util.isSameDay
import app.util.formatMillis
import app.util.setTimeOfDay
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentAddLoadTripScheduleBinding
import com.dralerex.truckloads.model.command.CommandLocationDate
import java.util.Date

class TripScheduleFragment() : Fragment(R.layout.fragment_add_load_trip_schedule), ScheduleCallback {

    private val viewBinding by fragmentViewBinding(FragmentAddLoadTripScheduleBinding::bind)
    /**
     * Set by the date click handlers before the picker opens; true sends the next onDateSelected
     * result to dateFrom, false to dateTo.
     */
    private var pickingFromDate = false
    /**
     * Same routing for onTextEntered; populateFromSchedule also flips it so loaded times land in
     * the right field.
     */
    private var pickingFromTime = false
    private var dateFrom: Date? = null
    private var dateTo: Date? = null
    /**
     * Hold an entry from timeOptions, or "" when the entered text matched none of them.
     */
    private var afterTime: String? = null
    private var beforeTime: String? = null
    private val timeOptions = ArrayList<String>()
    /**
     * Read only for its section in validateAndFill; the cast throws if the parent fragment is not
     * an AddLoadTripItemFragment.
     */
    private val loadTripFragment by lazy {
        (parentFragment as AddLoadTripItemFragment)
    }

    /**
     * Null when the no-argument constructor was used; onViewCreated then replaces it with an empty
     * schedule.
     */
    private var currentSchedule: CommandLocationDate? by bundleArgument()

    /**
     * The no-argument primary constructor remains for the framework to recreate the fragment; this
     * one only stores the schedule argument.
     */
    @SuppressLint("ValidFragment")
    constructor(currentSchedule: CommandLocationDate) : this() {
        this.currentSchedule = currentSchedule
    }

    /**
     * Null dates count as 0 ms, so a missing dateTo is never cleared here. The comparison includes
     * the time of day: from 10:00 and to 09:00 on the same day clears both "to" fields.
     */
    private fun resetInvalidDateTo() {
        if ((dateTo?.time ?: 0) < (dateFrom?.time ?: 0)) {
            dateTo = null
            beforeTime = null
            viewBinding.dateTo.setText(null)
            viewBinding.before.setText(null)
        }
    }

    private fun clearFieldErrors() {
        viewBinding.dateFrom.clearError()
        viewBinding.dateTo.clearError()
        viewBinding.after.clearError()
        viewBinding.before.clearError()
    }

    /**
     * Builds 48 entries, "00:00", "00:30" through "23:30". onTextEntered accepts only these
     * values.
     */
    private fun buildTimeOptions() {
        timeOptions.clear()
        for (i in 0..23) {
            timeOptions.add("${String.format("%02d", i)}:00")
            timeOptions.add("${String.format("%02d", i)}:30")
        }
    }

    /**
     * The order matters: pickingFromTime is set to true before the loaded start time is routed and
     * to false before the end time. The fixed-appointment copy of timeFrom into timeTo happens
     * before the end is read.
     */
    private fun populateFromSchedule() {
        val isFixed = (currentSchedule?.fixedAppt == true)
        viewBinding.checkbox.isChecked = isFixed
        currentSchedule?.timeFromString?.let {
            viewBinding.dateFrom.setText(it.formatDateFromServer())
            dateFrom = Date().apply { time = it.getMillisFromServer() }
            pickingFromTime = true
            onTextEntered(it.formatDateFromServer(outputFormat = "HH:mm"))
        }
        if (isFixed && currentSchedule?.timeFrom != null && currentSchedule?.timeTo == null) {
            currentSchedule?.timeTo = currentSchedule?.timeFrom
        }
        currentSchedule?.timeToString?.let {
            viewBinding.dateTo.setText(it.formatDateFromServer())
            dateTo = Date().apply { time = it.getMillisFromServer() }
            pickingFromTime = false
            onTextEntered(it.formatDateFromServer(outputFormat = "HH:mm"))
        }
    }

    /**
     * Defaults are applied only when both times are empty; if just one is set, the other stays
     * empty. Each time is then passed to setTimeOfDay together with its date.
     */
    private fun applyDefaultTimes(defaultTime: String, sameDay: Boolean) {
        if (afterTime.isNullOrEmpty()) {
            if (beforeTime.isNullOrEmpty()) {
                afterTime = defaultTime
                beforeTime = defaultTime
            }
        }
        setTimeOfDay(afterTime, dateFrom)
        setTimeOfDay(beforeTime, dateTo)
    }

    /**
     * Nulls count as 0 ms here as well. A dateTo earlier than dateFrom marks both "to" fields.
     */
    private fun isDateRangeValid(): Boolean {
        // No need for validation if it's a fixed appointment
        if (currentSchedule?.fixedAppt == true)
            return true
        // Validate date range
        if ((dateTo?.time ?: 0) < (dateFrom?.time ?: 0)) {
            viewBinding.dateTo.showError("Must be more than Date From")
            viewBinding.before.showError()
            return false
        }
        return true
    }

    /**
     * Steps run in order: errors are cleared, then the required fields are checked, where dateTo
     * may be missing only when the checkbox is checked. Default times are applied only if both
     * checks pass. The range check runs regardless, and the schedule is written only when every
     * check passed. For a fixed appointment with no dateTo, timeTo and timeToString are written as
     * null.
     */
    private fun validateAndFill(): Boolean {
        clearFieldErrors()
        var isValid = true
        // Ensure entered data has no empty fields
        if (dateFrom == null) {
            viewBinding.dateFrom.showError()
            viewBinding.after.showError()
            ToastHelper.showToastText(requireContext(), "Required field empty.")
            isValid = false
        }
        if (dateTo == null && !viewBinding.checkbox.isChecked) {
            viewBinding.dateTo.showError()
            viewBinding.before.showError()
            ToastHelper.showToastText(requireContext(), "Required field empty.")
            isValid = false
        }
        if (isValid) {
            val sameDay = isSameDay(dateFrom, dateTo)
            // Every stop type currently passes the same "00:00" default.
            when (loadTripFragment.section) {
                StopType.PICK_UP -> applyDefaultTimes("00:00", sameDay)
                StopType.STOP -> applyDefaultTimes("00:00", sameDay)
                StopType.DROP_OFF -> applyDefaultTimes("00:00", sameDay)
            }
        }
        // Valdate date range
        if (!isDateRangeValid()) {
            ToastHelper.showToastText(requireContext(), "Invalid Dates")
            isValid = false
        }
        // Fill in update schedule data if it's valid
        if (isValid) {
            currentSchedule?.timeFrom = dateFrom?.time
            currentSchedule?.timeFromString = dateFrom?.time?.formatMillis("yyyy-MM-dd HH:mm:ss")
            currentSchedule?.timeTo = dateTo?.time
            currentSchedule?.timeToString = dateTo?.time?.formatMillis("yyyy-MM-dd HH:mm:ss")
        }
        return isValid
    }

    /**
     * Marks both "from" fields, with the message shown on the date.
     */
    fun showDateFromError(message: String) {
        viewBinding.dateFrom.showError(message)
        viewBinding.after.showError()
    }

    /**
     * Returns the same mutated schedule instance, or null after the errors are shown.
     */
    fun getValidatedSchedule(): CommandLocationDate? {
        return if (validateAndFill()) currentSchedule else null
    }

    override fun onDateSelected(date: Date) {
        if (pickingFromDate) {
            dateFrom = date
            viewBinding.dateFrom.setText(date.format())
            viewBinding.after.clearError()
            if (currentSchedule?.fixedAppt == true) {
                // A new Date copy, so later changes to one date do not alter the other.
                dateTo = Date(date.time)
            } else {
                resetInvalidDateTo()
            }
        } else {
            dateTo = date
            viewBinding.dateTo.setText(date.format())
            viewBinding.before.clearError()
        }
    }

    /**
     * The checkbox listener is registered before populateFromSchedule runs, so setting isChecked
     * on a loaded fixed schedule also hides the "to" fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Build list of time to pick from modal drop-down
        buildTimeOptions()
        // Setup field listeners
        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            currentSchedule?.fixedAppt = isChecked
            if (isChecked) {
                viewBinding.dateFrom.setDividerBackground(R.color.colorDivider)
                viewBinding.after.setDividerBackground(R.color.colorDivider)
                viewBinding.dateTo.setVisible(false)
                viewBinding.before.setVisible(false)
            } else {
                viewBinding.dateFrom.setDividerBackground(R.color.colorAccentLight)
                viewBinding.after.setDividerBackground(R.color.colorAccentLight)
                viewBinding.dateTo.setVisible(true)
                viewBinding.before.setVisible(true)
            }
            resetInvalidDateTo()
        }
        viewBinding.dateFrom.body.setDebouncedClick {
            pickingFromDate = true
            // Opens on today when no start date has been chosen yet.
            showDatePicker(title = "Date From", selectedDate = dateFrom ?: Date())
        }
        viewBinding.dateTo.body.setDebouncedClick {
            if (dateFrom == null) {
                viewBinding.dateFrom.showError()
                viewBinding.after.showError()
            } else {
                pickingFromDate = false
                val initialDate = dateFrom ?: Date()
                // The end date cannot be picked earlier than dateFrom.
                showDatePicker(title = "Date To", minimumDate = initialDate, selectedDate = dateTo ?: initialDate)
            }
        }
        // A start time needs a start date to apply to, and an end time needs an end date.
        viewBinding.after.body.setDebouncedClick {
            if (dateFrom == null) {
                viewBinding.dateFrom.showError()
                viewBinding.after.showError()
            } else {
                pickingFromTime = true
                showInfoDialog("Time")
            }
        }
        viewBinding.before.body.setDebouncedClick {
            if (dateTo == null) {
                viewBinding.dateTo.showError()
                viewBinding.before.showError()
            } else {
                pickingFromTime = false
                showInfoDialog("Time")
            }
        }
        // The "to" fields start with the neutral divider colour.
        viewBinding.dateTo.setDividerBackground(R.color.colorDivider)
        viewBinding.before.setDividerBackground(R.color.colorDivider)
        // Populate field data with initial values or existing schedule data
        if (currentSchedule == null) {
            currentSchedule = CommandLocationDate()
        } else {
            populateFromSchedule()
        }
    }

    /**
     * Any text outside timeOptions becomes "" and clears the field: "09:30" is kept, while "09:15"
     * is emptied.
     */
    override fun onTextEntered(time: String) {
        if (pickingFromTime) {
            afterTime = if (timeOptions.contains(time)) time else ""
            viewBinding.after.setText(afterTime)
        } else {
            beforeTime = if (timeOptions.contains(time)) time else ""
            viewBinding.before.setText(beforeTime)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

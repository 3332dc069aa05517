/*
 * Extension functions that open PickupDateDialog in the calling fragment's child fragment manager.
 * showDateRangeDialog builds the preselected dates from a Filter. Before that it writes corrected
 * values back into the filter when its custom pickup dates lie before today. showDatesDialog
 * passes the caller's date list through unchanged.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import app.loads.DateWrapper
import app.util.TimeFormatter
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.PickupDate
import java.util.Calendar
import java.util.Date

fun Fragment.showDateRangeDialog(
    title: String,
    filter: Filter,
    minDate: Long = 0,
    maxDate: Long = 0,
    isRange: Boolean = true,
    isTab: Boolean = false,
    hasAction: Boolean = false
) {
    val currentDates = mutableListOf<Date>()
    // Dates are preselected unless this is a tab whose pickup type is Any; in that case the dialog
    // opens with an empty list.
    if (!isTab || filter.pickupDateType != PickupDate.Any) {
        val date = Date(filter.pickupCustomDate)
        // This mutates the caller's filter: a start earlier than TimeFormatter.startOfToday() is
        // replaced by that value.
        if (date.before(TimeFormatter.startOfToday().time)) {
            filter.pickupCustomDate = TimeFormatter.startOfToday().time.time
        }
        if (Date(filter.pickupCustomDateTo).before(TimeFormatter.startOfToday().time)) {
            filter.pickupCustomDateTo = TimeFormatter.copyAtEndOfDay(Calendar.getInstance()).time.time
        }

        currentDates += Date(filter.pickupCustomDate)
        // A second date is added only when the end lies more than Filter.oneMinToOneDay after the
        // start; otherwise only the start date is preselected.
        if (filter.pickupCustomDateTo - filter.pickupCustomDate > Filter.oneMinToOneDay) {
            currentDates += Date(filter.pickupCustomDateTo)
        }
    }

    PickupDateDialog(
        title = title,
        dateWrap = DateWrapper(currentDates),
        minDate = minDate,
        maxDate = maxDate,
        rangeMode = isRange,
        supportAny = isTab,
        showBack = hasAction
    )
        .show(childFragmentManager, null)
}

fun Fragment.showDatesDialog(
    title: String,
    currentDates: List<Date> = emptyList(),
    minDate: Long = 0,
    maxDate: Long = 0,
    isRange: Boolean = true,
    allowAny: Boolean = true,
    isTab: Boolean = false,
    hasAction: Boolean = true,
) {
    PickupDateDialog(
        title = title,
        dateWrap = DateWrapper(currentDates),
        minDate = minDate,
        maxDate = maxDate,
        rangeMode = isRange,
        supportAny = isTab,
        showBack = hasAction
    ).show(childFragmentManager, null)
}

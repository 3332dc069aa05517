/*
 * These Fragment helpers show schedule picker dialogs in the child fragment manager, which makes
 * the calling fragment their parent.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import org.joda.time.DateTime
import java.util.Date

/**
 * The default range runs from midnight on 1 Jan 2000 to midnight on 31 Dec 2100, in local time,
 * and the preset date is now.
 */
fun Fragment.showDatePicker(
    title: String,
    minimumDate: Date = DateTime(2000, 1, 1, 0, 0).toDate(),
    maximumDate: Date = DateTime(2100, 12, 31, 0, 0).toDate(),
    selectedDate: Date = Date()
) {
    ScheduleDatePickerDialog(title, false, minimumDate, maximumDate, selectedDate).show(childFragmentManager, null)
}

fun Fragment.showInfoDialog(title: String) {
    ScheduleTimePickerDialog(title).show(childFragmentManager, null)
}

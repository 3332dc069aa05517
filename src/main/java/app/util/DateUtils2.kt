package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Calendar helpers of the date pickers: conversions, comparisons of one field, formatting with a
 * pattern, and moving a wall-clock time between the device's zone and UTC.
 */
object DateUtils2 {

    fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    fun toCalendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    /** True when both calendars are in the same year and, for MONTH, the same month. */
    fun isSameField(first: Calendar, field: Int, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            (field == Calendar.YEAR || first.get(field) == second.get(field))

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    fun formatMillis(millis: Long, pattern: String): String = formatDate(Date(millis), pattern)

    /** The calendar of the text read with the pattern; the current time if it does not parse. */
    fun parseCalendar(text: String, pattern: String): Calendar {
        val calendar = Calendar.getInstance()
        try {
            SimpleDateFormat(pattern, Locale.US).parse(text)?.let { calendar.time = it }
        } catch (e: ParseException) {
        }
        return calendar
    }

    fun resetTimeToMidnight(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    /** The same wall-clock time in UTC as [localMillis] shows in the device's zone. */
    fun toUtcMillis(localMillis: Long): Long = localMillis + TimeZone.getDefault().getOffset(localMillis)

    /** The inverse of [toUtcMillis]. */
    fun toLocalMillis(utcMillis: Long): Long = utcMillis - TimeZone.getDefault().getOffset(utcMillis)
}

package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/*
 * Date helpers of the command load screens (trip schedule, load filter, pickup dates). The server
 * sends and takes times as "yyyy-MM-dd HH:mm:ss" in the device's zone; the screens show dates as
 * "MM/dd/yyyy".
 */

private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
private const val DEFAULT_DATE_FORMAT = "MM/dd/yyyy"

/** Text that is not a server time gives null. */
private fun parseServerDate(text: String): Date? =
    try {
        SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }

/** The date as the screens show it, for example "03/15/2024". */
fun Date.format(): String = DateUtils2.formatDate(this, DEFAULT_DATE_FORMAT)

/** A server time shown in outputFormat; text that does not parse gives "". */
fun String.formatDateFromServer(outputFormat: String = DEFAULT_DATE_FORMAT): String =
    parseServerDate(this)?.let { DateUtils2.formatDate(it, outputFormat) } ?: ""

/** The epoch millis of a server time; text that does not parse gives 0. */
fun String.getMillisFromServer(): Long = parseServerDate(this)?.time ?: 0L

fun Long.formatMillis(pattern: String): String = DateUtils2.formatMillis(this, pattern)

/** A missing time gives "". */
fun Long?.formatMillisDefault(): String = if (this == null) "" else formatMillis(DEFAULT_DATE_FORMAT)

/** False when either date is missing. */
fun isSameDay(first: Date?, second: Date?): Boolean {
    if (first == null || second == null) return false
    val firstCalendar = DateUtils2.toCalendar(first)
    val secondCalendar = DateUtils2.toCalendar(second)
    return DateUtils2.isSameField(firstCalendar, Calendar.DAY_OF_YEAR, secondCalendar)
}

/**
 * Moves the date to the time of day given as "HH:mm", with seconds cleared; a missing or
 * unreadable time, or a missing date, leaves it as it is.
 */
fun setTimeOfDay(time: String?, date: Date?) {
    if (time == null || date == null) return
    val parts = time.split(":")
    val hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: return
    val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
    val calendar = DateUtils2.toCalendar(date)
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    date.time = calendar.timeInMillis
}

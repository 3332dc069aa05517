package com.dralerex.truckloads.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of the freight tracking: what the screens show ("MMM d", the weekday, a time in the load's
 * zone) and the client dates sent with the tracking events (ISO 8601, with the device's offset).
 */
object DateFormatter {

    private fun format(pattern: String, millis: Long, zone: TimeZone = TimeZone.getDefault()): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone }.format(Date(millis))

    fun formatDate(millis: Long): String = format("MMM d", millis)

    fun formatWeekday(millis: Long): String = format("EEE", millis)

    /** "MM/dd/yyyy h:mm a" in the given zone (an id such as "EST5EDT"). */
    fun formatInTimeZone(millis: Long, zoneId: String): String =
        format("MM/dd/yyyy h:mm a", millis, TimeZone.getTimeZone(zoneId))

    fun formatTimestamp(millis: Long): String = format("MM/dd/yyyy h:mm a", millis)

    /** The device time with its offset, as the tracking API takes it. */
    fun formatClientDate(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ssXXX", millis)

    /** The device's wall-clock time without an offset. */
    fun formatDateLocal(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ss", millis)
}

package app.util

import android.text.format.DateUtils
import com.dralerex.truckloads.model.util.ValueUnit
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time parsing and formatting. Server dates come as ISO-8601 text ("yyyy-MM-dd'T'HH:mm:ss"
 * with or without a zone offset, or just "yyyy-MM-dd"); dates shown to the user use US English
 * month and day formats. Every SimpleDateFormat is kept per thread, since it is not thread-safe.
 * Methods named ...Utc format in UTC, the others in the device's zone.
 */
object TimeFormatter {

    const val OneMinuteMillis = 60_000L

    /** A load younger than this is new. */
    private val newLoadAgeMillis = TimeUnit.MINUTES.toMillis(15)

    private fun format(pattern: String, utc: Boolean = false): ThreadLocal<SimpleDateFormat> =
        object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat = SimpleDateFormat(pattern, Locale.US).apply {
                if (utc) timeZone = TimeZone.getTimeZone("UTC")
            }
        }

    private val isoOffsetFormat = format("yyyy-MM-dd'T'HH:mm:ssXXX")
    private val isoMillisFormat = format("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    private val isoLocalFormat = format("yyyy-MM-dd'T'HH:mm:ss")
    private val isoDateFormat = format("yyyy-MM-dd")
    private val dbDateTimeFormat = format("yyyy-MM-dd HH:mm:ss")
    private val slashDateTimeUtcFormat = format("MM/dd/yyyy HH:mm:ss", utc = true)
    private val slashDateTimeFormat = format("MM/dd/yyyy HH:mm")
    private val monthDayYearFormat = format("MM/dd/yyyy")
    private val monthDayYearUtcFormat = format("MM/dd/yyyy", utc = true)
    private val monthDayTimeUtcFormat = format("MM/dd HH:mm:ss", utc = true)
    private val monthAbbrevUtcFormat = format("MMM", utc = true)
    private val dayOfMonthUtcFormat = format("dd", utc = true)
    private val monthDayUtcLabelFormat = format("EEE, MMM d", utc = true)
    private val monthDayShortFormat = format("MMM dd")
    private val dayMonthTimeFormat = format("MMM dd, h:mm a")
    private val hourMinuteFormat = format("h:mm a")
    private val dateTimeFormat = format("MM/dd/yyyy h:mm a")
    private val weekdayMonthDayFormat = format("EEE, MMM d")

    val monthDayFormat: ThreadLocal<SimpleDateFormat> = format("MMM d")

    private val slashDayFormat = format("M/d")
    private val monthDayLongFormat = format("MMMM d")

    fun getSlashDayFormat(): ThreadLocal<SimpleDateFormat> = slashDayFormat

    fun getMonthDayLongFormat(): ThreadLocal<SimpleDateFormat> = monthDayLongFormat

    private fun ThreadLocal<SimpleDateFormat>.formatMillis(millis: Long): String = get()!!.format(Date(millis))

    /** Parses [text] with [format]; 0 when it does not parse. */
    private fun ThreadLocal<SimpleDateFormat>.parseMillis(text: String?): Long =
        parseOrNull(text) ?: 0L

    private fun ThreadLocal<SimpleDateFormat>.parseOrNull(text: String?): Long? {
        if (text.isNullOrEmpty()) return null
        return try {
            get()!!.parse(text)?.time
        } catch (e: ParseException) {
            null
        }
    }

    // region ---- Parsing ----

    /**
     * ISO text with an offset ("2024-05-01T10:00:00-05:00", also with millis or a "Z"), or a bare
     * date; 0 when it does not parse.
     */
    fun parseIsoDate(text: String?): Long =
        isoOffsetFormat.parseOrNull(text) ?: isoMillisFormat.parseOrNull(text) ?: parseIsoLocal(text)

    /**
     * ISO text without an offset, read in the device's zone ("2024-05-01T10:00:00" or
     * "2024-05-01"); 0 when it does not parse.
     */
    fun parseIsoLocal(text: String?): Long =
        isoLocalFormat.parseOrNull(text) ?: isoDateFormat.parseMillis(text)

    fun parseIsoDateTime(text: String?): Long? =
        isoOffsetFormat.parseOrNull(text) ?: isoMillisFormat.parseOrNull(text) ?: isoLocalFormat.parseOrNull(text)

    /** "yyyy-MM-dd HH:mm:ss", the server's database form. */
    fun parseDbDateTime(text: String?): Long = dbDateTimeFormat.parseMillis(text)

    /** "MM/dd/yyyy"; 0 when it does not parse. */
    fun parseMonthDayYear(text: String?): Long = monthDayYearFormat.parseMillis(text)

    /** True for ISO date text ("yyyy-MM-dd..."). */
    fun isDateString(text: String?): Boolean = isoDateFormat.parseOrNull(text) != null

    // endregion

    // region ---- ISO formats ----

    fun formatIsoWithOffset(millis: Long): String = isoOffsetFormat.formatMillis(millis)

    fun formatIsoMillis(millis: Long): String = isoMillisFormat.formatMillis(millis)

    fun formatIsoDate(millis: Long): String = isoDateFormat.formatMillis(millis)

    /** Server time text to ISO text with offset; empty when missing or unreadable. */
    fun formatIsoTimestamp(text: String?): String {
        val millis = parseIsoDate(text)
        return if (millis == 0L) "" else formatIsoWithOffset(millis)
    }

    // endregion

    // region ---- Dates shown to the user ----

    fun formatSlashDateTimeUtc(millis: Long): String = slashDateTimeUtcFormat.formatMillis(millis)

    fun formatSlashDateTime(millis: Long): String = slashDateTimeFormat.formatMillis(millis)

    fun formatMonthDayYear(millis: Long): String = monthDayYearFormat.formatMillis(millis)

    fun formatMonthDayYearUtc(millis: Long): String = monthDayYearUtcFormat.formatMillis(millis)

    fun formatMonthDayTimeUtc(millis: Long): String = monthDayTimeUtcFormat.formatMillis(millis)

    fun formatMonthAbbrevUtc(millis: Long): String = monthAbbrevUtcFormat.formatMillis(millis)

    fun formatDayOfMonth(millis: Long): String = dayOfMonthUtcFormat.formatMillis(millis)

    fun formatMonthDayUtcLabel(millis: Long): String = monthDayUtcLabelFormat.formatMillis(millis)

    fun formatMonthDay(millis: Long?): String = if (millis == null || millis == 0L) "" else monthDayFormat.formatMillis(millis)

    fun formatTodayMonthDay(): String = monthDayFormat.formatMillis(System.currentTimeMillis())

    /** ISO date text to "MMM d"; the text itself when it is not a date. */
    fun reformatMonthDay(text: String?): String {
        val millis = isoDateFormat.parseOrNull(text) ?: return text.orEmpty()
        return monthDayFormat.formatMillis(millis)
    }

    /** "MMM dd" ("Mar 05"), or "-" for a missing time. */
    fun formatDateOrDash(millis: Long?): String =
        if (millis == null || millis <= 0L) "-" else monthDayShortFormat.formatMillis(millis)

    fun formatDayMonthTime(millis: Long): String = dayMonthTimeFormat.formatMillis(millis)

    fun formatHourMinute(millis: Long): String = hourMinuteFormat.formatMillis(millis)

    /** ISO text to "MM/dd/yyyy h:mm a"; the text itself when it does not parse. */
    fun formatDateString(text: String?): String {
        val millis = parseIsoDateTime(text) ?: return text.orEmpty()
        return dateTimeFormat.formatMillis(millis)
    }

    fun formatUpdateDate(text: String?): String {
        val millis = parseIsoDateTime(text) ?: return text.orEmpty()
        return formatMonthDayYear(millis)
    }

    fun formatNullableDateTime(millis: Long?): String = if (millis == null) "" else dateTimeFormat.formatMillis(millis)

    fun formatTimezoneDate(millis: Long): CharSequence = dateTimeFormat.formatMillis(millis)

    fun formatDate(millis: Long, zoneId: String): String {
        val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        format.timeZone = TimeZone.getTimeZone(zoneId)
        return format.format(Date(millis))
    }

    fun formatWithDefaultZone(format: SimpleDateFormat, millis: Long): String {
        format.timeZone = TimeZone.getDefault()
        return format.format(Date(millis))
    }

    /** "Today" for today, otherwise "EEE, MMM d". */
    fun formatRelativeDay(millis: Long): String =
        if (isToday(millis)) "Today" else weekdayMonthDayFormat.formatMillis(millis)

    /** "MMM d - MMM d" (or in the given format), or one date when both ends fall on the same day. */
    fun formatRange(fromMillis: Long, toMillis: Long, format: ThreadLocal<SimpleDateFormat> = monthDayFormat): String {
        val from = format.formatMillis(fromMillis)
        if (toMillis == 0L || isSameDay(fromMillis, toMillis)) return from
        return from + " - " + format.formatMillis(toMillis)
    }

    /** The time for today's messages, the date for older ones. */
    fun formatTimestamp(millis: Long): String =
        if (isToday(millis)) hourMinuteFormat.formatMillis(millis) else monthDayYearFormat.formatMillis(millis)

    fun formatDateWithToday(millis: Long): String =
        if (isToday(millis)) "Today " + hourMinuteFormat.formatMillis(millis) else dayMonthTimeFormat.formatMillis(millis)

    fun currentZoneOffset(): String = SimpleDateFormat("XXX", Locale.US).format(Date())

    // endregion

    // region ---- Durations ----

    /** "5 minutes ago", "2 days ago" ...; empty for a missing time. */
    fun formatTimeAgo(millis: Long?): String {
        if (millis == null || millis <= 0L) return ""
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    /** The time left until [millis]: "3 days", "5 hours", "20 minutes". */
    fun formatTimeUntil(millis: Long?): String {
        val left = ((millis ?: 0L) - System.currentTimeMillis()).coerceAtLeast(0L)
        val days = TimeUnit.MILLISECONDS.toDays(left)
        val hours = TimeUnit.MILLISECONDS.toHours(left)
        return when {
            days > 0 -> if (days == 1L) "1 day" else "$days days"
            hours > 0 -> if (hours == 1L) "1 hour" else "$hours hours"
            else -> TimeUnit.MILLISECONDS.toMinutes(left).toString() + " minutes"
        }
    }

    /** Hours of a duration in millis, with one decimal where needed ("1.5"). */
    fun formatHourValue(millis: Long): String {
        val hours = millis / 3_600_000.0
        return if (hours % 1.0 == 0.0) hours.toLong().toString() else String.format(Locale.US, "%.1f", hours)
    }

    /** A duration in millis as whole days ("3 days"). */
    fun formatDaysElapsed(millis: Long): String = TimeUnit.MILLISECONDS.toDays(millis).toString() + " days"

    /** A duration in millis as whole minutes. */
    fun formatDuration(millis: Long): Long = TimeUnit.MILLISECONDS.toMinutes(millis)

    /** "2h 15m" between two times in millis. */
    fun formatDurationBetween(fromMillis: Long, toMillis: Long): StringBuilder {
        val minutes = TimeUnit.MILLISECONDS.toMinutes((toMillis - fromMillis).coerceAtLeast(0L))
        return StringBuilder().append(minutes / 60).append("h ").append(minutes % 60).append("m")
    }

    /** The age of a load as a value and the largest unit that fits. */
    fun toValueUnit(ageMillis: Long): ValueUnit {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(ageMillis)
        return when {
            seconds < 60 -> ValueUnit(seconds.toInt(), ValueUnit.Unit.Seconds)
            seconds < 3_600 -> ValueUnit((seconds / 60).toInt(), ValueUnit.Unit.Minutes)
            seconds < 86_400 -> ValueUnit((seconds / 3_600).toInt(), ValueUnit.Unit.Hours)
            else -> ValueUnit((seconds / 86_400).toInt(), ValueUnit.Unit.Days)
        }
    }

    fun isOld(ageMillis: Long): Boolean = ageMillis > newLoadAgeMillis

    // endregion

    // region ---- Days ----

    fun isToday(millis: Long): Boolean = DateUtils.isToday(millis)

    private fun isSameDay(first: Long, second: Long): Boolean {
        val firstDay = Calendar.getInstance().apply { timeInMillis = first }
        val secondDay = Calendar.getInstance().apply { timeInMillis = second }
        return firstDay.get(Calendar.YEAR) == secondDay.get(Calendar.YEAR) && firstDay.get(Calendar.DAY_OF_YEAR) == secondDay.get(Calendar.DAY_OF_YEAR)
    }

    /** True when [millis] lies on an earlier day than today, so a new day has begun since. */
    fun isLaterDay(millis: Long): Boolean = millis < startOfToday().timeInMillis

    /** True when [millis] is at hour:minute:second of its day in the device's zone. */
    fun isAtTime(millis: Long, hour: Int, minute: Int, second: Int): Boolean {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.HOUR_OF_DAY) == hour && calendar.get(Calendar.MINUTE) == minute &&
            calendar.get(Calendar.SECOND) == second
    }

    /** Sets the calendar to the start of its day. */
    fun clearTime(calendar: Calendar): Calendar {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar
    }

    fun startOfToday(): Calendar = clearTime(Calendar.getInstance())

    fun copyAtStartOfDay(calendar: Calendar): Calendar = clearTime(calendar.clone() as Calendar)

    fun copyAtEndOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }

    /** Whole days from the start of today to the day of [millis] (negative for past days). */
    fun daysFromToday(millis: Long): Int {
        val day = clearTime(Calendar.getInstance().apply { timeInMillis = millis })
        return Math.round((day.timeInMillis - startOfToday().timeInMillis) / 86_400_000.0).toInt()
    }

    /** Whole days elapsed since [millis]. */
    fun daysSince(millis: Long): Int = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - millis).toInt()

    // endregion
}

/*
 * Enumerates hour metrics, each with a display label. The catalog's all() returns every constant
 * in declaration order as a new list.
 */
package app.loads

enum class HoursMetric(val label: String) {
    DRIVER_REMAINING("Drive Remaining"),
    SHIFT_REMAINING("Shift Remaining"),
    BREAK_UPCOMING("Break Upcoming"),
    CYCLE_REMAINING("Cycle Remaining"),
    HOURS_AVAILABLE_TODAY("Hours Available Today"),
    HOURS_AVAILABLE_TOMORROW("Hours Available Tomorrow");

    companion object HoursMetricCatalog {
        fun all(): List<HoursMetric> = HoursMetric.values().toList()
    }
}

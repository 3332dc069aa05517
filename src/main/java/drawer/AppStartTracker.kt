package drawer

import analytics.AnalyticsTracker2

/**
 * Sends the queued app-start analytics events at once.
 */
object AppStartTracker {

    fun flush() = AnalyticsTracker2.getInstance().flush()
}

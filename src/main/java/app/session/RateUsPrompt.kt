package app.session

import app.prefs.AppPrefs
import app.util.AppVersion
import app.util.AppLogger
import app.util.TimeFormatter
import loads.list.SourceType
import app.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * Manages display rules for the "Rate Us" dialog.
 *
 * The dialog is shown (or skipped) based on:
 * - The last rating result and the time since the prompt was last shown
 * - Session counter incremented on every session start
 * - Number of searches ([AppPrefs.getRateAppSearchCount]), reset on app version change
 */
object RateUsPrompt {

    /** Number of app sessions required before the prompt is eligible. */
    internal var minSessionCount = 19

    internal var ratingIntervalDays = 7

    init {
        EventBus.register(this)
    }

    /**
     * Returns true if the Rate Us dialog should be shown now.
     * Logs debug info about session count and interval timing on each call.
     */
    fun shouldShowRateDialog(): Boolean {
        val rateResult = AppPrefs.getRateAppResult()

        val sessionCounter = AppPrefs.getRateAppSessionCounter()
        val currentTime = System.currentTimeMillis()
        var rateAppLastTime = AppPrefs.getRateAppLastShown()

        // If user never answered "Rate" prompt, then use time when app was first launched
        if (rateAppLastTime == 0L) {
            // When no last-shown time is stored, the interval is measured from first launch.
            rateAppLastTime = AppPrefs.getAppFirstLaunched()
        }
        val intervalDaysTime = TimeUnit.DAYS.toMillis(ratingIntervalDays.toLong())
        // A positive value means the interval has not yet elapsed. For example, with 7 days and 2
        // days passed, 5 days remain.
        val remainigTime = intervalDaysTime - (currentTime - rateAppLastTime)

        // Rating condition
        var readyToRate: Boolean
        // Any result other than DEFAULT or FEEDBACK never shows the prompt.
        if (rateResult == SourceType.DEFAULT.code) {
            readyToRate = remainigTime <= 0 && sessionCounter >= minSessionCount
        } else if (rateResult == SourceType.FEEDBACK.code) {
            // After feedback, ask again only once the major or minor version has moved on
            val feedbackAppVersion = AppVersion.parse(AppPrefs.getRateAppLastVersion())
            val currentAppVersion = AppVersion.parse(AppPrefs.getSavedAppVersion())
            // A change in the patch number alone does not qualify.
            val newVersionIssued = (feedbackAppVersion.isMajorBehind(currentAppVersion) ||
                    feedbackAppVersion.isMinorBehind(currentAppVersion))
            readyToRate = newVersionIssued && remainigTime <= 0 && sessionCounter >= minSessionCount
        } else {
            readyToRate = false
        }

        // Search count condition
        val rateUsSearches = SettingsCache.infoSettings!!.rateUsSearches
        if (rateUsSearches != null) {
            // When a search limit is set, exceeding it blocks the prompt. A null limit leaves the
            // decision unchanged.
            readyToRate = if (AppPrefs.getRateAppSearchCount() <= rateUsSearches) readyToRate else false
        }

        AppLogger.logDebug("Time before Rate dialog=" + TimeFormatter.formatDaysElapsed(intervalDaysTime) + " Remaining=" + TimeFormatter.formatDaysElapsed(remainigTime))
        AppLogger.logDebug("Current sessionCounter=" + sessionCounter + " Target sessionCounter=" + minSessionCount)
        return readyToRate
    }

    fun onEvent(event: SessionTimer.SessionStartEvent) {
        // The counter grows by one on every session start and is never reset here.
        AppPrefs.setRateAppSessionCounter(AppPrefs.getRateAppSessionCounter() + 1)
    }

    fun getMinSessionCount(): Int = minSessionCount

    fun setRatingIntervalDays(ratingIntervalDays: Int) {
        this.ratingIntervalDays = ratingIntervalDays
    }

    fun setMinSessionCount(minSessionCount: Int) {
        this.minSessionCount = minSessionCount
    }

    fun onEventMainThread(event: AppVersionChecker.VersionChangedEvent) {
        // The search count starts over whenever the app version changes.
        AppPrefs.resetRateAppSearchCount()
    }
}

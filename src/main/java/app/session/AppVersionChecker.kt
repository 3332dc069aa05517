/*
 * Tracks app version changes and decides when to show an update prompt. On first use the object
 * registers on the event bus and records the first-launch time. checkForUpdate compares the
 * running version with the saved one and, on a real upgrade, posts a sticky VersionChangedEvent
 * and resets the prompt state. evaluateRatePrompt then compares the saved version against the
 * server's latest version, which arrives through the SystemInfoResult handler. Prompt timing is
 * counted in sessions from SessionTimer and stored with the update-snackbar preferences.
 */
package app.session

import analytics.AnalyticsTracker2
import app.auth.MembershipTier
import app.eventbus.EventBus
import app.job.SystemInfoJob
import app.prefs.AppPrefs
import app.result.BaseEvent
import app.ui.onboarding.ShownStatus
import app.util.AppUtils
import app.util.AppVersion
import app.util.PrefUtils

object AppVersionChecker {
    private var updateAvailable = false
    /**
     * Both limits count sessions: a shown prompt is hidden after at least 1 session, and it is
     * shown again only when more than 10 sessions have passed since the last one.
     */
    private const val minDaysSinceLast = 1
    private const val maxDaysBetweenPrompts = 10
    /**
     * Set from the server settings in onEventMainThread, and holds an empty string until then.
     */
    private var latestVersion = ""

    class VersionChangedEvent(private val oldVersion: AppVersion, private val newVersion: AppVersion) : BaseEvent() {
        fun getOldVersion(): AppVersion {
            return oldVersion
        }
    }

    init {
        EventBus.register(this)
        initFirstLaunch()
    }

    fun checkForUpdate() {
        val currentVersion: AppVersion = AppUtils.getCurrentVersion()
        val savedVersion: AppVersion = AppVersion.parse(AppPrefs.getSavedAppVersion())
        if (currentVersion != savedVersion) {
            AppPrefs.setSavedAppVersion(currentVersion.toString())
            // A saved version equal to AppVersion.ZERO counts as a fresh install, so only the new
            // version is written and no upgrade actions run.
            if (savedVersion != AppVersion.ZERO) {
                PrefUtils.putBoolean2("show_home_rate_guide", true)
                // Sticky, so subscribers that register later in startup still receive the old and
                // new versions.
                EventBus.postSticky(VersionChangedEvent(savedVersion, currentVersion))
                AppPrefs.setAppUpdateTime(System.currentTimeMillis())
                AppPrefs.setShowUpdateSnackbar(false)
                // Resetting the prompt session to -1 lets evaluateRatePrompt show the prompt at
                // once if the new version is still behind the latest.
                resetLastPromptDay()
                AppUtils.setCrashlyticsKey("updated_from", savedVersion.toString())
            }
        }
    }

    fun isUpdateAvailable(): Boolean {
        return updateAvailable
    }

    fun evaluateRatePrompt() {
        // No prompt logic runs while the tutorial is still to be shown or its state is unknown.
        if (AppPrefs.getTutorialState() == ShownStatus.SHOW || AppPrefs.getTutorialState() === ShownStatus.UNDEFINED) {
            return
        }
        val savedAppVersion = AppPrefs.getSavedAppVersion()
        val currentDay = SessionTimer.getSessionCount()
        val isPromptShown = AppPrefs.isShowUpdateSnackbar()
        val lastPromptDay = AppPrefs.getUpdateSnackbarSession()
        // Example: prompt shown at session 5 and now at session 6 gives 6 - 5 = 1 >= 1, so the
        // prompt is hidden and a Hide event is tracked.
        if (isPromptShown && currentDay - lastPromptDay >= minDaysSinceLast) {
            AnalyticsTracker2.getInstance().trackUpdatePopup("Hide")
            AppPrefs.setShowUpdateSnackbar(false)
        }
        updateAvailable = AppVersion.parse(savedAppVersion).isLessThan(AppVersion.parse(latestVersion))
        // -1 means no prompt since the last upgrade. Example: last prompt at session 5 and now at
        // session 16 gives 16 - 5 = 11 > 10, so the prompt is shown again and session 16 is
        // recorded.
        if (AppVersion.parse(savedAppVersion).isLessThan(AppVersion.parse(latestVersion)) &&
            (lastPromptDay == -1 || currentDay - lastPromptDay > maxDaysBetweenPrompts)) {
                setRatePromptDay(currentDay)
            }
    }

    private fun resetLastPromptDay() {
        AppPrefs.setUpdateSnackbarSession(-1)
    }

    private fun setRatePromptDay(day: Int) {
        AppPrefs.setShowUpdateSnackbar(true)
        AppPrefs.setUpdateSnackbarSession(day)
    }

    private fun initFirstLaunch() {
        val installationTime = AppPrefs.getAppFirstLaunched()
        // A zero first-launch time means no launch has been recorded yet, so the first and last
        // launch start out equal.
        if (installationTime == 0L) {
            val time = System.currentTimeMillis()
            AppPrefs.setAppFirstLaunched(time)
            AppPrefs.setAppLastLaunched(time)
        }
    }

    /**
     * Overwrites the last-launched time that initFirstLaunch seeds.
     */
    fun recordPromptTime() {
        AppPrefs.setAppLastLaunched(System.currentTimeMillis())
    }

    fun onEventMainThread(result: SystemInfoJob.SystemInfoResult) {
        if (result.isSuccessful) {
            with(result.response) {
                // settings is dereferenced with !!, so a successful result must carry settings.
                latestVersion = settings!!.latestVersion.orEmpty()

                // Runs after latestVersion is assigned, so the comparison uses the server's value.
                AppVersionChecker.evaluateRatePrompt()
                settings!!.inAppPurchase?.also { inAppPurchase ->
                    PrefUtils.putBoolean2("in_app_purchase", inAppPurchase.active)
                    MembershipTier.updateFromPurchases(inAppPurchase)
                }
                settings?.also { settings ->
                    settings.appodealKey?.also { appodealKey ->
                        AppPrefs.setAppodealKey(appodealKey)
                    }
                }
            }
        }
    }
}

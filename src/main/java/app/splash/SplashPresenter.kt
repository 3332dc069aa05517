/*
 * Drives the splash screen's startup sequence and decides when it may hand control to the app.
 * show() starts a chain of steps: an optional migration, then either an installation wait or the
 * background jobs (system info, A/B strategy, dynamic link) plus user loading. Some steps finish
 * directly, while others schedule jobs whose results come back through the EventBus
 * onEventMainThread handlers. Each step reports its tag through markJobDone into a six-tag
 * tracker, and the call that completes the set runs completeSplash, which reports analytics, tells
 * the view to finish and tears down listeners. Failures swap the progress layout for an error
 * layout, and a Play Services check can hold the flow behind an error dialog.
 */
package app.splash

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.CheckDeviceRequest
import com.dralerex.truckloads.jobs.response.info.InfoSettings
import com.dralerex.truckloads.manager.AbStrategy
import com.dralerex.truckloads.view.dev.ServerSpinnerFragment
import app.job.AddInstallationJob
import app.job.GetRefreshTokenJob
import app.job.JobScheduler
import app.job.MeJob
import app.job.MigrationJob
import app.job.SystemInfoJob
import app.device.DeviceIdStore
import app.facility.BookingRepository
import app.facility.StrategyRepository
import app.facility.StrategyRequest
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.profile.PhoneStep
import app.session.AppKeys
import app.session.ExperimentManager
import app.session.InstallationManager
import app.session.LocationSearchCoordinator
import app.session.RateUsPrompt
import app.session.ReferralManager
import app.session.SessionTimer
import app.session.SettingsCache
import app.session.TaskListManager
import app.session.TokenManager
import app.session.AdvertisingIdProvider
import app.session.AppVersionChecker
import app.session.UserSession
import app.booking.cache.BookingManager
import app.tags.TagTracker
import app.util.AppUtils
import app.ui.ViewUtils
import app.util.AppLogger
import app.util.DeviceInfo2
import app.util.EnumUtils
import app.util.GsonProvider
import app.util.NetworkUtils
import app.util.PrefUtils
import analytics.AnalyticsTracker2
import app.update.UpdateDialogHelper
import app.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Acts as the cancel listener for the Play Services error dialog, so cancelling that dialog
 * reaches onCancel and the view's onSplashCancel.
 */
class SplashPresenter(private val rootView: View, val splashView: SplashCallbacks) : DialogInterface.OnCancelListener {
    private val errorText: TextView = rootView.findViewById<TextView>(R.id.error_text)
    private val errorDescription: TextView = rootView.findViewById<TextView>(R.id.error_description)
    private val progressView: View = rootView.findViewById<View>(R.id.progressLayout)!!
    private val errorContainer: View = rootView.findViewById<View>(R.id.errorLayout)!!
    /**
     * Started when a chain run begins or is retried, and stopped on pause, on errors, on a Play
     * Services problem and in cleanup.
     */
    private val errorPanel = SplashPresenter2(rootView)
    /**
     * Holds the dev server picker so removeServerSpinner can later take out the same fragment
     * instance.
     */
    private var serverSpinner: ServerSpinnerFragment? = null
    /**
     * While true, the installation and system info results are ignored, so the chain stalls until
     * checkPlayServices sees a working Play Services again.
     */
    private var errorDialogShowing: Boolean = false
    private var firstCheck = true
    private val context: Context = rootView.context
    /**
     * The splash completes only after all six tags are recorded, one from each step, including the
     * dynamic link and A/B strategy steps.
     */
    private val jobQueue = TagTracker(mutableSetOf("SystemInfoJob", "MigrationJob",
            "MeJob", "InstantSearchTag", dynamicLinkTag, abStrategyTag))
    /**
     * Set from the latest instant search value and handed to onSplashFinish, so the view learns
     * what that search reported.
     */
    private var finishFlag: Boolean = false
    /**
     * Filled by the version change event and read by runMigrationOrContinue; while null, the
     * migration step counts as done at once.
     */
    private var migrationEvent: AppVersionChecker.VersionChangedEvent? = null
    /**
     * Once set by a failed compatibility check, show() does nothing and shouldFinish() reports
     * true.
     */
    private var compatibilityFailed = false
    private val disposables: CompositeDisposable  = CompositeDisposable()
    /**
     * Reported to analytics on completion as whether an error layout appeared during this run.
     */
    private var popupShown: Boolean = false
    /**
     * Seconds into the session at the first reported error or at completion; zero means not yet
     * stamped.
     */
    private var startTimeSeconds: Long = 0L

    init {
        // The retry button is optional in the layout, so a missing view just means no retry
        // handler.
        rootView.findViewById<View>(R.id.re_request_btn)?.setOnClickListener { v -> onRetryClicked(v) }
        // Dev overrides are applied before any step runs, so the rest of the chain already sees
        // them.
        handleDevIntent(splashView.getIntent())
        addServerSpinner()
    }

    companion object {
        private val dynamicLinkTag = "DynamicLinkJob"
        private val abStrategyTag = "AbStrategyJob"

        private val devSettingKey = "TLCommandLineSetting"
        private val devSettingOverrideKey = "TLCommandLineDevSetting"
    }

    fun isCompatibilityFailed(): Boolean {
        return compatibilityFailed
    }

    private fun completeSplash() {
        // A session with an access token but no refresh token gets one scheduled before the app
        // takes over.
        if (TokenManager.hasAccessToken() && !TokenManager.hasRefreshToken()) {
            JobScheduler.addJob(GetRefreshTokenJob())
        }
        // Resets this counter on every completed splash, so it counts from zero for each launch.
        PrefUtils.putInt3("est_revenue_popup_count", 0)
        // If showError already stamped the time, that earlier value is kept; otherwise the session
        // length is taken now, e.g. 4500 ms gives 4 seconds by integer division.
        if (startTimeSeconds == 0L) {
            startTimeSeconds = SessionTimer.sessionDurationMillis / 1000
        }
        AnalyticsTracker2.getInstance().trackSplashScreenResult(startTimeSeconds, popupShown)
        splashView.onSplashFinish(finishFlag)

        PhoneStep.onRefreshEvent()

        AppUtils.doNothing()
        // Runs last, after the view has been told to finish, and unregisters the bus so no later
        // job result reaches this presenter.
        cleanup()
    }

    private fun handleDevIntent(data: Intent?) {
        // Outside dev mode the launch intent is never read for settings.
        if (!AppUtils.isDevMode) {
            return
        }
        data?.let {
            var setting = it.getStringExtra(devSettingOverrideKey)
            // The extra may be absent, in which case DevSettings receives null.
            DevSettings.applySettings(setting)
        }
    }

    private fun parseInfoSettings(intent: Intent?): InfoSettings? {
        // Only a dev-mode launch can inject settings; the JSON is parsed by Gson, and malformed
        // text makes fromJson throw, which this method does not catch.
        if (intent != null && AppUtils.isDevMode) {
            val setting = intent.getStringExtra(devSettingKey)
            if (setting != null) {
                return GsonProvider.gson.fromJson(setting, InfoSettings::class.java)
            }
        }
        return null
    }

    private fun routeByToken() {
        val installationId = InstallationManager.getInstallationId()
        // With no installation id, the chain waits for the advertising id load and the
        // installation result event instead of starting jobs here.
        if (installationId.isNullOrEmpty()) {
            AdvertisingIdProvider.load()
        } else {
            // Same pair as the successful installation and session refresh handlers, so each route
            // ends in the same steps.
            startBackgroundJobs()
            loadUserData()
        }
    }

    private fun runMigrationOrContinue() {
        val event = migrationEvent
        if (event != null) {
            // The migration tag is recorded later by the MigrationResult handler, which then
            // continues with routeByToken.
            JobScheduler.addJob(MigrationJob(event.getOldVersion()));
        } else {
            markJobDone("MigrationJob")
            routeByToken()
        }
    }

    private fun startBackgroundJobs() {
        // System info reports back through its result event, while the A/B strategy and dynamic
        // link calls record their own tags.
        JobScheduler.addJob(SystemInfoJob());
        loadAbStrategy()
        resolveDynamicLink()
    }

    private fun loadUserData() {
        if (TokenManager.hasAccessToken()) {
            // The Me result handler records the MeJob tag and requests the FCM token.
            JobScheduler.addJob(MeJob())
        } else {
            // Without an access token there is no user to load, so the tag is recorded at once and
            // the token and task list requests run directly.
            markJobDone("MeJob")
            requestFcmToken()
            loadUserTags()
        }
    }

    private fun applySettings(settings: InfoSettings) {
        var infoSettings = settings
        val dev = parseInfoSettings(splashView.getIntent())
        if (dev != null) {
            // Dev values are merged on top of the server values; the upgrade URL below is still
            // read from the server settings, not the merged copy.
            infoSettings = InfoSettings.mergeSettings(settings, dev)
        }
        PrefUtils.putString3("upgrade_h5_url", settings.payUrl)
        SettingsCache.infoSettings = infoSettings
        // Missing or unparseable values fall back to 0 and leave the prompt's own defaults alone;
        // e.g. "5" sets a minimum of 5 sessions, while "abc" or "0" changes nothing.
        val minSessionCount = EnumUtils.parseIntOrDefault(infoSettings.rateAfterSessions, 0)
        val ratingIntervalDays = EnumUtils.parseIntOrDefault(infoSettings.rateDaysBeforeShow, 0)
        if (minSessionCount > 0) {
            RateUsPrompt.setMinSessionCount(minSessionCount)
        }

        if (ratingIntervalDays > 0) {
            RateUsPrompt.setRatingIntervalDays(ratingIntervalDays)
        }
        infoSettings.factoringRate?.let { AppPrefs.setFactoringRate(it) }
        ExperimentManager.registerExperiments(infoSettings)
        AppKeys.applyRemoteConfig(infoSettings.apiKeys)
        BookingRepository.reloadService()
    }

    fun removeServerSpinner() {
        if (AppUtils.isDevMode) {
            // Only dev mode added the spinner, so only dev mode removes it; serverSpinner must
            // have been set by addServerSpinner first.
            val activity = context as AppCompatActivity
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.remove(serverSpinner!!)
            transaction.commit()
        }
    }

    fun addServerSpinner() {
        // The cast runs before the dev-mode check, so the root view's context must be an
        // AppCompatActivity in every build.
        val activity = context as AppCompatActivity
        if (AppUtils.isDevMode) {
            // Reuses a picker already attached under its tag, such as one kept across activity
            // recreation, so a second one is not added.
            serverSpinner = activity.supportFragmentManager
                    .findFragmentByTag(ServerSpinnerFragment.getTagValue()) as ServerSpinnerFragment?
            if (serverSpinner == null) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                serverSpinner = ServerSpinnerFragment()
                transaction.add(android.R.id.content, serverSpinner!!, ServerSpinnerFragment.getTagValue())
                transaction.commit()
            }
        }
    }

    private fun showError(title: Int, desc: Int, buttonText: Int, snackbar: Boolean) {
        // Stamping the time here means completeSplash reports when the error appeared rather than
        // when the splash later finished.
        startTimeSeconds = SessionTimer.sessionDurationMillis / 1000
        errorContainer.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        errorText.setText(title)
        errorDescription.setText(desc)
        errorPanel.stop()
        popupShown = true

        // buttonText is used as the snackbar message; the offline errors pass false and show only
        // the layout.
        if (snackbar)
            Snackbar.make(rootView, buttonText, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Clears the recorded tags, so the next show() waits for all six again.
     */
    fun reset() {
        jobQueue.reset()
        finishFlag = false
        popupShown = false
        startTimeSeconds = 0L
    }

    /**
     * Starts the splash chain in full screen: the migration step first, then the installation,
     * system info, A/B strategy, dynamic link, user and instant search steps. After a failed
     * compatibility check the chain is not started again; shouldFinish() then closes the screen.
     */
    fun show() {
        // A failed compatibility check leaves the force update dialog in charge, so the chain is
        // not restarted behind it.
        if (compatibilityFailed) {
            return
        }
        ViewUtils.setFullscreen(context as Activity, true)
        progressView.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        // cleanup unregisters the bus, so a later show() must register again before any job result
        // arrives.
        if (!EventBus.isRegistered(this)) {
            registerBus()
        }
        errorPanel.start()
        runMigrationOrContinue()
    }

    fun onResume() {
        // Runs on every resume, so returning after the user fixes Play Services clears the
        // blocking flag.
        checkPlayServices()
    }

    /**
     * True once the force update screen was shown: coming back to the splash without updating
     * closes the app.
     */
    fun shouldFinish(): Boolean = compatibilityFailed

    fun onPause() {
        errorPanel.stop()
    }

    fun onExitFullScreen() {
        errorPanel.stop()
    }

    fun retryMigration() {
        // Restarts from the migration step; a stored version change event schedules the migration
        // job again.
        errorPanel.start()
        runMigrationOrContinue()
    }

    private fun requestFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                if (token != null) {
                    AppPrefs.setNewDeviceToken(token)
                    InstallationManager.pushToken(token)
                }
            }
        }
    }

    private fun onRetryClicked(view: View) {
        // With no network the click only shows the offline snackbar and the error layout stays.
        if (!hasNoNetwork()) {
            progressView.visibility = View.VISIBLE
            errorContainer.visibility = View.GONE
            // Resumes at the installation check, not at migration, since the migration tag was
            // already recorded before routing.
            routeByToken();
            errorPanel.start()
        }
    }

    private fun subscribeInstantSearch() {
        // An error, a value or completion each record the tag, so the splash is never held waiting
        // on this stream; the disposable is cleared in cleanup.
        val disposable = LocationSearchCoordinator.observeLocationSearch()
                .subscribeBy(
                        onError = { ex ->
                            AppLogger.debugWithThrowable("InstantSearchTag", "error", ex)
                            markJobDone("InstantSearchTag")
                        },
                        onNext = { v ->
                            finishFlag = v
                            markJobDone("InstantSearchTag")
                        },
                        onComplete = { markJobDone("InstantSearchTag") })
        disposables.add(disposable)
    }

    private fun loadAbStrategy() {
        // Dev builds prefer the id from DeviceIdStore, falling back to the installation id and
        // finally to an empty string.
        val deviceID: String = if (AppUtils.isDevMode) {
            DeviceIdStore.getInstallationId() ?: InstallationManager.getInstallationId() ?: ""
        } else {
            InstallationManager.getInstallationId() ?: ""
        }
        StrategyRepository.fetchStrategy(StrategyRequest(deviceId = deviceID))
                .subscribeBy(
                        onNext = { res ->
                            res.data?.let {
                                // A null or empty strategy map leaves the current A/B map
                                // unchanged.
                                if (it.isNotEmpty()) {
                                    AbStrategy.replaceAbMap(res.data!!)
                                }
                            }
                            markJobDone(abStrategyTag)
                        },
                        onError = {
                            markJobDone(abStrategyTag)
                        })
    }

    private fun resolveDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(splashView.getIntent())
                .addOnSuccessListener { pendingDynamicLinkData ->
                    pendingDynamicLinkData?.link?.toString()?.let { if (it.isNotEmpty()) PrefUtils.putString3("dynamic_link", it) }
                    // Reads the stored preference even when this launch brought no link, so a link
                    // saved on an earlier launch is handed over again.
                    ReferralManager.handleDeepLink(PrefUtils.getString4("dynamic_link"))
                    markJobDone(dynamicLinkTag)
                }
                .addOnFailureListener() { e -> onDynamicLinkFailure(e) }
    }

    private fun onDynamicLinkFailure(e: Exception) {
        AppLogger.warningWithThrowable("SplashPresenter", "getDynamicLink:onFailure", e)
        markJobDone(dynamicLinkTag)
    }

    fun markJobDone(tag: String) {
        // Once every tag is matched, further calls do nothing, so completeSplash runs at most once
        // until reset().
        if (jobQueue.allTagsMatched()) {
            return
        }
        jobQueue.recordTag(tag)
        if (jobQueue.allTagsMatched()) {
            completeSplash()
        }
    }

    fun registerBus() {
        try {
            EventBus.register(this)
        } catch (ex: Exception) {
            AppLogger.logThrowable(ex)
        }
    }

    fun checkDevice() {
        // Only a logged-in user's device is checked.
        val user = UserSession.isLoggedIn() && true
        if (!user) {
            return
        }

        kotlin.run {
            val userInfo = UserSession.getCurrentUser()
            val request = CheckDeviceRequest("1", userInfo?.email, DeviceInfo2.guid)
            TruckloadsApi.checkDevice(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response ->
                                if (response.code == 300) {
                                    // A response code of 300 asks the view to show this dialog;
                                    // every other code and any error leave the splash flow
                                    // untouched.
                                    splashView.showRelgoinDialog()
                                }
                            },
                            { e ->
                                e.printStackTrace()
                            })
        }
    }

    fun onEventMainThread(event: AddInstallationJob.AddInstallationResult) {
        // A visible Play Services dialog suspends this step; it is picked up again only by the
        // retry button or a later event.
        if (errorDialogShowing)
            return
        if (event.isSuccessful) {
            startBackgroundJobs()
            loadUserData()
        } else if (event.isNoConnection) {
            showError(R.string.offline_title, R.string.offline_snack_desc, R.string.offline_snack, false)
        } else {
            showError(R.string.no_connection_snack, R.string.no_connection_snack_desc, R.string.retry, true)
        }
    }

    fun checkPlayServices() {
        val gpsApi = GoogleApiAvailability.getInstance()
        val code = gpsApi.isGooglePlayServicesAvailable(context)
        // A working Play Services clears the dialog flag so job results are handled again.
        if (code == ConnectionResult.SUCCESS) {
            if (firstCheck) {
                firstCheck = false
            }
            errorDialogShowing = false
            return
        }

        if (!errorDialogShowing) {
            // The flag takes the dialog call's own result, so a dialog that could not be shown
            // does not block the chain.
            errorDialogShowing = gpsApi.showErrorDialogFragment(context as Activity, code, 1, this)
            if (gpsApi.isUserResolvableError(code)) {
                // Outside dev mode, a resolvable error is also reported with its code and both
                // Play Services versions as crash keys.
                if (!AppUtils.isDevMode) {
                    AppUtils.setCrashlyticsKey(AppUtils.gpsErrorCodeKey, code)
                    AppUtils.setCrashlyticsKey(AppUtils.gpsOldVersionKey, AppUtils.getGmsVersionCode())
                    AppUtils.setCrashlyticsKey(AppUtils.gpsNewVersionKey, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE)
                    AppLogger.logException(Exception("GooglePlayServices unrecoverable errorCode"))
                }
            }
            errorPanel.stop()
        }
    }

    fun hasNoNetwork(): Boolean {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Besides answering, this shows the offline snackbar as a side effect.
            Snackbar.make(rootView, R.string.offline_snack, Snackbar.LENGTH_LONG).show()
            return true
        }
        return false
    }

    fun cleanup() {
        errorPanel.stop()
        removeServerSpinner()
        // The bus is unregistered here and registered again only by show().
        EventBus.unregister(this)
        LocationSearchCoordinator.unregister()
        disposables.clear()
    }

    fun onEventMainThread(event: SystemInfoJob.SystemInfoResult) {
        if (errorDialogShowing)
            return
        if (event.isSuccessful) {
            event.response.settings?.let { applySettings(it) }
            SettingsCache.compatibility = event.response.compatibility
            // A missing compatibility block counts as a failure just like one that is not ok; in
            // that case the SystemInfoJob tag is never recorded, so the splash does not complete.
            if (SettingsCache.compatibility?.isOk != true) {
                compatibilityFailed = true
                UpdateDialogHelper.showForceUpdateDialog(context as Activity)
            } else {
                markJobDone("SystemInfoJob")
            }
            // Runs even after a failed compatibility check, so the instant search tag is recorded
            // either way.
            subscribeInstantSearch()
            refreshCaches()
        } else if (event.isNoConnection) {
            showError(R.string.offline_title, R.string.offline_snack_desc, R.string.offline_snack, false)
        } else {
            showError(R.string.no_connection_snack,
                    R.string.no_connection_snack_desc, R.string.retry, true)
        }
    }

    fun onEventMainThread(event: InstallationManager.SessionRefreshEvent) {
        // Continues the chain the same way as a successful installation result.
        startBackgroundJobs()
        loadUserData()
    }

    fun onEventMainThread(event: AppVersionChecker.VersionChangedEvent) {
        // Only stored; it takes effect if it arrives before show() or retryMigration runs the
        // migration step.
        migrationEvent = event
    }

    fun onEventMainThread(event: MigrationJob.MigrationResult) {
        // Recorded whatever the migration outcome was, and the chain moves on to routing.
        markJobDone("MigrationJob")
        routeByToken()
    }

    fun onEventMainThread(event: MeJob.MeResult) {
        // The analytics identity is updated only when the result carries a user.
        event.user?.let { AnalyticsTracker2.getInstance().updateUserIdentity(it) }
        markJobDone("MeJob")
        requestFcmToken()
    }

    private fun loadUserTags() {
        TruckloadsApi.fetchStatistics()
                .subscribe({ response ->
                    if (response.code == 200) {
                        // finished tasks are passed on with their status reset to "none"
                        val appTasks = response.data?.map { task ->
                            if (task.isFinished()) task.copy(finishStatus = "none") else task
                        } ?: emptyList()
                        TaskListManager.replaceTasks(appTasks)
                    }
                }, { e ->
                    AppLogger.debugWithThrowable("SplashPresenter", "fetchStatistics", e)
                })
    }

    override fun onCancel(dialog: DialogInterface) {
        // Called when the Play Services error dialog is cancelled, leaving the view to decide what
        // happens next.
        splashView.onSplashCancel()
    }

    private fun refreshCaches() {
        // Called only after a successful system info result.
        BookingManager.checkCanUse()
    }

}

/*
 * Drives the login screen: it validates input through LoginView, calls the API for password or
 * provider logins, and turns a returned token into a bus event plus a job that loads the user. On
 * a successful token response, a TokenJob.TokenResult is posted on EventBus and registerRequest
 * queues a MeJob tagged "login". Its MeJob.MeResult comes back through onEventMainThread, which
 * either finishes the login or decides whether to re-enable the button. registerBus must be called
 * before a login so that this result arrives. Certain response codes open a reactivation dialog
 * that retries the same call with reactivation turned on.
 */
package app.auth

import com.dralerex.truckloads.R
import app.job.JobScheduler
import app.job.MeJob
import app.job.TokenJob
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.DeviceInfo2
import app.util.NetworkUtils
import app.util.PrefUtils
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.jobs.request.TLLoginRequest
import com.dralerex.truckloads.jobs.response.Token
import io.reactivex.rxkotlin.subscribeBy
import events.AnalyticsEvent
import app.core.AppContextHolder
import app.eventbus.EventBus

class LoginPresenter(val view: LoginView) {

    
    private val helper: SnackbarHolder = SnackbarHolder(view)

    
    /**
     * Cancelled together with requestTag in cancelPending.
     */
    private var savedToken: TokenJob? = null

    
    /**
     * Holds the MeJob most recently queued by registerRequest so cancelPending can cancel it; each
     * new successful token replaces it.
     */
    private var requestTag: MeJob? = null

    
    /**
     * Last token result posted by the password login path; the provider path posts its own local
     * result instead.
     */
    private var pendingToken: TokenJob.TokenResult? = null

    
    companion object {

        private val TAG = "Truckloads.LoginPresenter"
    }

    /**
     * reactivation defaults to false and is true only on the retry started from the reactivation
     * dialog.
     */
    private fun performLogin(email: String, password: String, reactivation: Boolean? = null) {
        view.showProgress()
        val accessToken = AppPrefs.getNewDeviceToken()
        // The request carries the stored device token and the "password" grant type together with
        // the credentials.
        val passwordRequest = TLLoginRequest(email, password, accessToken, "password", reactivation ?: false)
        // Errors hide progress, record a failed login and re-enable the button; response codes are
        // handled in onNext.
        TruckloadsApi.loginTl(passwordRequest).subscribeBy(
            onError = {
                view.hideProgress()
                it.printStackTrace()
                
                AnalyticsTracker2.getInstance().trackLoginAction("login", view.getLoginWay(), false)
                view.setLoginEnabled(true)
            },
            onNext = {
                when(it.code) {
                    // Missing fields in data become 0 or empty strings instead of failing.
                    // Progress stays visible until the MeJob result reaches onEventMainThread.
                    200 -> {
                        AnalyticsTracker2.getInstance().trackLoginAction("login", view.getLoginWay(), true)
                        val token = Token(
                            it?.data?.expiresIn ?: 0,
                            it?.data?.refreshToken ?: "",
                            it?.data?.token ?: "",
                            0,
                            0)
                        pendingToken = TokenJob.TokenResult(token, it.code)
                        EventBus.post(pendingToken)
                        registerRequest()
                    }
                    // Code 900004 offers reactivation; confirming reruns this login as
                    // performLogin(email, password, true).
                    900004 -> {
                        view.hideProgress()
                        AppDialogs.showReactivateAccountDialog(view.getHostFragmentManager()) {
                            performLogin(email, password, true)
                        }
                    }
                    else -> {
                        // Any other code is handed to the view to show.
                        view.hideProgress()
                        view.showLoginError(it.code)
                    }
                }
            })
    }

    
    /**
     * Queues the user-details job with the tag "login", which onEventMainThread filters on, and
     * keeps it for cancelPending.
     */
    private fun registerRequest() {
        val job = MeJob("login")
        requestTag = job
        JobScheduler.addJob(job)
    }

    
    private fun validateAndLogin() {
        // A non-null invalid view stops the login, records a validation error and highlights that
        // view.
        if (view.getInvalidView() != null) {
        	AnalyticsTracker2.getInstance().trackLoginPrompt(AnalyticsEvent.ValidationError)
        	view.showValidationErrors(view.getInvalidView())
            return
        }

        // The network check comes after validation, so users who are offline still see field
        // errors first.
        if (NetworkUtils.isNetworkAvailable()) {
            // The value from getAccessToken is sent as the password argument.
            performLogin(view.getEmail(), view.getAccessToken())
        } else {
            view.showNoNetwork()
        }
    }

    /**
     * Checks the account on the server and logs in with the returned token.
     * @param userId used again when the account is reactivated
     * @param accessToken token of the login provider
     * @param loginWay how the user signs in
     * @param reactivate whether an inactive account should be reactivated
     */
    fun loginWithUserId(userId: String, accessToken: String, loginWay: String, reactivate: Boolean? = false) {
        // Sends the provider token, the login way, a fixed "phone" value, the device guid and the
        // reactivation flag.
        TruckloadsApi.checkAccount(accessToken, loginWay, "phone", DeviceInfo2.guid, reactivate ?: false).subscribeBy(
            onError = {
                view.hideProgress()
                AnalyticsTracker2.getInstance().trackLoginAction("login", view.getLoginWay(), false)
                it.printStackTrace()
            },
            onNext = {
                when(it.code) {
                    200 -> {
                        // With code 200, a token in data logs in directly. Without one, progress
                        // is hidden, and if data carries an email the account chooser opens with
                        // it and with the identity (empty if missing).
                        if (it.data?.token != null) {
                            val token = Token(
                                it?.data?.expiresIn ?: 0,
                                it?.data?.refreshToken ?: "",
                                it?.data?.token ?: "", 0, 0
                            )
                            // Unlike the password path, this result is not stored in pendingToken.
                            val result = TokenJob.TokenResult(resultCode = 200)
                            result.token = token
                            EventBus.post(result)
                            registerRequest()
                        } else {
                            view.hideProgress()
                            it.data?.email?.let { email ->
                                view.showAccountChooser(email, it.data?.identity ?: "", loginWay)
                            }
                        }
                    }
                    // Code 410 offers reactivation and retries this call with reactivate set to
                    // true, reusing the same userId and provider token.
                    410 -> {
                        view.hideProgress()
                        AppDialogs.showReactivateAccountDialog(view.getHostFragmentManager()) {
                            loginWithUserId(userId, accessToken, loginWay, true)
                        }
                    }
                    else -> {
                        // Other codes hide progress and record a failed login without showing an
                        // error.
                        view.hideProgress()
                        AnalyticsTracker2.getInstance().trackLoginAction("login", view.getLoginWay(), false)
                    }
                }
            }
        )
    }

    /**
     * Cancels any pending requests.
     */
    fun cancelPending() {
        // Either field may be null when no job has been queued; both are passed as they are.
        JobScheduler.cancelJob(savedToken)
        JobScheduler.cancelJob(requestTag)
    }

    /**
     * Handles the result of the login user request posted on the event bus.
     */
    fun onEventMainThread(event: MeJob.MeResult) {
        try {
            when {
                // Only results tagged "login" are handled; other MeJob results are ignored.
                event.tag == "login" -> {
                    if (event.isSuccessful) {
                        // The view is told first, then the user and the last used email are saved,
                        // verifyDotAndMc runs and the tracker identity is updated.
                        view.onLoginSuccess()
                        // If it's a login request, save the user details.
                        AppPrefs.setUser(event.user)
                        PrefUtils.putString3(AppContextHolder.getContext().getString(R.string.last_used_email), view.getEmail())
                        AppUtils.verifyDotAndMc()
                        //Updating Tracker user data
                        AnalyticsTracker2.getInstance().updateUserIdentity(event.user)
                    } else {
                        view.hideProgress()
                        // The button is re-enabled only when the failure is an unknown error.
                        view.setLoginEnabled(event.isUnknownError)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in these steps is logged, and the button state again follows
            // isUnknownError.
            AppLogger.logThrowable(e)
            view.setLoginEnabled(event.isUnknownError)
        }
    }

    /**
     * Must be called before onEventMainThread can receive MeJob results; pair it with
     * unregisterBus.
     */
    fun registerBus() {
    	EventBus.register(this)
    }

    fun unregisterBus() = EventBus.unregister(this)

    /**
     * Validates the input and logs in.
     */
    fun onLoginClicked() = validateAndLogin()
}

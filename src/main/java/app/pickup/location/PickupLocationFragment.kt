/*
 * Drives the onboarding step that gets a pickup location, and calls nextListener once a location
 * is stored or delivered. If no pickup location is stored in the home filter, it shows a rationale
 * dialog, or requests location permission and settings, then starts location updates under a
 * timeout. Permission results, settings results and location updates come back as bus events to
 * the onEventMainThread handlers. The fields locationRequested, timerTask, snackbar and
 * permissionDeniedBefore carry state between these callbacks. When no location can be obtained, it
 * opens LocationSearchFragment so the user can search for one instead.
 */
package app.pickup.location

import android.content.IntentSender
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.view.common.BaseActivity
import com.dralerex.truckloads.view.welcome.OnboardingActivity
import analytics.AnalyticsTracker2
import app.binding.DetailPanelBinding6
import app.format.LocationUtils
import app.prefs.AppPrefs
import app.session.LocationProvider
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.eventbus.EventBus
import app.navigation.Navigator
import app.base.BaseFragment
import app.ui.onboarding.LocationSearchFragment
import welcome.WelcomeLocationDialog
import java.util.Timer
import java.util.TimerTask

class PickupLocationFragment : BaseFragment(), WelcomeLocationDialog.Parent {

    companion object Factory {
        /**
         * The listener is set only through this factory, and every successful path calls it to
         * leave the step.
         */
        fun create(nextListener: () -> Unit): PickupLocationFragment {
            return PickupLocationFragment().apply { this.nextListener = nextListener }
        }
    }

    private var binding: DetailPanelBinding6? = null

    private var nextListener: (() -> Unit)? = null

    //region Timer
    private val timer = Timer()
    private var timerTask: TimerTask? = null
    //endregion

    private var snackbar: Snackbar? = null
    /**
     * True from the moment location updates start until requestCurrentLocation runs. It stops a
     * second wait from being scheduled and makes the location-event handler ignore updates it did
     * not ask for.
     */
    private var locationRequested = false
    /**
     * Holds the rationale flag from the previous denial, so a later denial without a rationale can
     * be told apart from the first one.
     */
    private var permissionDeniedBefore = false

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DetailPanelBinding6.inflate(inflater!!, container, false)
        bindClickListeners()
        setupToolbar()
        return binding?.root
    }

    private fun bindClickListeners() {
        AnalyticsTracker2.getInstance().trackShareLocationView()

        binding?.textFourth?.setOnClickListener {
            if (hasPickupLocation()) {
                nextListener?.invoke()
            } else {
                checkPickupAndRequest(true)
            }
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.let { toolbar ->
            val navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left_icon)!!
            val color = ContextCompat.getColor(requireContext(), R.color.main)
            navigationIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            toolbar.setNavigationIcon(navigationIcon)
            toolbar.setNavigationOnClickListener { navigateBack() }
        }
    }

    fun hasPickupLocation(): Boolean {
        val homeFilter = AppPrefs.loadHomeFilter()
        return homeFilter.customPickupLocation != null ||
                homeFilter.currentPickupLocation != null
    }

    /**
     * With needRequestLocation true, a held coarse permission goes straight to the location
     * checks, and a missing one opens the dialog so that Done asks for permission. With false, an
     * enabled location service reads the cached fix at once, and a disabled one opens the dialog
     * so that Done runs the settings check.
     */
    fun checkPickupAndRequest(needRequestLocation: Boolean) {
        val homeFilter = AppPrefs.loadHomeFilter()

        if (homeFilter.currentPickupLocation != null || homeFilter.customPickupLocation != null) {
            nextListener?.invoke()
        } else {
            if (needRequestLocation) {
                if (LocationUtils.hasCoarsePermission()) {
                    checkLocationPermission()
                } else {
                    showPermissionRationale(needRequestLocation)
                }
            } else if (LocationUtils.isLocationEnabled(requireActivity())) {
                requestCurrentLocation()
            } else {
                showPermissionRationale(needRequestLocation)
            }
        }
    }

    private fun checkLocationPermission() {
        if (LocationUtils.isLocationEnabled(requireActivity())) {
            scheduleLocationTimeout()
        } else {
            requestLocationSettings()
        }
    }

    /**
     * Starts a race between the first location event and the timer, and whichever comes first
     * stops the updates and reads the last known location. The early return keeps a repeated call
     * from starting a second timer.
     */
    private fun scheduleLocationTimeout() {
        if (locationRequested) {
            return
        }

        locationRequested = true

        showLoading()
        LocationProvider.getInstance().startLocationUpdates()

        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the UI work is posted to the main
                // thread.
                activity?.runOnUiThread {
                    // The fragment may have been detached while the timer was pending.
                    if (activity != null) {
                        hideLoading()
                        LocationProvider.getInstance().stopLocationUpdates()
                        requestCurrentLocation()

                        dismissLoading()
                    }
                }
            }
        }
        timerTask = task

        timer.schedule(task, getTimeoutMillis())
    }

    private fun getTimeoutMillis(): Long {
        // Gives 1 000 ms in dev mode and 30 000 ms otherwise.
        return if (AppUtils.isDevMode) 1000 else 30000
    }

    private fun requestCurrentLocation() {
        // Clearing the flag here means a location event that arrives late is ignored.
        locationRequested = false

        val location = LocationProvider.getInstance().lastKnownLocation
        if (location != null) {
            deliverLocation(Pickup.MyLocation, null, location)
        } else {
            showWelcomeScreen()
        }
    }

    /**
     * The location is passed on only when the host is OnboardingActivity, but nextListener still
     * runs for any attached host.
     */
    fun deliverLocation(pickupType: Pickup, address: LocationAddress?, location: Location?) {
        if (activity == null) {
            return
        }
        if (activity is OnboardingActivity) {
            (activity as OnboardingActivity).locationFound(pickupType, address, location)
        }
        nextListener?.invoke()
    }

    fun showWelcomeScreen() {
        hideLoading()

        snackbar?.dismiss()
        dismissLoading()

        val fm = parentFragmentManager
        val transaction = fm.beginTransaction()
        val welcomePickupLocationFragment =
            LocationSearchFragment()
        // Replaces the shared container and adds the change to the back stack, so pressing back
        // returns to this fragment.
        transaction.replace(
            R.id.frame_container, welcomePickupLocationFragment,
            "WelcomePickupLocationFragment"
        )
        transaction.addToBackStack(null)
        // Allows the commit after state is saved, because async timer, settings and bus callbacks
        // can reach this point late.
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bus registration lasts from onCreate to onDestroy, which is wider than the view's
        // lifetime.
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        // Cancels the timer so no pending timeout fires after destruction.
        timer.cancel()
    }

    fun showPermissionRationale(needRequestLocation: Boolean) {
        AppDialogs.showWelcomeLocationDialog(this, needRequestLocation)
    }

    override fun onWelcomeLocationCancel() {
        showWelcomeScreen()
    }

    /**
     * With true, runtime permissions are requested and the answer returns as a PermissionResult
     * event. With false, the settings check runs instead.
     */
    override fun onWelcomeLocationDone(needRequestLocation: Boolean) {
        if (needRequestLocation) {
            LocationUtils.requestLocationPermissions(requireActivity())
        } else {
            requestLocationSettings()
        }
        snackbar?.dismiss()
    }

    fun onEventMainThread(event: BaseActivity.PermissionResult) {
        // Only results with request code 9 are handled here.
        if (event.requestCode == 9) {
            // A true isCoarseLocationDenied continues to the location checks. A false one logs
            // "never" and chooses between the snackbar and the search screen.
            if (event.isCoarseLocationDenied) {
                AnalyticsTracker2.getInstance().trackShareLocationResult("allowed_android")

                checkLocationPermission()
            } else {
                AnalyticsTracker2.getInstance().trackShareLocationResult("never")

                val rationale = LocationUtils.shouldShowLocationRationale(requireActivity())
                // Suppose the first denial has a rationale, so permissionDeniedBefore becomes
                // true. If the next denial has no rationale, the preference is set, the snackbar
                // appears and the search screen is skipped. Once set, the preference stays set for
                // later denials.
                if (permissionDeniedBefore && !rationale) {
                    AppPrefs.setShowOnboardingLocationSnackbar(true)
                } else {
                    permissionDeniedBefore = rationale
                }

                val showOnboardingLocationSnackbar = AppPrefs.isShowOnboardingLocationSnackbar()
                showLocationSnackbar(showOnboardingLocationSnackbar)
                if (!showOnboardingLocationSnackbar) {
                    showWelcomeScreen()
                }
            }
            // Logs the granted flag for every code-9 result, whichever branch ran.
            AnalyticsTracker2.getInstance().properties.permissionEvents.logPermissionResult(event.granted)
        }
    }

    fun showLocationSnackbar(showOnboardingLocationSnackbar: Boolean) {
        if (showOnboardingLocationSnackbar) {
            // The snackbar is kept so that showWelcomeScreen or onWelcomeLocationDone can dismiss
            // it later.
            snackbar = Navigator.showSnackbar(this, R.string.enable_gps)
            dismissLoading()
        }
    }

    fun onEventMainThread(event: BaseActivity.ActivityResultEvent) {
        // If there is no cached fix yet, it waits for updates under the timeout; otherwise it uses
        // the cached fix directly.
        if (event.granted) {
            AnalyticsTracker2.getInstance().properties.permissionEvents.logEvent("turn on")

            if (LocationProvider.getInstance().lastKnownLocation == null) {
                scheduleLocationTimeout()
            } else {
                requestCurrentLocation()
            }
        } else {
            AnalyticsTracker2.getInstance().properties.permissionEvents.logEvent("cancel")
            showWelcomeScreen()
        }
    }

    fun onEventMainThread(event: LocationProvider.LocationEvent) {
        AppLogger.logDebug("location is changed $locationRequested")

        // Events are acted on only while a wait is pending. The timer task is cancelled so the
        // timeout cannot run requestCurrentLocation a second time.
        if (locationRequested) {
            timerTask?.cancel()
            timerTask = null
            hideLoading()
            LocationProvider.getInstance().stopLocationUpdates()
            requestCurrentLocation()
            dismissLoading()
        }
    }

    fun showLoading() {
        AppDialogs.showProgressDialog(
            this,
            getString(R.string.message_retrieving_location)
        )
    }

    fun hideLoading() {
        // Hides the progress dialog that showLoading opened.
        AppDialogs.hideProgressDialog2(activity)
    }

    fun dismissLoading() {
        // Despite its name, this closes the welcome location dialog, and only while the fragment
        // is attached.
        activity?.let { AppDialogs.hideWelcomeLocationDialog(this) }
    }

    private fun requestLocationSettings() {
        LocationUtils.checkLocationSettings { locationSettingsResult ->
            val status = locationSettingsResult.status
            // SUCCESS reads the cached location. RESOLUTION_REQUIRED opens the system dialog,
            // whose outcome arrives as an ActivityResultEvent. A failed send or any other code
            // falls back to the search screen.
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    requestCurrentLocation()
                }

                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    // Show the dialog by calling startResolutionForResult().

                    resolveLocationSettings(status)

                    AnalyticsTracker2.getInstance().properties.permissionEvents.logStep("3 allow access to location")
                } catch (e: IntentSender.SendIntentException) {
                    AppLogger.logException(e)
                    showWelcomeScreen()
                }
                else -> showWelcomeScreen()
            }
        }
    }

    /**
     * Uses request code 9, the same code the permission handler filters on. It does nothing when
     * the fragment is detached.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun resolveLocationSettings(status: Status) {
        if (activity != null) {
            status.startResolutionForResult(activity!!, 9)
        }
    }
}

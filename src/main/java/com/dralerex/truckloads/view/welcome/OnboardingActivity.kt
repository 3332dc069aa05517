/*
 * Runs the first-launch tutorial. It hosts the onboarding fragment, then writes the user's choices
 * into the stored home filter, marks the tutorial as shown, records the filter as a recent search
 * and finishes with RESULT_OK. This happens either through locationFound or through
 * skipOnboarding. Separately, each onCreate starts a background task. That task settles on a
 * device id, stores it under "device_id", and then asks the API for the user's title. The title is
 * saved under "user_title" once the response arrives on the main thread.
 */
package com.dralerex.truckloads.view.welcome

import android.app.Activity
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import analytics.AnalyticsTracker2
import app.facility.TruckloadsApi
import app.pickup.location.OnboardingFragment
import app.prefs.AppPrefs
import app.session.RecentSearches
import app.ui.ViewUtils
import app.util.PrefUtils
import app.util.DeviceInfo2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.common.BaseActivity
import io.reactivex.schedulers.Schedulers
import app.ui.onboarding.ShownStatus
import io.reactivex.android.schedulers.AndroidSchedulers

class OnboardingActivity : BaseActivity() {

    /**
     * Saved and restored across recreation; OnboardingPage has a single value, so this is always
     * REGISTER.
     */
    private var currentPage: OnboardingPage = OnboardingPage.REGISTER
    /**
     * Read from the launching intent (default 0) and passed on to the fragment.
     */
    private var signUpType: Int = 0

    /**
     * Both location arguments are optional; applyPickup reads currentLocation only for MyLocation
     * and pickupLocation only for CustomLocation.
     */
    fun locationFound(
            pickupType: Pickup,
            pickupLocation: LocationAddress? = null,
            currentLocation: Location? = null
    ) {
        applyPickup(pickupType, pickupLocation, currentLocation)
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        // applyPickup has already saved the home filter, so reloading it here records the recent
        // search with the new pickup applied.
        RecentSearches.addFilter(AppPrefs.loadHomeFilter(), true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun applyPickup(
            pickupType: Pickup,
            pickupLocation: LocationAddress?,
            currentLocation: Location?
    ) {
        val filter = AppPrefs.loadHomeFilter()
        // The chosen location type is also written into the tutorial-exit analytics properties.
        val searchTutorialExit = AnalyticsTracker2.getInstance().properties.searchTutorialExit
        when (pickupType) {
            Pickup.MyLocation -> {
                filter.currentPickupLocation = currentLocation
                searchTutorialExit.locationType = "current location"
            }
            Pickup.CustomLocation -> {
                filter.customPickupLocation = pickupLocation
                searchTutorialExit.locationType = "set manually"
            }
            else -> Unit
        }
        // Any other pickup type leaves both stored locations as they were and records only the
        // type.
        filter.pickupType = pickupType
        AppPrefs.setHomeFilter(filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.Tutorial)

        signUpType = intent.getIntExtra("sign_up_type", 0)
        // A missing "source" extra counts as "first_download".
        val source = intent.getStringExtra("source") ?: "first_download"

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(
                            R.id.fragment_container,
                            OnboardingFragment.newInstanceForSignUp(signUpType, source, ""),
                            "WelcomeFragment"
                    )
                    .commit()
        }

        ViewUtils.setFullscreen(this, false)
        loadDeviceId()
    }

    private fun loadDeviceId() {
        LoadDeviceIdTask().execute()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_CURRENT_PAGE, currentPage)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The key is always written in onSaveInstanceState, so the cast expects an OnboardingPage
        // to be present.
        currentPage = savedInstanceState[EXTRA_CURRENT_PAGE] as OnboardingPage
    }

    fun skipOnboarding() {
        // Skipping sets the equipment list to Van only and leaves the pickup settings untouched.
        val equipment = listOf(Equipment.Van)

        val filter = AppPrefs.loadHomeFilter()
        filter.equipmentList = equipment
        AppPrefs.setHomeFilter(filter)
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        RecentSearches.addFilter(AppPrefs.loadHomeFilter(), true)
        setResult(Activity.RESULT_OK)
        finish()
    }

    enum class OnboardingPage {
        REGISTER
    }

    // region Companion Object

    companion object {
        const val EXTRA_CURRENT_PAGE = "EXTRA_CURRENT_PAGE"
    }

    private class LoadDeviceIdTask : AsyncTask<Void, Void, String?>() {

        override fun doInBackground(vararg params: Void): String {
            try {
                // A stored test UUID takes the place of the device id
                val testUuid = PrefUtils.getString4("test_uuid")
                if (!testUuid.isNullOrEmpty()) {
                    return PrefUtils.getString4("test_uuid")
                }

                // A new id is read first; a non-empty stored id replaces it only when the new one
                // is empty. A fresh id is created only if both are empty.
                var newDeviceId = DeviceInfo2.readDeviceId(TruckloadsApplication.getInstance())
                val storedDeviceId =
                    PrefUtils.getString3(
                        "device_id", newDeviceId
                    )
                if (storedDeviceId != null && TextUtils.isEmpty(
                        newDeviceId
                    ) && storedDeviceId != newDeviceId && TextUtils.isEmpty(
                        newDeviceId
                    ) && !TextUtils.isEmpty(storedDeviceId)
                ) {
                    newDeviceId = storedDeviceId
                    DeviceInfo2.saveDeviceId(
                        newDeviceId,
                        TruckloadsApplication.getInstance()
                    )
                }
                if (TextUtils.isEmpty(newDeviceId)) {
                    newDeviceId =
                        DeviceInfo2.createDeviceId(TruckloadsApplication.getInstance())
                }
                // Every path returns a non-null String, with "" after a caught exception, which is
                // what the !! in onPostExecute relies on.
                return newDeviceId.orEmpty()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        override fun onPostExecute(deviceId: String?) {
            super.onPostExecute(deviceId)
            PrefUtils.putString3("device_id", deviceId)
            // The title request goes out even when the id is empty.
            fetchUserTitle(deviceId!!)
        }

        private fun fetchUserTitle(deviceId: String) {
            // The request runs on the io scheduler and the result is handled on the main thread;
            // an error is only printed, so "user_title" stays unchanged.
            TruckloadsApi
                    .getTitle(deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        PrefUtils.putString3("user_title", it.title)
                    }, {
                        it.printStackTrace()
                    })
        }
    }
// endregion
}

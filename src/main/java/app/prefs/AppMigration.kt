/*
 * Brings stored preferences and session data forward from an older installed version, one step per
 * version threshold. migrate checks oldVersion against each threshold in ascending order, so an
 * install several versions behind runs every step it missed. Later steps see what earlier ones
 * wrote, such as the home filter created for 1.13.0 and adjusted for 1.14.2. The last step moves
 * encrypted tokens from the raw default_settings file into AuthPrefs, which wraps that same file.
 * clearSessionData nulls the stored home filter, user and both tokens.
 */
package app.prefs

import android.content.Context

import app.session.TokenManager
import app.session.UserSession

import app.util.AppVersion
import app.util.DeviceInfo2
import app.util.MessageReporter
import app.util.PbeCrypto

import com.dralerex.truckloads.model.experiment.ExperimentLocalData
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.TripLength

import java.io.FileNotFoundException

import app.core.AppContextHolder

import app.ui.onboarding.ShownStatus

import session.LegacySessionMigrator

class AppMigration(private val oldVersion: AppVersion) {

    @Throws(FileNotFoundException::class)
    fun migrate() {
        // Drops the old zip key, then resets dropoff to anywhere with TripLength.Any's minimum and
        // maximum, and pickup to the device location.
        if (oldVersion.isLessThan(version1_10_1)) {
            AppPrefs.removePref("DROP_OFF_CITY_ZIP")
            AppPrefs.setDropOff(Dropoff.Anywhere)
            val tripLength = TripLength.Any
            AppPrefs.setDropOffTripLengthMin(tripLength.minLength)
            AppPrefs.setDropOffTripLengthMax(tripLength.maxLength)
            AppPrefs.setPickUp(Pickup.MyLocation)
        }
        if (oldVersion.isLessThan(version1_13_0)) {
            @Suppress("DEPRECATION")
            AppPrefs.setHomeFilter(Filter.createFilterFromSettingsForMigration())
        }
        if (oldVersion.isLessThan(version1_14_0)) {
            LegacySessionMigrator().migrate()
        }
        // A home-location pickup with no saved home location falls back to MyLocation, so the
        // stored filter does not refer to a location that was never set.
        if (oldVersion.isLessThan(version1_14_2)) {
            val filter = AppPrefs.loadHomeFilter()
            if (filter.pickupType == Pickup.HomeLocation) {
                if (AppPrefs.getHomeLocation() == null) {
                    filter.pickupType = Pickup.MyLocation
                    AppPrefs.setHomeFilter(filter)
                }

            }
        }
        if (oldVersion.isLessThan(version1_18_0)) {
            // Carries the old boolean tutorial flag over to the ShownStatus state; a tutorial not
            // yet shown keeps whatever state it has.
            if (AppPrefs.isTutorialShown()) {
                AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
            }
        }
        if (oldVersion.isLessThan(version1_19_1)) {
            AppPrefs.setExperiments(ExperimentLocalData())
        }
        // Decrypt the tokens stored in default_settings and save them through AuthPrefs
        if (oldVersion.isLessThan(version1_22_0)) {
            // Both tokens stay null if reading or decrypting fails; a SecurityException also sends
            // the logout message.
            var token: String?
            var refreshToken: String?
            try {
                val settings = AppContextHolder.getContext().getSharedPreferences("default_settings", Context.MODE_PRIVATE)
                token = PbeCrypto.decrypt(settings.getString("token", null), DeviceInfo2.guid)
                refreshToken = PbeCrypto.decrypt(settings.getString("refresh_token", null), DeviceInfo2.guid)
            } catch (e: Exception) {
                token = null
                refreshToken = null
                if (e is SecurityException) {
                    MessageReporter.report(LOGOUT_MESSAGE)
                }
            }

            // With a signed-in user, a missing token clears the session tokens, otherwise both
            // values are written through AuthPrefs, a null refresh token included; with no current
            // user nothing is written.
            if (UserSession.getCurrentUser() != null && token == null) {
                TokenManager.clearTokens()
            } else if (UserSession.getCurrentUser() != null && token != null) {
                AuthPrefs.putString("token", token)
                AuthPrefs.putString("refresh_token", refreshToken)
            }
        }
    }

    fun clearSessionData() {
        AppPrefs.setHomeFilter(null)
        AppPrefs.setUser(null)
        AuthPrefs.setRefreshToken(null)
        AuthPrefs.setToken(null)
    }

    companion object {
        private val version1_10_1 = AppVersion.parse("1.10.1")
        private val version1_13_0 = AppVersion.parse("1.13.0")
        private val version1_14_0 = AppVersion.parse("1.14.0")
        private val version1_14_2 = AppVersion.parse("1.14.2")
        private val version1_18_0 = AppVersion.parse("1.18.0")
        private val version1_19_1 = AppVersion.parse("1.19.1")
        private val version1_22_0 = AppVersion.parse("1.22.0")

        private val LOGOUT_MESSAGE = "Logout because denied READ_PHONE_STATE"
    }
}

/*
 * Resolves a device identifier and keeps it in memory and in preferences, preferring the Google
 * Play advertising ID and falling back to the Android ID. load() runs the lookup on the RxJava io
 * scheduler. It then stores the result, persists it as the unique ID, asks InstallationManager to
 * ensure an installation exists, and tags crash reports with it. Until load() delivers,
 * getAdvertisingId() returns the value saved by an earlier run, which may be null.
 */
package app.session

import io.reactivex.schedulers.Schedulers
import app.core.AppContextHolder
import app.prefs.AppPrefs
import app.util.AppUtils
import app.util.AppLogger
import app.util.DeviceInfo2
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.Observable
import java.io.IOException

object AdvertisingIdProvider {
    /**
     * Seeded from preferences when the object is first used, so an earlier run's ID can be read
     * before the async lookup finishes.
     */
    private var advertisingId: String? = AppPrefs.getUniqueId()

    @Throws(GooglePlayServicesNotAvailableException::class, GooglePlayServicesRepairableException::class, IOException::class)
    private fun fetchAdvertisingId(): String? {
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.getContext())

        // An ID made only of zeros and dashes is not usable, fall back to the device ID
        advertisingIdInfo?.id?.run {
            // For example "00000000-0000-0000-0000-000000000000" fails this check, and the Android
            // ID is returned instead.
            if (!isNullOrEmpty() && !all { c -> c == '-' || c == '0' }) {
                return this
            }
        }
        return DeviceInfo2.getAndroidId()
    }

    fun fetchAsync(): Observable<String?> {
        // fromCallable defers the blocking Play Services call until subscription, and its checked
        // exceptions go to the subscriber's error handler.
        return Observable.fromCallable { fetchAdvertisingId() }.subscribeOn(Schedulers.io())
    }

    fun load() {
        // The error handler is empty, so a failed lookup leaves the previous ID in place.
        fetchAsync().subscribe({ advertisingId ->
            AppLogger.logDebug("Advertising ID = $advertisingId")
            AdvertisingIdProvider.setAdvertisingId(advertisingId)
            AppPrefs.setUniqueId(AdvertisingIdProvider.getAdvertisingId())
            // Must follow setAdvertisingId: with no installation yet, ensureInstallation reads the
            // ID through getAdvertisingId and throws if it is null.
            InstallationManager.ensureInstallation()

            advertisingId?.run {
                AppUtils.setCrashlyticsKey(AppUtils.deviceIdKey, this)
            }
        }, { })
    }

    fun getAdvertisingId(): String? {
        return advertisingId
    }

    fun setAdvertisingId(advertisingId: String?) {
        AdvertisingIdProvider.advertisingId = advertisingId
    }
}

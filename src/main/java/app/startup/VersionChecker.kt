/*
 * Fetches a daily free-times count from the server at most once per calendar day and stores it in
 * AppPrefs. checkVersion sends the platform and trimmed version name on an IO thread.
 * FreeTimesHandler handles the result on the main thread and also records the fetch time that
 * isExpired() reads next time.
 */
package app.startup

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.AppContextHolder
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.util.TimeFormatter
import com.google.gson.JsonObject

object VersionChecker {

    /**
     * Fallback count stored when the response lacks "settings"."dtp_cs_free_times" or that value
     * cannot be read as an int.
     */
    val freeTimesLimit: Int = 2

    private var defaultFreeTimes: Int = 5

    // True when the free-times setting was never fetched or was not fetched today.
    private fun isExpired(): Boolean {
        val lastGetDtpCsTime = AppPrefs.getLastGetDtpCsTime()
        return lastGetDtpCsTime == -1L || !TimeFormatter.isToday(lastGetDtpCsTime)
    }

    fun checkVersion() {
        if (!isExpired()) {
            return
        }
        var version = AppContextHolder.getContext().packageManager
            .getPackageInfo(AppContextHolder.getContext().packageName, 0)
            .versionName
        // Keeps only the part before the first "/", so "1.2.3/beta" is sent as "1.2.3".
        if (version.contains("/")) {
            version = version.split("/")[0]
        }
        TruckloadsApi.checkVersion("android", version)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { FreeTimesHandler.handleSettings(it) },
                { ErrorLogger.logError(it) }
            )
    }

    private object FreeTimesHandler {
        @JvmStatic
        fun handleSettings(jsonObject: JsonObject) {
            var freeTimes = freeTimesLimit
            try {
                if (jsonObject.has("settings")) {
                    val settings = jsonObject.get("settings").getAsJsonObject()
                    if (settings.has("dtp_cs_free_times")) {
                        freeTimes = settings.get("dtp_cs_free_times").getAsInt()
                    }
                }
            } catch (ignored: Exception) {
            }
            AppPrefs.setTotalViewDtpCsTimesOneDay(freeTimes)
            // Recorded even when the fallback was used, so no new fetch happens that day. A failed
            // request never reaches this line, so the next checkVersion tries again.
            AppPrefs.setLastGetDtpCsTime(System.currentTimeMillis())
        }
    }

    private object ErrorLogger {
        @JvmStatic
        fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}

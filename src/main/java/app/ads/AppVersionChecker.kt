/*
 * Fetches the splash and pop-up ad strategy from the version-check endpoint and writes a randomly
 * chosen variant of it into preferences. checkVersion first checks the last saved fetch time, then
 * calls the API off the main thread and parses settings.splashPopAdsStrategy from the JSON reply.
 * It then stores the enable flags, one of three frequency modes and one of two trigger modes.
 * Three strings describing the chosen settings are sent to analytics. The fetch time is saved
 * before the variant is written, so a reply that fails part-way still counts as today's fetch.
 */
package app.ads

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.AnalyticsTracker2
import app.prefs.AppPrefs
import app.util.PrefUtils
import app.util.TimeFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dralerex.truckloads.ad.model.SplashPopAdsStrategy
import app.core.AppContextHolder
import app.facility.TruckloadsApi

/**
 * 应用版本检查器 — 拉取开屏广告策略
 */
object AppVersionChecker {

    /**
     * Due when no fetch time was ever saved (-1) or the saved time is not today. The time is saved
     * only after a strategy is parsed, so an empty or unparsable reply leaves the check due on the
     * next call.
     */
    private fun isCheckDue(): Boolean {
        val lastCheck = AppPrefs.getLastGetStrategyTime()
        return lastCheck == -1L || !TimeFormatter.isToday(lastCheck)
    }

    fun checkVersion() {
        // Returns at once when today's strategy is already stored, so repeated calls make no
        // network request.
        if (!isCheckDue()) return
        // 当前的 versionName
        var versionName = AppContextHolder.getContext().packageManager
            .getPackageInfo(AppContextHolder.getContext().packageName, 0).versionName
        // Keeps only the text before the first slash before sending it to the server, e.g.
        // "3.2.1/beta" becomes "3.2.1".
        if (versionName.contains("/")) {
            versionName = versionName.split("/")[0]
        }
        // The request runs on the IO scheduler and the reply is handled on the Android main
        // thread; request errors are only printed.
        TruckloadsApi.checkVersion("android", versionName).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it: JsonObject ->
                    // 解析开屏广告策略
                    var splashPopAdsStrategy: SplashPopAdsStrategy? = null
                    // A missing or malformed field under settings is swallowed here, which leaves
                    // the strategy null.
                    try {
                        if (it.has("settings")) {
                            val settingStr = it["settings"].asJsonObject
                            if (settingStr.has("splashPopAdsStrategy")) {
                                splashPopAdsStrategy = Gson().fromJson(
                                    settingStr["splashPopAdsStrategy"].asJsonObject,
                                    SplashPopAdsStrategy::class.java
                                )
                            }
                        }
                    } catch ( e: Exception) {
                        // ignored
                    }

                    val popAfterPullTimes = splashPopAdsStrategy?.popTrigger?.popAfterPullTimes
                    val popAfterSearchTimes = splashPopAdsStrategy?.popTrigger?.popAfterSearchTimes
                    val popTimesPerDay = splashPopAdsStrategy?.popInterval?.popTimesPerDay?.popTimes
                    val intervalHoursBetweenPop =
                        splashPopAdsStrategy?.popInterval?.popTimesPerDay?.intervalHoursBetweenPop
                    val popTimesPerDayWithInterval =
                        splashPopAdsStrategy?.popInterval?.popTimesPerDayWithInterval?.popTimes
                    val intervalHoursBetweenPop2 =
                        splashPopAdsStrategy?.popInterval?.popTimesPerDayWithInterval?.intervalHoursBetweenPop
                    val popEveryStart = splashPopAdsStrategy?.popInterval?.popEveryStart
                    val popAdsEnable = splashPopAdsStrategy?.popAdsEnable
                    val isSplashAdsEnable = splashPopAdsStrategy?.splashAdsEnable

                    // A null strategy exits before the fetch time is saved, so the next call tries
                    // again.
                    if (splashPopAdsStrategy == null) return@subscribe

                    // 保存拉取策略的时间
                    AppPrefs.setLastGetStrategyTime(System.currentTimeMillis())

                    // 保存实际格式到本地
                    PrefUtils.putBoolean2(
                        "popAdsEnable",
                        splashPopAdsStrategy!!.popAdsEnable
                    )
                    PrefUtils.putBoolean2(
                        "splashAdsEnable",
                        splashPopAdsStrategy.splashAdsEnable
                    )

                    // Picks a frequency mode by rounding a value in [1,3): [1,1.5) gives 1,
                    // [1.5,2.5) gives 2 and [2.5,3) gives 3. Mode 2 is chosen about half the time,
                    // and modes 1 and 3 about a quarter each.
                    val count = Math.round(Math.random() * 2 + 1).toString()
                    val countStr = "count：$count"
                    var displayFrequency = ""
                    var displayInterval = "0h"
                    var displayExposureTime = ""
                    // Each mode dereferences popInterval with !!. If it is null, the throw reaches
                    // the error handler after the fetch time and enable flags have already been
                    // saved, so no retry happens today.
                    when (count) {
                        "1" -> {
                            // Mode 1 stores the plain per-day limit and interval and turns off
                            // popping on every start. The reported interval keeps its "0h"
                            // default.
                            PrefUtils.putInt3(
                                "popTimes",
                                splashPopAdsStrategy.popInterval!!.popTimesPerDay!!.popTimes
                            )
                            PrefUtils.putInt3(
                                "intervalHoursBetweenPop",
                                splashPopAdsStrategy.popInterval!!.popTimesPerDay!!.intervalHoursBetweenPop
                            )
                            PrefUtils.putBoolean2(
                                "isPopEveryStart",
                                false
                            )
                            displayFrequency = "${splashPopAdsStrategy.popInterval!!.popTimesPerDay!!.popTimes}/d"
                        }

                        "2" -> {
                            // Mode 2 stores and reports the limit and interval from
                            // popTimesPerDayWithInterval, e.g. 3 pops with 4 hours gives "3/d" and
                            // "4h".
                            PrefUtils.putInt3(
                                "popTimes",
                                splashPopAdsStrategy.popInterval!!.popTimesPerDayWithInterval!!.popTimes
                            )
                            PrefUtils.putInt3(
                                "intervalHoursBetweenPop",
                                splashPopAdsStrategy.popInterval!!.popTimesPerDayWithInterval!!.intervalHoursBetweenPop
                            )
                            PrefUtils.putBoolean2(
                                "isPopEveryStart",
                                false
                            )
                            // The frequency shown here is taken from popTimesPerDayWithInterval,
                            // matching the stored value.
                            displayFrequency = "${splashPopAdsStrategy.popInterval!!.popTimesPerDayWithInterval!!.popTimes}/d"
                            displayInterval = "${splashPopAdsStrategy.popInterval!!.popTimesPerDayWithInterval!!.intervalHoursBetweenPop}h"
                        }

                        "3" -> {
                            // Mode 3 zeroes the count and the interval and takes isPopEveryStart
                            // from the server's popEveryStart flag instead.
                            PrefUtils.putInt3(
                                "popTimes",
                                0
                            )
                            PrefUtils.putInt3(
                                "intervalHoursBetweenPop",
                                0
                            )
                            PrefUtils.putBoolean2(
                                "isPopEveryStart",
                                splashPopAdsStrategy.popInterval!!.popEveryStart
                            )
                            displayFrequency = "restart the app each time"
                        }

                        else -> {
                            displayFrequency = ""
                            displayInterval = ""
                        }
                    }

                    // Picks a trigger mode, 1 or 2, with equal chance: rounding a value in [1,2)
                    // gives 1 below 1.5 and 2 from 1.5 on.
                    val strategy = Math.round(Math.random() * 1 + 1).toString()
                    if (strategy == "1") {
                        // Trigger 1 counts pulls, and the search trigger count is stored as 99999.
                        PrefUtils.putInt3(
                            "popAfterPullTimes",
                            splashPopAdsStrategy.popTrigger!!.popAfterPullTimes
                        )
                        PrefUtils.putInt3(
                            "popAfterSearchTimes",
                            99999
                        )
                        displayExposureTime = "Pull down ${splashPopAdsStrategy.popTrigger!!.popAfterPullTimes} times for more loads"
                    } else if (strategy == "2") {
                        // Trigger 2 counts searches, and the pull trigger count is stored as
                        // 99999.
                        PrefUtils.putInt3(
                            "popAfterPullTimes",
                            99999
                        )
                        PrefUtils.putInt3(
                            "popAfterSearchTimes",
                            splashPopAdsStrategy.popTrigger!!.popAfterSearchTimes
                        )
                        displayExposureTime = "Click the search button ${splashPopAdsStrategy.popTrigger!!.popAfterSearchTimes} times"
                    }

                    val strategyStr2 = "location：$strategy"
                    // Reports the frequency, interval and trigger text for the variant stored
                    // above.
                    AnalyticsTracker2.getInstance()
                        .onIgnoredEvent(displayFrequency, displayInterval, displayExposureTime)
                },
                { error -> error.printStackTrace() }
            )
    }
}

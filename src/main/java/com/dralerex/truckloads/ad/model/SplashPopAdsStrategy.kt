/*
 * Mutable settings for splash and pop-up ads, nested as trigger counts and frequency limits. It
 * has no Gson annotations and no logic beyond toString.
 */
package com.dralerex.truckloads.ad.model

/**
 * 启动时广告 + 插屏广告策略
 */
class SplashPopAdsStrategy(
    // 下拉及搜索触发广告
    var popTrigger: PopTriggerBean? = null,
    // 弹窗频率
    var popInterval: PopIntervalBean? = null,
    // 弹窗广告开关
    var popAdsEnable: Boolean = false,
    // Splash广告开关
    var splashAdsEnable: Boolean = false
) {

    open class PopTriggerBean(
        // 下拉刷新次数触发广告
        var popAfterPullTimes: Int = 0,
        // 搜索次数触发广告
        var popAfterSearchTimes: Int = 0
    )

    open class PopIntervalBean(
        var popEveryStart: Boolean = false,
        var popTimesPerDay: PopTimesPerDayBean? = null,
        var popTimesPerDayWithInterval: PopTimesPerDayWithIntervalBean? = null
    ) {

        /**
         * Has the same two fields, with the same defaults, as PopTimesPerDayWithIntervalBean.
         */
        class PopTimesPerDayBean(
            var popTimes: Int = 0,
            var intervalHoursBetweenPop: Int = 0
        )

        class PopTimesPerDayWithIntervalBean(
            var popTimes: Int = 0,
            var intervalHoursBetweenPop: Int = 0
        )

    }

    override fun toString(): String {
        // The nested beans do not override toString, so popTrigger and popInterval print as class
        // name plus hash code.
        return "SplashPopAdsStrategy(popTrigger=$popTrigger, popInterval=$popInterval, popAdsEnable=$popAdsEnable, splashAdsEnable=$splashAdsEnable)"
    }
}

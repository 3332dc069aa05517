/*
 * Contract for a pool of native ads: adding and taking ads, counting loads and impressions,
 * flushing those counts, and choosing the day's strategy.
 */
package app.ads

import com.appodeal.ads.NativeAd
import com.dralerex.truckloads.ad.model.Strategy

interface AppInstance {
    fun ensureAds(count : Int)

    fun addAds(nativeAds: List<NativeAd>)

    fun pollAd(): NativeAd?

    fun recordLoad()

    fun recordImpression()

    fun flushStats()

    fun flushClickStats()

    fun setNeedAdCount(count: Int?)

    fun resolveTodayStrategy(): Strategy?

    fun reset()
}

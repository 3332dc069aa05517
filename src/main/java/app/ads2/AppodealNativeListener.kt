/*
 * Receives Appodeal native-ad callbacks and refills the shared NativeAdManager pool whenever a
 * load succeeds or fails. Failures are first reported to analytics. Click, show, expiry and
 * show-failure events take no action.
 */
package app.ads2

import analytics.AnalyticsTracker2
import app.ads.NativeAdManager
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeCallbacks

class AppodealNativeListener : NativeCallbacks {
    companion object

    /**
     * Asks Appodeal for up to three native ads and adds them to the pool only when at least one
     * comes back, so an empty result leaves the pool unchanged.
     */
    private fun loadNativeAds() {
        val nativeAds = Appodeal.getNativeAds(3)
        if (nativeAds.isNotEmpty()) {
            val pool = NativeAdManager.instance
            pool.addAds(nativeAds)
        }
    }

    override fun onNativeClicked(nativeAd: NativeAd) {
    }

    override fun onNativeExpired() {
    }

    override fun onNativeFailedToLoad() {
        AnalyticsTracker2.getInstance().trackNativeAdsFailed("")
        AnalyticsTracker2.getInstance().trackAdsFailedToLoad("Appodeal native", "")
        "onNativeFailedToLoad${Thread.currentThread().name}"
        loadNativeAds()
    }

    override fun onNativeLoaded() {
        loadNativeAds()
    }

    override fun onNativeShowFailed(nativeAd: NativeAd) {
    }

    override fun onNativeShown(nativeAd: NativeAd) {
    }
}

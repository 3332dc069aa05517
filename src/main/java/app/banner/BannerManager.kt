/*
 * Tracks each banner impression at most once: loadRange reports every untracked entry whose key
 * lies in the inclusive range and then flags it, while reset drops all entries and their flags.
 * One lazily created instance is shared through getInstance, typed as BannerLoader.
 */
package app.banner

import analytics.AnalyticsHelper
import banner.BannerItem

class BannerManager : BannerLoader {

    private var range: Pair<Int, Int> = Pair(0, 0)
    private var banners: BannerStore = BannerStore()

    companion object {
        private val instanceHolder = lazy { BannerManager() }

        fun getInstance(): BannerLoader = instanceHolder.value
    }

    private fun trackShipment(banner: BannerItem) {
        AnalyticsHelper.trackBannerImpression(
            AnalyticsHelper.BannerPlacement.shipmentsList, banner.mixpanelName.orEmpty(), banner.link.orEmpty()
        )
    }

    //====================================================================================//
    //                                  Public Methods
    //====================================================================================//

    override fun loadRange(from: Int, to: Int) {
        range = Pair(from, to)

        // Example: with keys 1, 3 and 5, loadRange(2, 4) tracks only key 3, and repeating the same
        // call tracks nothing more.
        banners.banners.filter {
            it.key in from..to && !it.value.shown
        }.forEach {
            trackShipment(it.value.banner)
            banners.banners[it.key]!!.shown = true
        }
    }

    override fun reset() {
        // Replacing the store discards every entry along with its shown flag.
        banners = BannerStore()
    }
}

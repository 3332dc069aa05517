package search

import analytics.AnalyticsHelper

/**
 * The load search the user is browsing, as analytics sees it: which shipments scrolled into view
 * under which search id. reset() sends what was seen and starts over for the next search.
 */
class SearchSession private constructor() {

    fun reset() {
        AnalyticsHelper.flushShipmentViewport()
        AnalyticsHelper.viewportData.clearViewport()
    }

    companion object {
        private val instance = SearchSession()

        @JvmStatic
        fun getInstance(): SearchSession = instance
    }
}

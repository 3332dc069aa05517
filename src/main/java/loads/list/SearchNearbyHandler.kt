/*
 * Passes a nearby-loads suggestion and its next flag to the presenter, then records a search
 * nearby loads list action.
 */
package loads.list

import analytics.AnalyticsTracker2
import com.dralerex.truckloads.jobs.response.SearchNearbyLoads

class SearchNearbyHandler(private val listFragment: ShipmentListFragment) : (SearchNearbyLoads, Boolean) -> Unit {
    override fun invoke(nearby: SearchNearbyLoads, next: Boolean) {
        listFragment.presenter.onNearbyLoads(nearby, next)
        AnalyticsTracker2.getInstance().trackLoadListAction("List", "search nearby loads")
    }
}

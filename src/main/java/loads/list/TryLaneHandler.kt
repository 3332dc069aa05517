/*
 * Passes a chosen alternate lane and its next flag to the presenter, then records a try other lane
 * list action.
 */
package loads.list

import analytics.AnalyticsTracker2
import com.dralerex.truckloads.jobs.response.LaneData

class TryLaneHandler(private val listFragment: ShipmentListFragment) : (LaneData, Boolean) -> Unit {
    override fun invoke(lane: LaneData, next: Boolean) {
        listFragment.presenter.onLaneSelected(lane, next)
        AnalyticsTracker2.getInstance().trackLoadListAction("List", "try other lane")
    }
}

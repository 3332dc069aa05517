/*
 * Contract between a list screen and its presenter, covering lifecycle calls, search and refresh,
 * a paging check and row and user actions, on top of the geocoding, equipment selection and
 * filter-clear listeners. Members with bodies are optional hooks, and the last three all default
 * to refresh. SearchType names each kind of list; BrokerLoadsPresenter compares its typeName with
 * the tag on search results.
 */
package loads.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.session.FilterScorer.EquipmentSelectionListener
import app.session.FilterScorer.FilterClearListener
import app.session.GeocodeCache.GeocodeListener
import com.dralerex.truckloads.jobs.response.DestinationData
import com.dralerex.truckloads.jobs.response.LaneData
import com.dralerex.truckloads.jobs.response.SearchNearbyLoads
import com.dralerex.truckloads.model.shipment.Shipment
import rating.RateUsView

interface LoadsSearchView : GeocodeListener, EquipmentSelectionListener, FilterClearListener {

    /**
     * typeName is the string matched against search result tags, such as "broker_saved" for
     * MY_BROKERS_SAVED.
     */
    enum class SearchType private constructor(val typeName: String, private val typeValue: Int) {
        SHIPMENT_LIST("list", 0),
        MY_LOADS_SAVED("saved", 1),
        MY_LOADS_VIEWED("viewed", 2),
        MY_LOADS_CALLED("called", 3),
        MY_BROKERS_SAVED("broker_saved", 4),
        CAPACITY_RATIO_DETAIL("capacity_ratio_detail", 5),
        TOP_STATES_DETAIL("top_states_detail", 6),
        MY_LOADS_EMAILED("email", 7),
        TOP_LANES("top_lane", 8);

        /**
         * True for the saved, viewed, called and emailed lists and false for the other five types.
         */
        val isMyLoadsType: Boolean
            get() = this == MY_LOADS_SAVED || this == MY_LOADS_VIEWED || this == MY_LOADS_CALLED || this == MY_LOADS_EMAILED
    }

    /**
     * Names where the list comes from; BrokerLoadsPresenter uses "favorite broker".
     */
    val source: String

    fun onDestinationSelected(data: DestinationData?) {}
    fun trackEvent(action: Int, itemsCount: Int)

    fun onPause()
    fun onCreate()
    fun onResume()

    fun search()
    fun refresh()
    /**
     * Tells the screen whether another page can be loaded.
     */
    fun isHasMore(): Boolean
    fun onUsdotClick(usdot: String)
    fun onPhoneCall(phone: String)
    fun onDestroy()

    fun onLaneSelected(lane: LaneData, fromPlentiful: Boolean) {}
    /**
     * autoRefresh is passed along with the visibility; BrokerLoadsPresenter acts only on its first
     * visible call.
     */
    fun onVisible(visible: Boolean, autoRefresh: Boolean)
    fun onActivityView(activity: FragmentActivity, rootView: View?)
    fun onRateUs(rateUsView: RateUsView)
    fun onNearbyLoads(nearby: SearchNearbyLoads, isAdd: Boolean) {}
    fun onRefresh()
    fun onShipmentClick(position: Int, shipment: Shipment)
    fun onRateUsDismiss(rateUsView: RateUsView)

    /** The list's rows from first to last are on screen. */
    fun onVisibleRangeChanged(first: Int, last: Int) {}
    /** The user taps the new loads button: the list takes in the new loads. */
    fun loadNewShipments() = refresh()
    /** The user taps to update an outdated search. */
    fun updateSearch() = refresh()
    /** The membership changed, and with it what the list may show. */
    fun onSubscriptionChanged() = refresh()
}

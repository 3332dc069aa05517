/*
 * Holds the state shared by shipment list fragments: the search filter, the resolved pickup
 * address and the refresh flags. Subclasses supply refreshUi and hideProgress. onCreate takes the
 * filter from the "filter" argument or from the saved home filter. The fragment is registered on
 * EventBus from onAttach to onDetach, and a RefreshEvent triggers address resolution through
 * GeocodeCache, which completes either at once or later through the GeocodeListener callbacks.
 */
package app.shipments.list

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.eventbus.EventBus
import app.location.LocationEvents.RefreshEvent
import app.prefs.AppPrefs
import app.result.ApiResponse
import app.session.GeocodeCache
import app.session.GeocodeCache.GeocodeListener
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment

abstract class ShipmentListFragment : Fragment(), GeocodeListener {

    var pickupAddress: Address? = null
        private set

    var contentView: View? = null
        private set
    var filter: Filter? = null
        private set
    private var visible = false

    protected var dataReady = false
    /**
     * Set when a refresh is requested while the fragment is not visible to the user.
     */
    protected var needsRefresh = true
    /**
     * Cleared when search results arrive and set again by refreshBanner.
     */
    private var shouldReload = true
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    protected abstract fun refreshUi()
    protected abstract fun hideProgress()

    open fun onSearchEvent(event: ApiResponse) {
        shouldReload = false
    }

    open fun onShipmentsLoaded(
        newShipments: SearchResponse,
        similarShipments: List<Shipment>
    ) {
        shouldReload = false
    }

    open fun onVisibilityChanged(isVisible: Boolean) {
        visible = isVisible
    }

    open fun refreshBanner() {
        shouldReload = true
        hideProgress()
    }

    /**
     * While hidden, it only records that a refresh is owed instead of resolving the address.
     */
    protected open fun refreshIfVisible() {
        if (userVisibleHint) {
            resolvePickupAddress()
        } else {
            needsRefresh = true
        }
    }

    /**
     * A cached address refreshes at once. A null return means a lookup is pending, so progress is
     * hidden and the listener callbacks finish the work. With no pickup location, the UI refreshes
     * without an address.
     */
    protected fun resolvePickupAddress() {
        filter?.currentPickupLocation?.let { location ->
            val addr = GeocodeCache.getCachedAddressOrRequest(location, this)
            if (addr != null) {
                pickupAddress = addr
                refreshUi()
            } else {
                hideProgress()
            }
        } ?: refreshUi()
    }

    override fun onReGeocodingError(location: LatLng) {
        refreshUi()
    }

    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {
        // Drops results for any location other than the current pickup, such as a reply that comes
        // back after the filter changed. A null address is still stored.
        if (location != filter?.currentPickupLocation?.let { LatLng(it.latitude, it.longitude) }) return
        pickupAddress = address
        refreshUi()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filter = arguments?.getParcelable("filter") ?: AppPrefs.loadHomeFilter()
        // The filter is assumed non-null here. Its location is refreshed before any address lookup
        // uses it.
        filter!!.refreshLocation()
    }

    override fun onDestroyView() {
        contentView?.let {
            // Detaches the retained content view from its parent, so that parent no longer holds
            // it.
            if (it.parent != null) {
                (it.parent as ViewGroup).removeView(contentView)
            }
        }
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.unregister(this)
    }

    /**
     * Delivered through the bus registration in onAttach.
     */
    fun onEventMainThread(event: RefreshEvent) {
        filter?.refreshLocation()
        refreshIfVisible()
    }

    override fun onResume() {
        super.onResume()
        // Reports the current hint on each resume, since hint changes made before the fragment was
        // added are not forwarded.
        onVisibilityChanged(userVisibleHint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can change before the fragment is added, so those changes are not passed on.
        if (isAdded) {
            onVisibilityChanged(isVisibleToUser)
        }
    }
}

/*
 * Callbacks a presenter uses to update the list screen. Every member except refreshBanner has an
 * empty default body, so an implementation overrides only what it shows, and isEmptyState reports
 * false unless overridden. The presenters pass the state map, loaded pages and errors through
 * these calls.
 */
package loads.list

import android.util.ArrayMap
import app.result.ApiResponse
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment

interface ShipmentListView {
    fun onShipmentUpdated(shipment: Shipment) {}
    fun isEmptyState(): Boolean = false
    fun showNoLoads() {}
    fun clearShipments() {}
    fun removeDeleted(deletedItems: List<Long>) {}
    /**
     * Only the state map is required; BaseShipmentPresenter passes nothing else, so the other
     * arguments keep their null or false defaults.
     */
    fun notifyDataSetChanged(
        statesMap: ArrayMap<String, ShipmentState>,
        bannerCount: Int? = null,
        shipments: List<ShipmentItemModel>? = null,
        scrollToTop: Boolean = false,
        hideNewLoadsBtn: Boolean = false
    ) {}
    fun showLoading() {}
    fun updateShipment(shipmentPosition: Int, shipment: Shipment, isLoadDetailsOpened: Boolean) {}
    fun showProgress() {}
    fun hideProgress() {}
    fun showEmpty() {}
    fun showError() {}
    fun showCount(count: Int) {}
    fun showToast(text: String) {}
    /**
     * BrokerLoadsPresenter passes its failed search result here as the response.
     */
    fun onLoadingError(backWithToast: ApiResponse? = null, message: String = "") {}
    fun showShipments(shipmentViewModelList: MutableList<ShipmentItemModel>, shipmentsCount: Int, shipmentOffset: Int, tabIndex: Int) {}
    fun refreshBanner()
    /**
     * shipments is the full list built so far and exactShipments only the newest page; offset and
     * totalCount come from the response meta.
     */
    fun onFinishLoading(
        shipments: List<ShipmentItemModel>,
        exactShipments: List<Shipment>,
        similarShipments: List<Shipment>,
        totalCount: Int,
        offset: Int,
        tabIndex: Int,
        newPlatform: String? = "",
        newPlatformDesc: String? = ""
    ) {}
    fun showNoResults() {}
    fun showRefresh() {}
    fun dismissDialog() {}
    fun scrollToTop() {}
    fun showNewLoadsAvailable() {}
}

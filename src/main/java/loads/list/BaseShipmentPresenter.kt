/*
 * Keeps a growing list of shipment rows for a list screen and looks up each shown shipment's
 * stored state in the Realm database so the view can redraw rows with it. Subclasses fetch pages
 * and pass them to addShipments, which appends rows, reports the page to the view, collects new
 * complexIds and starts one state query over every collected id. onCreate must run before
 * addShipments so the Realm instance exists, and onDestroy closes it and disposes the query. reset
 * empties the rows and ids but keeps statesMap and any running subscription.
 */
package loads.list

import android.location.Address
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.banner.BannerManager
import app.prefs.AppPrefs
import app.util.AppUtils
import app.util.ShipmentStateRepository
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import io.realm.Realm
import io.realm.RealmResults
import rating.RateUsView
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseShipmentPresenter(val view: ShipmentListView) : LoadsSearchView {
    /**
     * Null until onCreate and closed in onDestroy; loadStates dereferences it with !!, so it is
     * only reached after addShipments has checked that it is open.
     */
    private var realm: Realm? = null
    /**
     * Holds at most one state query at a time; each loadStates call replaces it.
     */
    private var subscription: Disposable? = null
    private var hasMore = true
    /**
     * complexIds of shipments added since the last reset; an id already in the list is not added
     * again by a later page.
     */
    private val complexIds = mutableListOf<String>()
    /**
     * Filled by the repository and handed whole to the view on every update; reset does not clear
     * it.
     */
    private val statesMap = ArrayMap<String, ShipmentState>()
    private val shipments = mutableListOf<ShipmentItemModel>()

    // Loads the stored states of the given shipments and redraws the list once they are available.
    private fun loadStates(ids: List<String>) {
        // With no ids there is nothing to look up, so the current query is left running.
        if (ids.isEmpty()) {
            return
        }

        // The new query covers every collected id, so the older one is dropped and only the latest
        // id set drives the view.
        subscription?.dispose()

        // Emissions that are not loaded, are invalid or are empty are dropped; the rest are
        // handled on the main thread, where the map is filled before the view is told to redraw.
        subscription = ShipmentStateRepository.findStatesAsync(realm!!, ids).asObservable()
            .filter { ValidStatesPredicate(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { states ->
                ShipmentStateRepository.fillStatesMap(realm!!, statesMap, states)
                view.notifyDataSetChanged(statesMap)
            }
            .subscribe()
    }

    protected fun addShipments(items: List<Shipment>, itemsCount: Int, offset: Int, plentifulItemLast: Boolean) {
        // Rows are appended, so after a reset the list is rebuilt page by page.
        shipments += items.map { ShipmentItemModel.create(it, true) }
        // Whatever the caller passes here is what isHasMore reports.
        hasMore = plentifulItemLast

        // shipments is the whole list so far, while exactShipments is only this page; similar
        // shipments are always empty and the tab is always 0.
        view.onFinishLoading(
            shipments = shipments,
            exactShipments = items,
            similarShipments = emptyList(),
            totalCount = itemsCount,
            offset = offset,
            tabIndex = 0
        )

        // Maps over all rows, not just this page: after a page with ids A and B the list is [A,
        // B]; a second page adding C yields only C as new, giving [A, B, C], and the query below
        // reruns for all three.
        complexIds += shipments.mapNotNull { it.shipment }
            .map { it.complexId }
            .filterNot(complexIds::contains)
        // A null realm makes this false as well, so no query starts before onCreate or after
        // onDestroy.
        if (realm?.isClosed == false) {
            loadStates(complexIds)
        }
    }

    open fun reset() {
        hasMore = true
        shipments.clear()
        complexIds.clear()
        view.clearShipments()
    }

    /**
     * Deleted shipments ignore the tap; otherwise the shipment is marked not new, its id is
     * recorded as a crash key, the pref is set and the row is redrawn.
     */
    override fun onShipmentClick(position: Int, shipment: Shipment) {
        if (shipment.deleted) {
            return
        }

        shipment.isNew = false

        AppUtils.setCrashlyticsKey(AppUtils.lastShipmentIdKey, shipment.id)

        AppPrefs.setLoadDetailsOpened(true)

        view.updateShipment(position, shipment, false)
    }

    /**
     * The realm is closed only if it is still open, so a second call does not close it twice.
     */
    override fun onDestroy() {
        realm?.takeUnless { it.isClosed }?.close()
        subscription?.dispose()
    }

    override fun onCreate() {
        realm = Realm.getDefaultInstance()
    }

    override fun trackEvent(action: Int, itemsCount: Int) {
        BannerManager.getInstance().loadRange(action, itemsCount)
    }

    override fun onPause() {}
    override fun onResume() = refresh()
    override fun onFilterCleared() {}

    override fun isHasMore() = hasMore
    override fun onActivityView(activity: FragmentActivity, rootView: View?) {}
    override fun onReGeocodingError(location: LatLng) {}
    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {}
    override fun onRateUs(rateUsView: RateUsView) {}
    override fun onRefresh() = refresh()
    override fun onEquipmentSelected(equipment: Equipment) {}
    override fun onUsdotClick(usdot: String) {}

    override fun onPhoneCall(phone: String) {}
    override fun onRateUsDismiss(rateUsView: RateUsView) {}

    /**
     * Passes only results that are loaded, valid and hold at least one state.
     */
    private object ValidStatesPredicate {
        operator fun invoke(statesList: RealmResults<ShipmentState>) = statesList.isLoaded && statesList.isValid && !statesList.isEmpty()
    }
}

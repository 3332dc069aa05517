/*
 * Fetches pages of similar loads from the API and accumulates them in shipments, with each request
 * carrying the device's last known location. Both loaders first dispose any in-flight request, so
 * a newer call wins and a stale response cannot append after it. On a code-200 response the
 * shipment list is parsed and appended, and only the parsed page goes to showSimilarData; other
 * codes and stream errors call showError. suggestId and lastStep from the latest page feed the
 * next request, and reset() empties shipments so loadSimilarByType starts again from a first-page
 * request.
 */
package app.ixrorix

import android.content.Context
import app.facility.TruckloadsApi
import app.session.LocationProvider
import app.util.ShipmentStateRepository
import com.dralerex.truckloads.jobs.request.SimilarBidRequest.Location
import com.dralerex.truckloads.jobs.request.SearchSimilarRequest
import com.dralerex.truckloads.jobs.request.SimilarRequest
import com.dralerex.truckloads.jobs.response.SimilarLoadsResponse
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class SimilarLoadsManager {
    private var context: Context? = null
    val shipments: MutableList<Shipment> = mutableListOf()
    private var suggestId: String? = null
    /**
     * Updated only by loadSimilarByType responses and sent back only when shipments is non-empty.
     */
    private var lastStep: Int = 0
    private var pendingRequest: Disposable? = null

    enum class SimilarType { TOOLS, POST_TRUCK, SEARCH_LIST }

    fun reset() {
        context = null
        shipments.clear()
        pendingRequest?.dispose()
    }

    fun loadSimilarByType(
        type: SimilarType,
        showSimilarData: (List<Shipment>) -> Unit,
        showError: () -> Unit
    ) {
        pendingRequest?.dispose()
        // An empty list marks a first page, so lastStep and suggestId are left out. reset() keeps
        // both values, but this check ignores them until shipments fills again.
        val baseRequest = if (shipments.isEmpty()) {
            SimilarRequest(location = buildLocation())
        } else {
            SimilarRequest(lastStep = lastStep, suggestId = suggestId, location = buildLocation())
        }
        val observable: Observable<SimilarLoadsResponse> = when (type) {
            SimilarType.TOOLS -> TruckloadsApi.getToolSimilarLoads(baseRequest)
            SimilarType.POST_TRUCK -> TruckloadsApi.getPostTruckSimilarLoads(baseRequest)
            SimilarType.SEARCH_LIST -> TruckloadsApi.getSimilarLoads(baseRequest)
        }
        pendingRequest = observable.subscribeBy(onError = TypeErrorHandler(showError)) { response: SimilarLoadsResponse ->
            if (response.code == 200) {
                lastStep = response.data.lastStep
                val parsed = ShipmentStateRepository.parseShipments(response.data.shipmentList).shipments
                if (!parsed.isEmpty()) shipments.addAll(parsed)
                // Taken from the first item of this page, or null when the page is empty. For
                // example, a 3-item page sets it from item 0, and a following empty page clears
                // it, so the next request sends null.
                suggestId = parsed.getOrNull(0)?.suggestId
                showSimilarData(parsed)
            } else {
                showError()
            }
        }
    }

    private class TypeErrorHandler(private val showError: () -> Unit) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
            showError()
        }
    }

    fun buildLocation(): Location? {
        val loc = LocationProvider.getInstance().lastKnownLocation
        return if (loc != null) Location(loc.latitude, loc.longitude) else null
    }

    fun searchSimilar(
        request: SearchSimilarRequest,
        showSimilarData: (List<Shipment>) -> Unit,
        showError: () -> Unit
    ) {
        pendingRequest?.dispose()
        request.suggestId = suggestId
        request.location = buildLocation()
        pendingRequest = TruckloadsApi.searchSimilar(request).subscribeBy(onError = SearchErrorHandler(showError)) { response: SimilarLoadsResponse ->
            if (response.code == 200) {
                val parsed = ShipmentStateRepository.parseShipments(response.data.shipmentList).shipments
                if (!parsed.isEmpty()) shipments.addAll(parsed)
                suggestId = parsed.getOrNull(0)?.suggestId
                showSimilarData(parsed)
            } else {
                showError()
            }
        }
    }

    private class SearchErrorHandler(private val showError: () -> Unit) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            error.printStackTrace()
            showError()
        }
    }

    fun setContext(context: Context?) {
        this.context = context
    }
}

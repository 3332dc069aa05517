/*
 * Fetches a driver's documents using the reference numbers, creator ids and pickup time range held
 * in filter. The outcome is published on documents as a DocumentResult, and fetching shows whether
 * the request is in flight.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.loads.ShipmentInfo
import io.reactivex.rxkotlin.subscribeBy
import request.DocumentsRequest

class DocumentViewModel : ViewModel() {
    val documents = MutableLiveData<ViewState>()
    val fetching = MutableLiveData<Boolean>()

    /**
     * filter is read each time fetchDocuments2 runs, so callers set it before the call.
     */
    var filter = ShipmentInfo()

    /**
     * fetching becomes true on subscribe and false in doFinally, so it resets after both success
     * and error. Success requires code 200, but response data is passed along either way.
     */
    fun fetchDocuments2(driverId: Long) {
        TruckloadRepository
            .listDriverDocuments(
                DocumentsRequest(
                    filter.getReferenceNumbers(), driverId, filter.getCreatorIds(),
                    null, filter.getFirstPickupTime(), filter.getLastPickupTime()
                )
            )
            .doOnSubscribe { fetching.value = true }
            .doFinally { fetching.value = false }
            .subscribeBy(
                onError = {
                    documents.value = DocumentResult(
                        false, error = ErrorMessages.messageFor(it)
                    )
                },
                onNext = { response ->
                    documents.value = DocumentResult(
                        response.code == 200, response.data
                    )
                }
            )
    }
}

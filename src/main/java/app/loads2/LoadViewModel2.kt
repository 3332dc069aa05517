/*
 * Fetches driver loads matching the current filter and publishes a LoadHistoryResult into state.
 * Callers set filter first and then call fetchLoads. Each call copies the filter's fields into a
 * LoadFilterRequest.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.loads.CommandSummary
import request.LoadFilterRequest
import app.rx.RxExtensions

class LoadViewModel2 : ViewModel() {

    val state = MutableLiveData<LoadViewState>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Read anew on every fetchLoads call, so a change takes effect only on the next fetch.
     */
    var filter = CommandSummary()

    fun fetchLoads() {
        // Success requires code to be exactly 200, yet data is passed through either way; a thrown
        // error becomes a failed result with a mapped message.
        RxExtensions.subscribe(
            TruckloadRepository.listDriverLoads(
                LoadFilterRequest(
                    driverId = filter.commandId,
                    search = filter.comment,
                    customerName = filter.getCustomerNames(),
                    pickupTime = filter.getPickupTimes(),
                    deliveryTime = filter.getDeliveryTimes(),
                    equipType = filter.getAttributeNames(),
                    statusWeb = filter.billingStatusValues
                )
            ),
            onError = { error ->
                state.value = LoadHistoryResult(
                    success = false,
                    error = ErrorMessages.messageFor(error)
                )
            },
            onNext = { response ->
                state.value = LoadHistoryResult(
                    success = response.code != null && response.code == 200,
                    data = response.data
                )
            }
        )
    }
}

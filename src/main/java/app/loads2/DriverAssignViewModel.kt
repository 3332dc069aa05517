/*
 * Runs driver-related repository calls and publishes their outcomes as DriverState values. Each
 * fetch subscribes through RxExtensions. It sets loading to true when the subscription starts and
 * back to false when the stream ends, whether by completion, error or disposal. Both methods post
 * into the same driverState, so observers see whichever result arrived last.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.rx.RxExtensions

class DriverAssignViewModel : ViewModel() {

    // Observable state
    val driverState = MutableLiveData<DriverState>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Success depends on the response code, not only on the call completing without error.
     */
    fun fetchDriverAssign(assignType: String, driverId: Long, loadId: List<Long>, mode: Int) {
        RxExtensions.subscribe(
            TruckloadRepository.assignLoadsToDriver(assignType, driverId, loadId, mode)
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false },
            onError = { t ->
                driverState.postValue(
                    SimpleResult(
                        success = false,
                        error = ErrorMessages.messageFor(t)
                    )
                )
            },
            onNext = { response ->
                if (response.code?.equals(200) != true) {
                    // A null code also ends up here, because null?.equals(200) yields null, which
                    // is not true; for example, code 404 posts the response message as the error.
                    driverState.postValue(
                        SimpleResult(
                            success = false,
                            error = response.message
                        )
                    )
                } else {
                    driverState.postValue(
                        SimpleResult(
                            success = true
                        )
                    )
                }
            }
        )
    }

    /**
     * Success only means the call did not fail; data stays null when the response lacks data or a
     * driver list.
     */
    fun fetchSoloDriver() {
        RxExtensions.subscribe(
            TruckloadRepository.listAvailableDrivers()
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false },
            onError = { t ->
                driverState.postValue(
                    SoloDriverResult(
                        success = false,
                        error = ErrorMessages.messageFor(t)
                    )
                )
            },
            onNext = { response ->
                driverState.postValue(
                    SoloDriverResult(
                        success = true,
                        data = response.data?.driverList
                    )
                )
            }
        )
    }

}

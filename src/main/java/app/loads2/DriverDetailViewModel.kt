/*
 * Fetches one driver's data through TruckloadRepository.getDriverHos and exposes the outcome as
 * LiveData. loading turns true on subscribe and false when the stream ends by any path, and every
 * response or error is posted to driverDetail as a DriverDetailResult.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fleet.TruckloadRepository
import io.reactivex.rxkotlin.subscribeBy

class DriverDetailViewModel : ViewModel() {
    val driverDetail = MutableLiveData<DriverViewEvent?>()
    val loading = MutableLiveData<Boolean>()

    fun fetchDriverDetail2(id: Long) {
        TruckloadRepository.getDriverHos(id)
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribeBy(onError = { error: Throwable ->
                driverDetail.postValue(DriverDetailResult(success = false, error = error))
            }, onNext = { response ->
                if (response.code != 200) {
                    // A non-200 code posts a failure with no error attached, so observers see a
                    // null error here, unlike the thrown-error case.
                    driverDetail.postValue(DriverDetailResult(success = false))
                } else {
                    driverDetail.postValue(
                        DriverDetailResult(
                            success = true,
                            driverDetail = response.data
                        )
                    )
                }
            })
    }


}

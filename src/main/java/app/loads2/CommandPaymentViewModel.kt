/*
 * Drives a payment-terms screen. It loads the terms for a command and runs accept, save, reject
 * and update calls through TruckloadRepository, exposing the results and a busy flag as LiveData.
 * Each call sets loadingLiveData when it subscribes and clears it when the stream ends. A mutation
 * that returns HTTP 200 reloads the terms using the commandId field, not its own argument, so that
 * field must be set before those calls.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fleet.TruckloadRepository
import com.dralerex.truckloads.model.command.PayTerms
import java.net.HttpURLConnection
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable

class CommandPaymentViewModel : ViewModel() {

    /**
     * Gets one PaymentTermResult per load: success with data on HTTP 200, failure carrying the
     * Throwable on error, and failure with neither for any other code.
     */
    val resultLiveData: MutableLiveData<ViewEvent> = MutableLiveData()
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Collects subscriptions attached with addTo so that onCleared can drop them when the
     * ViewModel is destroyed.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * The mutation callbacks read this to pick which command to reload. It stays 0 until assigned.
     */
    var commandId: Long = 0L

    /**
     * Passing false for withLoading lets a reload after a mutation skip turning the busy flag on.
     * doFinally still sets it to false.
     */
    fun loadCommandPayment(commandId: Long, withLoading: Boolean = true) {
        TruckloadRepository.listPaymentTerms(commandId)
            .doOnSubscribe { loadingLiveData.value = withLoading }
            .doFinally { loadingLiveData.value = false }
            .subscribeBy({ resultLiveData.postValue(PaymentTermResult(false, error = it)) }) {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    resultLiveData.postValue(PaymentTermResult(true, it.data))
                } else {
                    resultLiveData.postValue(PaymentTermResult(false))
                }
            }.addTo(disposables)
    }

    fun acceptCommandPayment(commandId: Long) {
        TruckloadRepository.deleteSettlementById(commandId)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribeBy({}) {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    loadCommandPayment(this.commandId, false)
                }
            }
    }

    fun saveCommandPaymentTerms(request: PayTerms) {
        TruckloadRepository.addSettlementSchedule(request)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribeBy({ resultLiveData.postValue(PaymentTermResult(false, error = it)) }) {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    loadCommandPayment(this.commandId, false)
                }
            }
    }

    fun rejectCommandPayment(commandId: Long) {
        TruckloadRepository.deleteRateTerm(commandId)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribeBy({}) {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    loadCommandPayment(this.commandId, false)
                }
            }
    }

    fun updateCommandPaymentTerms(request: PayTerms) {
        TruckloadRepository.updateSettlementSchedule(request)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribeBy({}) {
                if (it.code == HttpURLConnection.HTTP_OK) {
                    loadCommandPayment(this.commandId, false)
                }
            }
    }

}

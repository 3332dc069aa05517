/*
 * Exposes saved alerts, a loading flag and error text as LiveData for a screen, and sends delete,
 * enable/disable and reload requests through TruckloadsApi. Successful responses change
 * AlertManager rather than `alerts` directly. AlertManager's change event, received over EventBus,
 * then copies the visible alerts into `alerts`. Delete and toggle subscriptions share one
 * CompositeDisposable, while the reload keeps its own Disposable. Both are disposed in onCleared,
 * which also undoes the EventBus registration made in init.
 */
package app.filter.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.session.AlertManager
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.view.tools.response.Alert
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AlertViewModel : ViewModel() {

    val alerts = MutableLiveData<List<Alert>>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    private var disposable: Disposable? = null
    private val alertOps = CompositeDisposable()

    init {
        EventBus.register(this)
        // Seeds the list from AlertManager's cached state, so the screen has data before any
        // change event or reload arrives.
        alerts.value = AlertManager.getVisibleAlerts().toList()
    }

    fun saveAlert(alert: Alert) {
        loading.value = (true)
        // Alert operations are kept together and run to completion; only the profile load
        // cancels its own earlier request, whose loading reset then never runs.
        alertOps.add(TruckloadsApi.deleteRecord(alert.id)
            .subscribe({ result: CommonResponse ->
                loading.value = (false)
                // Any code other than 200 counts as failure and leaves AlertManager unchanged, so
                // the alert stays in the list.
                if (result.code == 200) {
                    AlertManager.removeAlert(alert)
                } else {
                    errorMessage.value = (result.message.orEmpty())
                }
            }, { e: Throwable ->
                loading.value = (false)
                errorMessage.value = (ErrorMessages.messageFor(e))
            }))
    }

    fun updateAlert(alert: Alert, enabled: Boolean) {
        loading.value = (true)
        alertOps.add(TruckloadsApi.setEnabled(alert.id, enabled)
            .subscribe({ result: CommonResponse ->
                loading.value = (false)
                if (result.code == 200) {
                    AlertManager.updateAlertFlag(alert, enabled)
                } else {
                    errorMessage.value = (result.message.orEmpty())
                    // The flag is set back to the opposite of the requested value. For example, a
                    // failed request to enable leaves the alert marked disabled, which reverts a
                    // switch the user already moved.
                    AlertManager.updateAlertFlag(alert, !enabled)
                }
            }, { e: Throwable ->
                loading.value = (false)
                errorMessage.value = (ErrorMessages.messageFor(e))
                AlertManager.updateAlertFlag(alert, !enabled)
            }))
    }

    /**
     * The registration from init must be undone here, and pending requests are disposed so their
     * callbacks do not touch LiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        EventBus.unregister(this)
        disposable?.dispose()
        alertOps.dispose()
    }

    fun loadFilterAlerts() {
        loading.value = (true)
        // Only the newest reload's response is applied. The disposed call never resets loading,
        // but this call has just set it to true again.
        disposable?.dispose()
        disposable = TruckloadsApi.getSavedAlerts()
            .subscribe({ bean ->
                loading.value = (false)
                if (bean.code == 200) {
                    // A missing data object or resultList becomes an empty list, which replaces
                    // the stored alerts with none.
                    val list = bean.data?.resultList ?: emptyList()
                    AlertManager.replaceAlerts(list)
                } else {
                    errorMessage.value = (bean.message.orEmpty())
                }
            }, { e ->
                loading.value = (false)
                errorMessage.value = (ErrorMessages.messageFor(e))
            })
    }

    @Suppress("unused")
    fun onEventMainThread(event: AlertManager.AlertsChangedEvent) {
        alerts.value = (AlertManager.getVisibleAlerts().toList())
    }
}

package app.session

import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.util.AppLogger
import com.dralerex.truckloads.view.tools.response.Alert

/**
 * Holds the user's saved searches (alerts) and the total count of their new loads, which the
 * Search tab and the "Saved" page show as a badge.
 *
 * Every change posts [AlertsChangedEvent]; a change of the total also posts
 * [TotalDurationChangedEvent].
 */
object AlertManager {

    /** Posted on the EventBus whenever the list of alerts changes. */
    class AlertsChangedEvent

    /** Posted on the EventBus whenever the total count of new loads changes. */
    class TotalDurationChangedEvent(val total: Long)

    private val alerts = ArrayList<Alert>()

    /**
     * Sum of the new-load counts of the visible, enabled alerts.
     */
    val totalDuration: Long
        get() = getVisibleAlerts().filter { it.isEnabled }.sumOf { maxOf(it.count, 0).toLong() }

    /**
     * Alerts that are not deleted, in server order.
     */
    @Synchronized
    fun getVisibleAlerts(): List<Alert> = alerts.filter { !it.isDeleted }

    fun addAlert(alert: Alert) {
        update {
            alerts.removeAll { it.id == alert.id }
            alerts.add(0, alert)
        }
    }

    fun removeAlert(alert: Alert) {
        update { alerts.removeAll { it.id == alert.id } }
    }

    fun replaceAlerts(list: List<Alert>) {
        update {
            alerts.clear()
            alerts.addAll(list)
        }
    }

    fun updateAlertFlag(alert: Alert, enabled: Boolean) {
        alert.isEnabled = enabled
        update {
            val index = alerts.indexOfFirst { it.id == alert.id }
            if (index != -1) alerts[index].isEnabled = enabled
        }
    }

    /**
     * The user opened the alert's loads: its new-load count is cleared here and on the server.
     */
    fun removeAlertRemotely(alert: Alert) {
        update {
            val index = alerts.indexOfFirst { it.id == alert.id }
            if (index != -1) alerts[index] = alerts[index].copy(count = 0)
        }
        TruckloadsApi.removeItem(alert.id).subscribe({}, { AppLogger.logException(it) })
    }

    /**
     * Reloads the alerts of a logged-in user; guests have none.
     */
    fun refreshAlerts() {
        if (!UserSession.isLoggedIn()) {
            replaceAlerts(emptyList())
            return
        }
        TruckloadsApi.getSavedAlerts().subscribe({ response ->
            if (response.code == 200) {
                replaceAlerts(response.data?.resultList ?: emptyList())
            }
        }, { AppLogger.logException(it) })
    }

    private fun update(change: () -> Unit) {
        val before = totalDuration
        synchronized(this) { change() }
        EventBus.post(AlertsChangedEvent())
        val after = totalDuration
        if (after != before) {
            EventBus.post(TotalDurationChangedEvent(after))
        }
    }
}

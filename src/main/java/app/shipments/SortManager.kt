/*
 * Saves the chosen sort option and posts a SortChangedEvent on the event bus.
 */
package app.shipments

import app.prefs.AppPrefs
import app.result.BaseEvent
import app.session.ExperimentManager
import app.eventbus.EventBus

object SortManager {

    // local settings
    fun setSortBy(sortBy: SortOption) {
        AppPrefs.setSortBy(sortBy)
        EventBus.post(SortChangedEvent(sortBy))
    }
    fun getSortBy(): SortOption {
        // With nothing saved, the default is Smart when the smart-sort experiment is enabled, and
        // LoadAge otherwise.
        return AppPrefs.getSortBy() ?: if (ExperimentManager.isSmartSortEnabled()) { SortOption.Smart } else { SortOption.LoadAge }
    }

    class SortChangedEvent(val newSort: SortOption) : BaseEvent()
}

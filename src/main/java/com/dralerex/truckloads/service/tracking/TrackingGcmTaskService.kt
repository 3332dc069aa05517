/*
 * Runs scheduled network tasks by tag. When tracking is enabled, it starts the tracking or upload
 * service through SyncScheduler and reports success, including for unknown tags. When tracking is
 * disabled, it reports failure and starts nothing.
 */
package com.dralerex.truckloads.service.tracking

import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.GcmTaskService
import com.google.android.gms.gcm.TaskParams
import com.dralerex.truckloads.preferences.TrackingPreferences

class TrackingGcmTaskService : GcmTaskService() {

    override fun onInitializeTasks() {
        super.onInitializeTasks()
    }

    override fun onRunTask(taskParams: TaskParams): Int {
        if (!TrackingPreferences.isTrackingEnabled()) {
            return GcmNetworkManager.RESULT_FAILURE
        }
        when (taskParams.tag) {
            "TrackingService" -> {
                SyncScheduler.startTrackingService()
            }
            "TrackingEventsUploadService" -> {
                SyncScheduler.startUploadService()
            }
        }
        return GcmNetworkManager.RESULT_SUCCESS
    }
}

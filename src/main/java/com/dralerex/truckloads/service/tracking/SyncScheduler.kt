package com.dralerex.truckloads.service.tracking

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import app.core.AppContextHolder

/**
 * Starts the freight tracking services: the location service, an upload right away, or an upload
 * job that runs once a network is available.
 */
object SyncScheduler {
    private const val UPLOAD_JOB_ID = 4501

    fun startTrackingService() {
        val context = AppContextHolder.getContext()
        ContextCompat.startForegroundService(context, Intent(context, TrackingService::class.java))
    }

    fun startUploadService() {
        val context = AppContextHolder.getContext()
        context.startService(Intent(context, TrackingEventsUploadService::class.java))
    }

    /**
     * Asked for when the server answers a batch with "enough": the next upload sends only the
     * events still pending, not the last sent one again.
     */
    fun requestSync() {
        val context = AppContextHolder.getContext()
        context.startService(Intent(context, TrackingEventsUploadService::class.java)
                .putExtra("send_last_event", false))
    }

    // Replaces a pending upload job, so a burst of locations makes one upload.
    fun scheduleSync() {
        val context = AppContextHolder.getContext()
        val jobInfo = JobInfo.Builder(UPLOAD_JOB_ID, ComponentName(context, TrackingEventsUploadJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.schedule(jobInfo)
    }
}

/*
 * Runs as a scheduled job that uploads stored location tracking events and then prunes them from
 * Realm. When tracking is enabled, it holds a wake lock and loads unsent events asynchronously. It
 * queues every loaded event as a server event job, then sends the successful ones to the tracking
 * API in sequential batches. Each uploaded batch is deleted except its newest event, whose id is
 * kept in preferences so it can be resent with a fresh UUID when a run finds no successful event.
 * Completion or an upload error releases the wake lock and ends the job through finishJob.
 */
package com.dralerex.truckloads.service.tracking

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent

import app.eventbus.EventBus
import app.job.JobScheduler
import app.job.ServerEventJob
import com.dralerex.truckloads.wakelock.WakeLockHelper
import com.dralerex.truckloads.model.ServerEvent
import com.dralerex.truckloads.model.ServerEventType
import com.dralerex.truckloads.model.geo.Location
import com.dralerex.truckloads.model.realm.TrackingEvent
import com.dralerex.truckloads.model.tracking.LocationEvent
import com.dralerex.truckloads.api.TrackingApi
import com.dralerex.truckloads.preferences.TrackingPreferences
import com.dralerex.truckloads.utils.DateFormatter
import app.util.AppLogger

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.realm.Realm
import io.realm.RealmResults

import java.util.UUID

class TrackingEventsUploadJobService : JobService() {

    /**
     * Handle from WakeLockHelper.acquire in startUpload, passed back to release in finishJob; it
     * stays 0 when tracking is off and no lock is taken.
     */
    private var jobId = 0
    /**
     * Kept from onStartJob because jobFinished needs the same parameters when the asynchronous
     * work ends.
     */
    private var jobParameters: JobParameters? = null
    /**
     * Read by startUpload; onStartCommand sets it from the send_last_event extra and falls back to
     * true.
     */
    private var sendLastEvent = true

    companion object {

        /**
         * findAllAsync first emits results that are not loaded yet, so the stream waits for a
         * loaded, valid list before acting.
         */
        private fun isRealmListReady(events: RealmResults<TrackingEvent>) =
                events.isLoaded && events.isValid

        private fun closeRealm(realm: Realm, events: RealmResults<TrackingEvent>) {
            realm.close()
        }

        private fun closeRealmOnError(realm: Realm, throwable: Throwable) {
            realm.close()
            AppLogger.logThrowable(throwable)
        }

        private fun logUploadError(throwable: Throwable) =
                AppLogger.logThrowable(throwable)

        private fun logProcessError(throwable: Throwable) =
                AppLogger.logThrowable(throwable)

        /**
         * Reached only when every batch has uploaded: sent and error rows are purged first, then
         * the wake lock is released and the job ended.
         */
        private fun finishUpload(service: TrackingEventsUploadJobService) {
            service.deleteErrorEvents()
            service.finishJob()
        }

        /**
         * The flag is the tracking API's reply for one batch; a true reply calls
         * SyncScheduler.requestSync and a false one does nothing.
         */
        private fun onBatchEnough(isEnough: Boolean) {
            if (isEnough) SyncScheduler.requestSync()
        }

        // Batches are already handled in doOnNext.
        private fun onBatchFinished(events: List<TrackingEvent>) {
        }

        /**
         * Sends the batch as LocationEvents keyed by each event's uuid; the reply flag is acted
         * on, then swapped for the original batch so doOnNext deletes exactly those events.
         */
        private fun buildBatchUpload(service: TrackingEventsUploadJobService,
                                     events: List<TrackingEvent>): ObservableSource<List<TrackingEvent>> =
                TrackingApi.sendEvents(events.map { with(service) { it.toLocationEvent() } })
                        .doOnNext { onBatchEnough(it) }
                        .map { passThroughEvents(events, it) }

        private fun passThroughEvents(events: List<TrackingEvent>, enough: Boolean): List<TrackingEvent> = events

        private fun processBatch(service: TrackingEventsUploadJobService, events: List<TrackingEvent>) {
            service.onUploaded(events)
        }

        /**
         * Deletes every row that is marked sent or has result error, except the row with the
         * stored last event id, so the event kept by deleteOldEvents survives for uploadLastEvent;
         * Realm needs this inside a transaction, as deleteErrorEvents provides.
         */
        private fun removeErrorEvents(realm: Realm) {
            val query = realm.where(TrackingEvent::class.java)
                    .beginGroup()
                    .equalTo("sent", true)
                    .or()
                    .equalTo("result", "error")
                    .endGroup()
                    .notEqualTo("id", TrackingPreferences.getLastEventId())

            val events = query.findAll()
            AppLogger.debug("UploadJobService", "error events to delete: " + events.size)

            events.deleteAllFromRealm()
        }

        private fun assignUuid(event: TrackingEvent, realm: Realm) {
            // The random UUID gives the resent event a new id in both the server event and the
            // location payload.
            event.uuid = UUID.randomUUID().toString()
        }

        private fun uploadSingleEvent(service: TrackingEventsUploadJobService, event: TrackingEvent, ignored: Boolean) {
            service.onUploaded(listOf(event))
        }

        private fun onEventsLoaded(service: TrackingEventsUploadJobService, realm: Realm,
                                   sendLastEvent: Boolean, events: RealmResults<TrackingEvent>) {
            if (!events.isEmpty()) {
                AppLogger.error("UploadJobService", "loaded events: " + events.size)
                // Detached copies stay usable after closeRealm shuts this Realm, which happens
                // right after this callback.
                val managed = realm.copyFromRealm(events)
                service.processEvents(managed)
            } else {
                service.finishJob()
            }

            // The last event is only resent when no successful event is pending.
            val hasSuccessEvent = events.any { it.result == "success" }
            if (hasSuccessEvent) return

            // Example: a run that loads only error events, with sendLastEvent true, resends the
            // stored last event.
            if (sendLastEvent) {
                service.uploadLastEvent()
            }
        }

        private fun isSuccessEvent(event: TrackingEvent) = event.result == "success"

        private fun deleteOldEvents(events: List<TrackingEvent>, realm: Realm) {
            // copyToRealmOrUpdate matches the detached events to stored rows by primary key and
            // returns managed objects, which deleteFromRealm needs.
            val managedEvents = realm.copyToRealmOrUpdate(events)

            val comparator = Comparator { o1: TrackingEvent, o2: TrackingEvent -> compareValues(o1.dateLocal, o2.dateLocal) }
            // Sorting by dateLocal ascending makes findLast return the newest success. Example:
            // successes at 10:00, 10:05 and 10:03 sort to 10:00, 10:03, 10:05, so 10:05 is kept
            // and the other two are deleted.
            val eventsToDelete = managedEvents.sortedWith(comparator).toMutableList()

            // The newest successful event is kept and marked as sent; the rest are deleted.
            val lastEvent =
                    eventsToDelete.findLast { it.result == "success" }
            if (lastEvent != null) {
                eventsToDelete.remove(lastEvent)

                AppLogger.error("UploadJobService", "delete last event id: " + lastEvent.id)
                AppLogger.error("UploadJobService", "eventsToDelete: " + eventsToDelete.size)

                // This id is what removeErrorEvents spares and what uploadLastEvent looks up.
                TrackingPreferences.setLastEventId(lastEvent.id)

                val managed = realm.copyToRealmOrUpdate(lastEvent)
                managed.isSent = true
            }

            for (event in eventsToDelete) {
                event.deleteFromRealm()
            }
        }
    }

    private fun startUpload(sendLastEvent: Boolean) {
        AppLogger.error("UploadJobService", "isTrackingEnabled " + TrackingPreferences.isTrackingEnabled())
        // With tracking off, no wake lock is acquired and the job is finished at once.
        if (!TrackingPreferences.isTrackingEnabled()) {
            jobFinished(jobParameters, false)
            return
        }
        // The lock is released only in finishJob, keyed by this id.
        jobId = WakeLockHelper.acquire()

        AppLogger.error("UploadJobService", "start uploading task, sendLastEvent $sendLastEvent")
        val realm = Realm.getDefaultInstance()
        val query = realm.where(TrackingEvent::class.java)
                .equalTo("sent", false)

        // take(1) stops after the first ready result, so later changes to the table do not start
        // another upload; both subscriber branches close the Realm.
        query.findAllAsync()
                .asFlowable()
                .filter { isRealmListReady(it) }
                .take(1)
                .doOnNext { events -> onEventsLoaded(this, realm, sendLastEvent, events) }
                .subscribe({ closeRealm(realm, it) },
                        { closeRealmOnError(realm, it) })
    }

    private fun uploadLastEvent() {
        AppLogger.error("UploadJobService", "uploadLastEvent, event id " + TrackingPreferences.getLastEventId())
        val realm = Realm.getDefaultInstance()
        val query = realm.where(TrackingEvent::class.java)
                .equalTo("id", TrackingPreferences.getLastEventId())
        // When no row has the stored id, nothing is sent and the Realm is just closed.
        val event = query.findFirst()
        AppLogger.error("UploadJobService", "uploadLastEvent, $event")

        if (event != null) {
            realm.executeTransaction { r -> assignUuid(event, r) }
            val eventJob = ServerEventJob(listOf(event.toServerEvent()), "FreightTrackingEventJob")
            JobScheduler.addJob(eventJob)
            // The detached copy stays usable in the callback after realm.close below; onUploaded
            // then handles it as a one-event batch.
            val detachedEvent = realm.copyFromRealm(event)
            TrackingApi
                    .sendEvents(listOf(event.toLocationEvent()))
                    .subscribe({ enough -> uploadSingleEvent(this, detachedEvent, enough) },
                            { logUploadError(it) })
        }
        realm.close()
    }


    private fun processEvents(events: List<TrackingEvent>) {
        // Every loaded event, errors included, is queued as a server event; only successful ones
        // go to the tracking API.
        enqueueEvents(events)
        uploadInBatches(events)

        AppLogger.error("UploadJobService", "mapped events: $events")
        if (events.isEmpty()) finishJob()
    }

    private fun uploadInBatches(events: List<TrackingEvent>) {
        // buffer(1000) splits the successes into batches, and concatMap with prefetch 1 sends them
        // one at a time in order. Example: 2500 successes make batches of 1000, 1000 and 500. With
        // no successes the stream completes at once and finishUpload still runs.
        Observable.fromIterable(events)
                .filter { isSuccessEvent(it) }
                .buffer(1000)
                .concatMap({ buildBatchUpload(this, it) }, 1)
                .doOnNext { processBatch(this, it) }
                .subscribe({ onBatchFinished(it) },
                        { logProcessError(it); finishJob() },
                        { finishUpload(this) })
    }

    private fun enqueueEvents(events: List<TrackingEvent>) {
        val serverEvents = arrayListOf<ServerEvent>()
        events.forEach {
            serverEvents.add(it.toServerEvent())
        }
        val eventJob = ServerEventJob(serverEvents, "FreightTrackingEventJob")
        JobScheduler.addJob(eventJob)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent and a missing extra both fall back to true.
        sendLastEvent =
                intent?.getBooleanExtra("send_last_event", true)
                        ?: true
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        jobParameters = params
        startUpload(sendLastEvent)

        // True tells the system the work continues asynchronously; finishJob calls jobFinished
        // later.
        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true

    private fun finishJob() {
        WakeLockHelper.release(jobId)
        // false means the finished job is not rescheduled.
        jobFinished(jobParameters, false)
    }

    /**
     * The id sent is the event's uuid, not its Realm id, and clientDate is formatted from the
     * dateLocal millis.
     */
    private fun TrackingEvent.toLocationEvent(): LocationEvent {
        return LocationEvent(
                id = this.uuid,
                lat = this.lat,
                lng = this.lng,
                clientDate = DateFormatter.formatClientDate(this.dateLocal.time),
                locationType = this.locationType
        )
    }

    private fun TrackingEvent.toServerEvent(): ServerEvent = ServerEvent(
            ServerEventType.FREIGHT_TRACKING,
            mutableMapOf<String, Any>(
                    "id" to this.uuid,
                    "location_type" to this.locationType,
                    "accuracy" to this.accuracy,
                    "result" to this.result,
                    "time_to_resolve" to this.timeToResolve,
                    "battery_level" to this.batteryLevel,
                    "internet_available" to this.isInternetAvailable,
                    "app_state" to this.appState,
                    "date_local" to DateFormatter.formatDateLocal(this.dateLocal.time),
                    "service_cold_start" to this.isServiceColdStart
            ).apply {
                // Coordinates are attached only to successful results; other events carry status
                // fields without a location.
                if (this@toServerEvent.result == "success") {
                    this["location"] = Location(this@toServerEvent.lat, this@toServerEvent.lng)
                }
            }
    )

    private fun deleteErrorEvents() {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r -> removeErrorEvents(r) }
        realm.close()
    }

    private fun deleteUploadedEvents(events: List<TrackingEvent>) {
        // An empty list returns before any Realm is opened.
        if (events.isEmpty()) return

        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { r -> deleteOldEvents(events, r) }
        realm.close()
    }

    private fun onUploaded(events: List<TrackingEvent>) {
        AppLogger.error("UploadJobService", "Uploaded events: " + events.size)
        deleteUploadedEvents(events)
        // Posted after every onUploaded call, whether for a batch or the single resent event.
        EventBus.post(TrackingEventsUploadService.UploadCompletedEvent())
    }
}

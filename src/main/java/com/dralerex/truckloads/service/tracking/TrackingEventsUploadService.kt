/*
 * Uploads tracking events stored in Realm. When tracking is enabled, a start takes a wake lock and
 * asynchronously loads the unsent events. It copies them out of Realm, queues every one as a
 * server event job, and sends only the successful ones to the tracking API in batches. After each
 * batch is sent, its events are deleted except the newest successful one, which is marked sent and
 * remembered as the last event id. When no successful event was loaded, the remembered last event
 * can be re-sent with a fresh uuid. Completion, an upload error or an empty load releases the wake
 * lock and stops the service.
 */
package com.dralerex.truckloads.service.tracking

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.eventbus.EventBus
import app.result.BaseEvent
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
import io.realm.Realm
import io.realm.RealmResults
import java.util.UUID

class TrackingEventsUploadService : Service() {

    override fun onCreate() {
        AppLogger.debug("TrackingService", "TrackingEventsUploadService onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        AppLogger.debug("TrackingService", "TrackingEventsUploadService onDestroy")
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or a missing extra both count as true.
        val sendLastEvent = intent?.getBooleanExtra("send_last_event", true) ?: true
        startUploading(sendLastEvent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Zero means no lock is held; stopService resets the id to zero after releasing it.
     */
    private var wakeLockId: Int = 0

    private fun startUploading(sendLastEvent: Boolean) {
        AppLogger.debug("TrackingService", "isTrackingEnabled " + TrackingPreferences.isTrackingEnabled())
        // Returns before any wake lock is taken, so the disabled case needs no release.
        if (!TrackingPreferences.isTrackingEnabled()) return
        // The id is kept so stopService releases the same lock; a second start releases the earlier one first.
        if (wakeLockId != 0) WakeLockHelper.release(wakeLockId)
        wakeLockId = WakeLockHelper.acquire()

        TrackingService.log("start uploading task, sendLastEvent $sendLastEvent")
        // This realm is not closed here because the async query needs it open; onEventsLoaded or
        // the error handler closes it.
        val realm = Realm.getDefaultInstance()
        val query = realm.where(TrackingEvent::class.java)
        query.equalTo("sent", false)

        // findAllAsync can emit results that are not yet loaded, so the filter waits for loaded,
        // valid results. take(1) then handles only that first snapshot, so later writes to the
        // table do not start another upload.
        query.findAllAsync().asObservable()
            .filter { trackingEvents -> hasLoadedEvents(trackingEvents) }
            .take(1)
            .subscribe(
                { events ->
                    onEventsLoaded(realm, sendLastEvent, events)
                },
                {
                    realm.close()
                    AppLogger.logThrowable(it)
                }
            )
    }

    private fun hasLoadedEvents(events: RealmResults<TrackingEvent>): Boolean {
        return events.isLoaded && events.isValid
    }

    private fun onEventsLoaded(realm: Realm, sendLastEvent: Boolean, events: RealmResults<TrackingEvent>) {
        if (events?.isNotEmpty() == true) {
            AppLogger.debug("TrackingService", "loaded events: ${events?.size}")
            // The detached copy stays usable after this realm is closed, which the async batch
            // upload relies on.
            val pendingEvents = realm.copyFromRealm(events)
            uploadEvents(pendingEvents)
        } else {
            stopService()
        }

        // Runs after either branch above. For example, three loaded events that all have result
        // "error" send nothing in batches, so the last event is re-sent when sendLastEvent is
        // true.
        if (events.isNotEmpty() && events.any { it.result == "success" }) {
            // there are some events successfully saved
        } else {
            if (sendLastEvent) {
                uploadLastEvent()
            }
        }
        // The live results are not touched after this point; only the detached copy is used.
        realm.close()
    }

    private fun uploadLastEvent() {
        AppLogger.debug("TrackingService", "uploadLastEvent, event id ${TrackingPreferences.getLastEventId()}")
        val realm = Realm.getDefaultInstance()
        val query = realm.where(TrackingEvent::class.java)
        query.equalTo("id", TrackingPreferences.getLastEventId())
        // Null when no stored event has the remembered id, and then nothing is sent.
        val result = query.findFirst()

        TrackingService.log("uploadLastEvent, $result")

        result?.let { event ->
            realm.executeTransaction { assignUuid(event, it) }
            // The copy is taken after the uuid is written, so it holds the new value.
            val sentEvent = realm.copyFromRealm(event)

            val job = ServerEventJob(listOf(toServerEvent(event)), "FreightTrackingEventJob")
            JobScheduler.addJob(job)

            // The realm is closed at the end of this method, possibly before the upload finishes,
            // so the callback gets the detached copy.
            TrackingApi.sendEvents(listOf(toLocationEvent(event)))
                .subscribe(
                    { notifyUploaded(listOf(sentEvent)) },
                    { logUploadError(it) }
                )
        }
        realm.close()
    }

    /**
     * Must run inside a write transaction because the event is a managed object.
     */
    private fun assignUuid(it: TrackingEvent, realm: Realm) {
        it.uuid = UUID.randomUUID().toString()
    }

    private fun uploadEvents(events: List<TrackingEvent>) {
        AppLogger.debug("TrackingService", "uploadEvents")

        // Every event, including failed ones, goes to the job queue, while only successful events
        // go to the tracking API.
        enqueueEvents(events)
        uploadInBatches(events)

        AppLogger.debug("TrackingService", "mapped events: $events")
        if (events.isEmpty()) {
            stopService()
        }
    }

    // Queues all events as server events through the job manager
    private fun enqueueEvents(events: List<TrackingEvent>) {
        val serverEvents = events.mapTo(mutableListOf()) { toServerEvent(it) }
        val job = ServerEventJob(serverEvents, "FreightTrackingEventJob")
        JobScheduler.addJob(job)
    }

    private fun uploadInBatches(pendingEvents: List<TrackingEvent>) {
        // With 2500 successful events, the batches are 1000, 1000 and 500. A concurrency of 1
        // sends them one after another. With no successful events, nothing is emitted and
        // completion goes straight to finishUpload.
        Observable.fromIterable(pendingEvents)
            .filter { event -> isSuccessEvent(event) }
            .buffer(1000)
            .flatMap({ events -> uploadBatch(events) }, 1)
            .doOnNext { onBatchUploaded(it) }
            .subscribe(
                {
                    onEventsSent(it)
                },
                {
                    // An upload error ends the stream without completion, so finishUpload is
                    // skipped and the service is stopped here.
                    logError(it)
                    stopService()
                },
                {
                    // Runs only after every batch has been uploaded and handled.
                    finishUpload()
                }
            )
    }

    private fun isSuccessEvent(event: TrackingEvent): Boolean {
        return event.result == "success"
    }

    /**
     * Deletes the batch from Realm and posts an UploadCompletedEvent, once per batch.
     */
    private fun onBatchUploaded(events: List<TrackingEvent>) {
        notifyUploaded(events)
    }

    private fun finishUpload() {
        TrackingService.log("Uploading events completed")
        deleteErrorAndSentEvents()
        stopService()
    }

    private fun logError(e: Throwable) {
        AppLogger.logThrowable(e)
    }

    private fun onEventsSent(events: List<TrackingEvent>) {
    }

    private fun uploadBatch(events: List<TrackingEvent>): Observable<List<TrackingEvent>> {
        val locationEvents = events.map { toLocationEvent(it) }
        // The API emits a Boolean, and true requests a sync. The original batch is passed
        // downstream so it can be deleted.
        return TrackingApi.sendEvents(locationEvents)
            .doOnNext { enough ->
                handleEnough(enough)
            }
            .map {
                events
            }
    }

    private fun handleEnough(enough: Boolean) {
        if (enough) {
            SyncScheduler.requestSync()
        }
    }

    private fun stopService() {
        AppLogger.debug("TrackingService", "TrackingEventsUploadService stop")
        // Releases by the stored id, and the reset to zero keeps a later start from releasing it
        // again.
        WakeLockHelper.release(wakeLockId)
        wakeLockId = 0
        stopSelf()
    }

    private fun notifyUploaded(events: List<TrackingEvent>) {
        TrackingService.log("Uploaded events: ${events.size}")
        // Deletion happens before the event is posted, so listeners see the store already updated.
        // This path is shared by batch uploads and the last-event upload.
        deleteSentEvents(events)
        EventBus.post(TrackingEventsUploadService.UploadCompletedEvent())
    }

    private fun deleteSentEvents(uploadedEvents: List<TrackingEvent>) {
        // An empty list opens no realm and runs no transaction.
        if (uploadedEvents.isEmpty()) {
            return
        }
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { deleteEventsKeepingLast(uploadedEvents, realm) }
        realm.close()
    }

    // Deletes the given events except the latest successful one, which is kept and marked as sent
    private fun deleteEventsKeepingLast(events: List<TrackingEvent>, realm: Realm) {
        // The inputs are detached copies. Copying them back gives managed objects, which
        // deleteFromRealm requires.
        val uploadedEvents = realm.copyToRealmOrUpdate(events)
        // Sorting by dateLocal makes the last successful entry the newest. With success at 10:00,
        // error at 10:05 and success at 10:10, the 10:10 event is kept and the other two are
        // deleted.
        val eventsToDelete = uploadedEvents.sortedBy { it.dateLocal }.toMutableList()
        val lastEvent = eventsToDelete.lastOrNull { it.result == "success" }
        if (lastEvent != null) {
            eventsToDelete.remove(lastEvent)
            AppLogger.debug("TrackingService", "delete last event id: ${lastEvent.id}")
            AppLogger.debug("TrackingService", "eventsToDelete: ${eventsToDelete.size}")

            // The stored id picks the event for uploadLastEvent, and removeErrorEvents spares it.
            TrackingPreferences.setLastEventId(lastEvent.id)
            // mark last success event as sent
            realm.copyToRealmOrUpdate(lastEvent).setSent(true)
        }
        eventsToDelete.forEach { it.deleteFromRealm() }
    }

    // Delete all sent and error events except the last event
    private fun deleteErrorAndSentEvents() {
        AppLogger.debug("TrackingService", "deleting error and sent events...")
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { removeErrorEvents(realm) }
        realm.close()
    }

    private fun removeErrorEvents(realm: Realm) {
        // all sent events and all error events but the last one (event.id == lastEventId)
        val query = realm.where(TrackingEvent::class.java)
        // Matches events where (sent is true OR result is "error") AND id differs from the
        // remembered last id. A sent event with that id survives, while sent or error events with
        // other ids are removed.
        query.beginGroup()
            .equalTo("sent", true)
            .or()
            .equalTo("result", "error")
            .endGroup()
            .notEqualTo("id", TrackingPreferences.getLastEventId())

        val result = query.findAll()
        AppLogger.debug("TrackingService", "error events to delete: ${result.size}")
        result.deleteAllFromRealm()
    }

    private fun logUploadError(e: Throwable) {
        AppLogger.logThrowable(e)
    }

    private fun toLocationEvent(event: TrackingEvent): LocationEvent {
        return LocationEvent(
            event.uuid,
            event.lat,
            event.lng,
            DateFormatter.formatClientDate(event.dateLocal.time),
            event.locationType
        )
    }

    private fun toServerEvent(event: TrackingEvent): ServerEvent {
        val eventMap = mutableMapOf<String, Any?>(
            "id" to event.uuid,
            "location_type" to event.locationType,
            "accuracy" to event.accuracy,
            "result" to event.result,
            "time_to_resolve" to event.timeToResolve,
            "battery_level" to event.batteryLevel,
            "internet_available" to event.isInternetAvailable,
            "app_state" to event.appState,
            "date_local" to DateFormatter.formatDateLocal(event.dateLocal.time),
            "service_cold_start" to event.isServiceColdStart
        )
        // Failed events carry no location key, only their diagnostic fields.
        if (event.result == "success") {
            eventMap["location"] = Location(lat = event.lat, lng = event.lng)
        }
        return ServerEvent(
            type = ServerEventType.FREIGHT_TRACKING,
            data = eventMap as Map<String, Any>
        )
    }

    /**
     * Posted on the EventBus each time a group of uploaded events has been deleted.
     */
    class UploadCompletedEvent : BaseEvent()

    companion object
}

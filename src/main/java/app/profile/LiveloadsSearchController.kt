/*
 * Polls for newly posted loads that match the current search, with an exact poller and a similar
 * poller running side by side. Each poller is a throttled stream over a subject. A push into the
 * subject yields at most one tick per interval, the tick schedules a search job tagged for that
 * poller, and the job's SearchEvent pushes the subject again so the loop repeats.
 * applySearchResponse must supply the request and since timestamp before any job starts, and a
 * new-search event suspends polling until it does. Results wait in two buffers until
 * mergePendingLoads inserts them into the list, and a timeout doubles both intervals until the
 * next result.
 */
package app.profile

import app.eventbus.EventBus
import app.job.JobScheduler
import app.search.LiveloadSearchJob
import app.search.SearchEvent
import app.search.SimilarLiveloadSearchJob
import app.session.ExperimentManager
import app.session.SettingsCache
import app.shipments.SortOption
import app.util.AppLogger
import app.util.NetworkUtils
import app.util.ShipmentStateRepository
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import loads.list.ShipmentItemModel
import loads.list.ShipmentListView
import java.util.concurrent.TimeUnit

/**
 * Owns the live-load polling state and logic for exact and similar searches.
 */
class LiveloadsSearchController(
    private val view: ShipmentListView,
    val isRoundTrip: Boolean = false
) {
    /**
     * Called with each non-empty batch of exact results before they are buffered; it is lateinit,
     * so it must be assigned before the first such event or the access throws.
     */
    lateinit var onNewLoadsAvailable: (List<Shipment>) -> Unit

    private var exactSearchDisposable: Disposable? = null
    private var similarSearchDisposable: Disposable? = null
    /**
     * These fields are written from the event handler and read inside the pollers' doOnNext
     * blocks, which throttleLast runs on RxJava's computation scheduler.
     */
    @Volatile private var searchRequest: SearchRequest? = null
    @Volatile private var exactSearchSince: String? = null
    @Volatile private var similarSearchSince: String? = null
    @Volatile private var searchPending: Boolean = false
    @Volatile private var paused = false
    private var totalResults: Int = 0

    private val exactItems: MutableList<Shipment> = mutableListOf()
    private val similarItems: MutableList<Shipment> = mutableListOf()

    private val exactSubject: BehaviorSubject<Long> = BehaviorSubject.create()
    private val similarSubject: BehaviorSubject<Long> = BehaviorSubject.create()

    /**
     * Tags tie each SearchEvent to the poller that started its job; reset replaces them, so events
     * from earlier jobs fall into the last branch of onEventMainThread and are ignored.
     */
    private var exactJobTag = "LiveloadsSearchJob" + LiveloadSearchJob.nextId()
    private var similarJobTag = "LiveloadsSimilarSearchJob" + SimilarLiveloadSearchJob.nextId()

    /**
     * Read once and cached by lazy, falling back to 5 and 15 seconds when no live-load rules
     * exist; refreshIntervalsIfChanged compares against these cached values.
     */
    private val exactIntervalLazy = lazy {
        SettingsCache.infoSettings?.liveLoadRules?.let { it.get("request_interval_exact").asLong } ?: 5L
    }
    private val similarIntervalLazy = lazy {
        SettingsCache.infoSettings?.liveLoadRules?.let { it.get("request_interval_similar").asLong } ?: 15L
    }
    private var exactInterval: Long = exactIntervalLazy.value
    private var similarInterval: Long = similarIntervalLazy.value

    /**
     * Polling stays idle while a new search is pending, before applySearchResponse has supplied a
     * request, or without network.
     */
    private fun shouldSearch(): Boolean =
        !paused && !searchPending && searchRequest != null && NetworkUtils.isNetworkAvailable()

    /**
     * True when the new timestamp is at least 30 000 ms after the old one; for example, a response
     * 45 seconds later passes, and one 10 seconds later does not.
     */
    private fun isNewerByThirtySeconds(searchSince: String?, newSearchSince: String?): Boolean {
        val minTime = TimeUnit.SECONDS.toMillis(30)
        val oldTime = TimeFormatter.parseIsoDate(searchSince ?: "")
        return TimeFormatter.parseIsoDate(newSearchSince ?: "") - oldTime >= minTime
    }

    /**
     * Drops rows whose shipment id appears in either buffer, so merged buffered shipments replace
     * existing copies instead of appearing twice.
     */
    private fun removeShipmentsById(target: MutableList<ShipmentItemModel>, exact: List<Shipment>, similar: List<Shipment>) {
        val ids = (exact + similar).map { it.id }
        target.removeAll { it.shipment?.id in ids }
    }

    /**
     * The lazy values never change once read, so the comparison differs only after doubleIntervals
     * has altered the fields. For example, a timeout turns 5 and 15 into 10 and 30, and the next
     * result restores 5 and 15 and restarts both pollers.
     */
    private fun refreshIntervalsIfChanged() {
        val exactNew = exactIntervalLazy.value
        val similarNew = similarIntervalLazy.value
        if (exactInterval != exactNew || similarInterval != similarNew) {
            exactInterval = exactNew
            similarInterval = similarNew
            cancelSubscriptions()
            scheduleSearches()
        }
    }

    /**
     * Disposing first is required because scheduleSearches returns early while the exact poller is
     * still live, and the new intervals would otherwise never take effect.
     */
    private fun doubleIntervals() {
        exactInterval *= 2
        similarInterval *= 2
        cancelSubscriptions()
        scheduleSearches()
    }

    fun cancelSubscriptions() {
        exactSearchDisposable?.dispose()
        similarSearchDisposable?.dispose()
    }

    /**
     * Clearing the request makes shouldSearch false until applySearchResponse runs again.
     */
    fun reset() {
        searchRequest = null
        clearPendingLoads()
        exactJobTag = "LiveloadsSearchJob" + LiveloadSearchJob.nextId()
        similarJobTag = "LiveloadsSimilarSearchJob" + SimilarLiveloadSearchJob.nextId()
        cancelSubscriptions()
        scheduleSearches()
    }

    /**
     * Both cursors start from the exact search's timestamp, and clearing searchPending lets the
     * pollers' next tick start jobs.
     */
    fun applySearchResponse(criteria: SearchRequest, exactSearchSince: String, response: SearchResponse) {
        this.searchRequest = criteria
        this.exactSearchSince = exactSearchSince
        this.similarSearchSince = exactSearchSince
        this.totalResults = response.meta?.total ?: 0
        this.searchPending = false
    }

    /**
     * Pushing the subject for a matching tag re-arms that poller's throttle, so the next tick
     * comes one interval after this event. The push happens before the paused check, so the loop
     * keeps running even when the event is not processed.
     */
    fun onEventMainThread(event: SearchEvent) {
        if (event.tag == exactJobTag) {
            exactSubject.onNext(1L)
        } else if (event.tag == similarJobTag) {
            similarSubject.onNext(1L)
        } else {
            return
        }

        if (paused) return

        val response = event.response

        when {
            // Blocks polling and drops both cursors until applySearchResponse delivers the new
            // search's request and timestamp.
            event.isNewSearch -> {
                searchPending = true
                exactSearchSince = null
                similarSearchSince = null
                view.scrollToTop()
            }
            event.isTimeout -> doubleIntervals()
            event.hasResult -> {
                response?.items?.forEach { it.extSource = "liveload" }

                when (event.tag) {
                    exactJobTag -> {
                        // Without items, the cursor advances only if the server time moved at
                        // least 30 seconds; a non-empty batch always moves it to the response's
                        // timestamp.
                        if (isNewerByThirtySeconds(exactSearchSince, response?.searchSince)) {
                            exactSearchSince = response?.searchSince
                        }
                        response?.items?.let { items ->
                            if (items.isNotEmpty()) {
                                exactSearchSince = response.searchSince
                                onNewLoadsAvailable(items)
                                exactItems.addAll(items)
                            }
                        }
                    }
                    // Similar results are only buffered; unlike exact ones, they are not passed to
                    // onNewLoadsAvailable.
                    similarJobTag -> {
                        if (isNewerByThirtySeconds(similarSearchSince, response?.searchSince)) {
                            similarSearchSince = response?.searchSince
                        }
                        response?.items?.let { items ->
                            if (items.isNotEmpty()) {
                                similarSearchSince = response.searchSince
                                similarItems.addAll(items)
                            }
                        }
                    }
                }

                // Deleted ids are removed from the view only when there are any, but both buffers
                // are filtered either way, so a later merge cannot re-insert them.
                response?.deletedItems?.let { deletedItems ->
                    if (deletedItems.isNotEmpty()) view.removeDeleted(deletedItems)
                    exactItems.removeAll { it.id in deletedItems }
                    similarItems.removeAll { it.id in deletedItems }
                }

                refreshIntervalsIfChanged()
            }
        }
    }

    /**
     * Returns the buffer sizes. The buffers are kept until clearPendingLoads, and a repeated merge
     * first strips their ids from the list, so rows are not duplicated.
     */
    fun mergePendingLoads(shipments: MutableList<ShipmentItemModel>, sortBy: SortOption): Pair<Int, Int> {
        ShipmentStateRepository.sortShipments(exactItems, sortBy)
        ShipmentStateRepository.sortShipments(similarItems, sortBy)
        shipments.find { it.type == 2 }?.type = 0
        shipments.removeAll { it.shipment == null }
        removeShipmentsById(shipments, exactItems, similarItems)

        // Existing shipments flagged new are marked viewed whenever buffered exact items arrive;
        // those items then go to the front in sorted order.
        if (exactItems.isNotEmpty()) {
            shipments.filter { it.shipment?.isNew == true }.forEach { it.shipment?.isViewed = true }
            shipments.addAll(0, exactItems.map { ShipmentItemModel.create(it, true) })
        }
        if (similarItems.isNotEmpty()) {
            // The insert index is the count of exact rows. For example, 3 buffered exact rows in
            // front of 4 existing exact rows put similar items at index 7, directly after them
            // when exact rows lead the list.
            shipments.addAll(shipments.count { it.isExact }, similarItems.map { ShipmentItemModel.create(it, false) })
        }

        return Pair(exactItems.size, similarItems.size)
    }

    fun clearPendingLoads() {
        exactItems.clear()
        similarItems.clear()
    }

    /**
     * Does nothing when the live-loads experiment is off. throttleLast delays each tick, including
     * the first one after the initial push, until the end of the current interval window.
     */
    fun scheduleSearches() {
        if (ExperimentManager.isLiveloadsEnabled) {
            // Both pollers are (re)created together; skip while the exact one is still running.
            if (exactSearchDisposable?.isDisposed == false) return
            exactSearchDisposable = throttledSearchFlow(exactSubject, exactInterval).doOnNext {
                val since = exactSearchSince
                val request = searchRequest
                if (shouldSearch() && since != null && request != null) {
                    // The since value and request are read once, so a tick without both of them
                    // pushes the subject again instead of starting a job; any error is logged and
                    // ends this poller.
                    JobScheduler.addJob(LiveloadSearchJob(exactJobTag, since, request))
                } else {
                    // Re-pushing keeps the poller ticking once per interval until searching is
                    // allowed.
                    exactSubject.onNext(1L)
                }
            }.onErrorReturn { AppLogger.logException(it); 0L }.subscribe({}, { AppLogger.logException(it) })
            exactSubject.onNext(1L)
            similarSearchDisposable = throttledSearchFlow(similarSubject, similarInterval).doOnNext {
                val since = similarSearchSince
                val request = searchRequest
                if (shouldSearch() && since != null && request != null) {
                    val job = SimilarLiveloadSearchJob(similarJobTag, since, request)
                    // Round-trip controllers send similar searches to the job's custom endpoint.
                    job.setUseCustomEndpoint(isRoundTrip)
                    JobScheduler.addJob(job)
                } else {
                    similarSubject.onNext(1L)
                }
            }.onErrorReturn { AppLogger.logException(it); 0L }.subscribe({}, { AppLogger.logException(it) })
            similarSubject.onNext(1L)
        }
    }

    /**
     * throttleLast emits the latest push once per window of timeout seconds, so any number of
     * pushes within one window yield a single search; LATEST with onBackpressureDrop discards
     * ticks the subscriber cannot accept.
     */
    private fun throttledSearchFlow(starter: Observable<Long>, timeout: Long): Flowable<Long> =
        starter.throttleLast(timeout, TimeUnit.SECONDS).toFlowable(BackpressureStrategy.LATEST).onBackpressureDrop()

    fun register() {
        EventBus.register(this)
    }

    fun unregister() {
        EventBus.unregister(this)
    }

}

/*
 * Runs one search job for a search type and optional broker DOT, and feeds successful results into
 * the base presenter's list. runSearch cancels the previous job before scheduling a new one; the
 * result comes back over the event bus, and onEventMainThread keeps only events tagged with this
 * search type's name. The presenter registers with the bus in onCreate and unregisters in
 * onDestroy, and it first searches when the screen first becomes visible. Every refresh clears the
 * list before searching again.
 */
package loads.list

import app.job.JobScheduler
import app.search.SearchLoadsJob
import app.tags.TagTracker
import app.util.AppLogger
import com.dralerex.truckloads.jobs.response.SearchResponse
import app.eventbus.EventBus
import loads.list.LoadsSearchView.SearchType

class BrokerLoadsPresenter constructor(
    view: ShipmentListView,
    private val searchType: SearchType,
    private val brokerDot: String?
) : BaseShipmentPresenter(view) {
    override val source = "favorite broker"
    private var response: SearchResponse? = null
    private var searchInProgress = false
    private var searchTask: SearchLoadsJob? = null
    /**
     * Seeded with the search type's name; it is reset at the start of each search, and the tag is
     * recorded again on success, so results are added only when allTagsMatched reports a match.
     */
    private val brokerFilter = TagTracker(mutableSetOf(searchType.typeName))
    /**
     * Makes onVisible search only on the first visible call.
     */
    private var firstLoad = true

    private fun runSearch() {
        view.refreshBanner()
        setSearchInProgress(true)
        brokerFilter.reset()

        // The previous job, if any, is cancelled before the new one is kept in searchTask.
        JobScheduler.cancelJob(searchTask)

        val task = SearchLoadsJob(searchType, brokerDot)
        searchTask = task

        JobScheduler.addJob(task)
    }

    private fun handleSearchResult(event: SearchLoadsJob.SearchLoadsResult) {
        setSearchInProgress(false)

        response = event.response

        AppLogger.debug("", "searchResponse size = ${response?.items?.size}")

        if (event.isSuccessful) {
            brokerFilter.recordTag(searchType.typeName)

            if (brokerFilter.allTagsMatched()) {
                // hasMore is always false, so one search yields one page; a missing meta gives a
                // total and offset of 0.
                addShipments(response!!.items, response!!.meta?.total ?: 0, response!!.meta?.offset ?: 0, false)
            }
        } else {
            view.onLoadingError(event)
        }
    }

    override fun onCreate() {
        EventBus.register(this)
        super.onCreate()
    }

    override fun onVisible(visible: Boolean, autoRefresh: Boolean) {
        // Later visibility changes and the autoRefresh flag are ignored; refresh comes from
        // onResume or onRefresh instead.
        if (visible && firstLoad) {
            firstLoad = false

            refresh()
        }
    }

    override fun refresh() {
        reset()

        search()
    }

    fun setSearchInProgress(searchInProgress: Boolean) {
        this.searchInProgress = searchInProgress
    }

    override fun search() {
        runSearch()
    }

    fun onEventMainThread(event: SearchLoadsJob.SearchLoadsResult) {
        // Results from other search types share the bus, so only events tagged with this type's
        // name are handled.
        if (searchType.typeName != event.tag) {
            return
        }

        handleSearchResult(event)
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }
}

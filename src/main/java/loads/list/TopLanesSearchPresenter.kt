/*
 * Loads lane-suggestion shipments in pages of 20 for one filter and search type. refresh clears
 * the search id and offset, then calls search, which starts a SearchLoadsJob unless a load is
 * running or no results remain. The result comes back on the EventBus and is matched by jobTag.
 * handleResult then advances the offset, stamps each shipment's source and passes the page to
 * addShipments. The first load waits until the screen first becomes visible to the user.
 */
package loads.list

import app.eventbus.EventBus
import app.job.JobScheduler
import app.search.SearchLoadsJob
import app.search.SearchLoadsJob.SearchLoadsResult
import app.session.ExperimentManager
import app.shipments.SortOption
import app.tags.TagTracker
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.filter.Filter

class TopLanesSearchPresenter(view: ShipmentListView, searchType: LoadsSearchView.SearchType,
        filter: Filter) : BaseShipmentPresenter(view) {

    private var loading: Boolean = false

    /**
     * Taken from each response and sent as the analytics id on later pages; refresh clears it so
     * that a new search starts without it.
     */
    private var searchId: Long? = null
    // Offset of the next page to request
    private var nextOffset: Int = 0
    private var response: SearchResponse? = null
    private var request: SearchLoadsJob? = null
    private val filter: Filter
    override val source = "lane suggestion"
    private val jobTag = "TopLanesSearchJob"
    private var hasMore = true
    private val searchType: LoadsSearchView.SearchType
    private val paginator: TagTracker
    private var firstLoad = true
    private var sort = SortOption.Smart

    init {
        this.searchType = searchType
        this.filter = filter
        paginator = TagTracker(mutableSetOf(searchType.typeName))
    }

    /**
     * Cancels the previous job before queuing the next page at nextOffset.
     */
    private fun startRequest() {
        view.refreshBanner()
        setLoading(true)
        paginator.reset()
        JobScheduler.cancelJob(request)
        request = SearchLoadsJob(filter, sort, 20, nextOffset,
                jobTag, source,
                roadMiles = ExperimentManager.isRoadMilesEnabled,
                analyticsId = searchId)
        JobScheduler.addJob(request)
    }

    /**
     * Loading is cleared before the success check, so a failed page can be requested again. On
     * success the offset moves on by 20 (from 0 to 20 after the first page), and an empty page
     * stops further loading.
     */
    private fun handleResult(result: SearchLoadsResult) {
        setLoading(false)
        response = result.response
        if (result.isSuccessful) {
            val response = response
            if (response != null) {
                nextOffset += 20
                hasMore = !response.items.isEmpty()
            }
            paginator.recordTag(searchType.typeName)
            if (paginator.allTagsMatched()) {
                val shipments = this.response!!.items
                for (shipment in shipments) {
                    shipment.extSource = source
                }
                val total = this.response!!.meta?.total ?: 0
                val offset = this.response!!.meta?.offset ?: 0
                searchId = this.response!!.searchId
                addShipments(shipments, total, offset, hasMore)
            }
        } else {
            view.onLoadingError(result)
        }
    }

    override fun onCreate() {
        EventBus.register(this)
        super.onCreate()
    }

    override fun onVisible(userVisible: Boolean, viewCreated: Boolean) {
        if (userVisible && firstLoad) {
            firstLoad = false
            refresh()
        }
    }

    override fun reset() {
        nextOffset = 0
        super.reset()
    }

    override fun search() {
        if (isHasMore() && !isLoading()) {
            startRequest()
        }
    }

    override fun refresh() {
        searchId = null
        reset()
        search()
    }

    fun onEventMainThread(event: SearchLoadsResult) {
        if (jobTag == event.tag) {
            handleResult(event)
        }
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }

    fun setSort(sort: SortOption) {
        // Compared by reference, and a changed sort restarts from the first page.
        if (this.sort !== sort) {
            this.sort = sort
            refresh()
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}

/*
 * Backs a paged driver list: a Paging 3 Pager creates a DriverPagingSource that either fetches one
 * page from TruckloadRepository or replays the cached copy of the last fetched drivers. The fetch
 * uses the current search text, the terminal and status filters and the page counter. Filter,
 * search and reset calls change that shared state, then invalidate the current source so the Pager
 * builds a fresh one that reads it. Delete and status calls go to the repository, report progress
 * through loadingState and outcomes through resultState, then reload from the cache or from page
 * zero. pagingSource is only assigned by the Pager's factory, so the flow must be collected before
 * any call that invalidates it.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.rxjava2.RxPagingSource
import app.facility.TruckloadsApi.ApiErrorException
import app.fleet.TruckloadRepository
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.model.command.CommandLoadDriver
import com.dralerex.truckloads.model.command.DriverList
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import request.DriverListRequest
import response.DriverListResponse3
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class DriverListViewModel : ViewModel() {
    companion object {
        /**
         * Number of drivers asked for per server call; a response with fewer drivers marks the
         * last page.
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * Marker type for the values posted to resultState.
     */
    interface UiState {}

    /**
     * Posted by updateDriverStatus: a success flag plus optional text for the user.
     */
    class MessageState(private val success: Boolean, private val error: String? = null): UiState {
        fun isSuccess() = success

        fun getMessage(): String? = error
    }

    /**
     * Posted by deleteDriver on failure; only the flag can be read back.
     */
    class ErrorState(private val success: Boolean, private val error: Throwable? = null): UiState {
        fun isSuccess() = success
    }

    // When set, the next load serves the cached driver list instead of querying the server
    @Volatile
    private var useLocalList = false
    /**
     * Holds only the latest fetched page. Access is synchronized on this list when loadSingle
     * refills it and when deleteDriver edits it, and it is replayed when useLocalList is set.
     */
    private val drivers = ArrayList<CommandLoadDriver>()
    /**
     * Server total from the last successful fetch, replayed along with the cache.
     */
    private var total = 0
    private var loading = true
    /**
     * Next page index to request. Zero restarts the list, and -1 means the last page was reached.
     */
    private var page = 0
    private val pageSize = PAGE_SIZE
    private val selectedStatuses = arrayListOf<String>()
    private val selectedTerminals = arrayListOf<String>()
    private var searchQuery = ""

    private val resultState = MutableLiveData<UiState>()
    private val loadingState = MutableLiveData<Boolean>()

    private lateinit var pagingSource: DriverPagingSource

    /**
     * The config sizes are not sent to the server; each load asks for pageSize drivers. The
     * factory stores each new source so that later invalidate calls reach the current one.
     */
    private val pagingDataFlow = Pager(
        config = PagingConfig(
            pageSize = 1000,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = 1000
        ),
        initialKey = null,
        pagingSourceFactory = {
            pagingSource = DriverPagingSource()
            pagingSource
        }
    ).flow
        .cachedIn(viewModelScope)

    /**
     * An inner class, so it reads the view model's filters and page counter; params.key is not
     * used.
     */
    private inner class DriverPagingSource :RxPagingSource<Int, CommandLoadDriver>() {
        override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, CommandLoadDriver>> {
            loading = true
            // The flag is consumed once: this load replays a copy of the cache as a 200 response,
            // and the next load goes to the server.
            val driver = if (useLocalList) {
                useLocalList = false
                synchronized(drivers) {
                    Observable.just(
                            DriverListResponse3(
                                    200,
                                    "",
                                    DriverList(
                                            total,
                                            ArrayList(drivers),
                                            false
                                    ),
                                    ""
                            )
                    )
                }
            } else {
                // The page comes from the counter, not from the Paging key.
                TruckloadRepository.fetchDriverList(
                        DriverListRequest(
                                blurry = searchQuery,
                                groupIds = selectedTerminals,
                                workStatus = selectedStatuses,
                                page = page,
                                size = pageSize
                        )
                ).map {
                    // Non-200 responses pass through unchanged and become LoadResult.Error below.
                    if (it.code == 200) {
                        val newDrivers = ArrayList<CommandLoadDriver>()
                        synchronized(drivers) {
                            // The cache is replaced, not appended. With pageSize 50, a reply of 50
                            // drivers moves page 0 to 1, while a reply of 30 sets page to -1.
                            drivers.clear()
                            newDrivers.addAll(it.data?.driverList ?: emptyList())
                            // A short page means there is nothing left to load; -1 marks the end
                            if (newDrivers.size >= pageSize) {
                                setPage(page = this@DriverListViewModel.page + 1)
                            } else {
                                setPage(page = -1)
                            }
                            drivers.addAll(newDrivers)
                            // Falls back to 0 when the response has no data.
                            total = it.data?.total ?: 0
                        }
                    }
                    it
                }
            }

            return driver.map<LoadResult<Int, CommandLoadDriver>> {
                loading = false
                if(it.code != 200) {
                    LoadResult.Error(
                            ApiErrorException(
                                    ErrorResponse(
                                            listOf(
                                                    Error(
                                                            text = it.message
                                                    )
                                            ),
                                            it.code,
                                            it.message
                                    )
                            )
                    )
                } else {
                    // For example, after page 0 returns 50 drivers, page is 1 and so is nextKey;
                    // -1 gives null, which stops further loads.
                    val nextKey = if(this@DriverListViewModel.page == -1) null else this@DriverListViewModel.page
                    LoadResult.Page(
                            data = it.data?.driverList ?: emptyList(),
                            prevKey = null,
                            nextKey = nextKey)
                }
            }
                    .subscribeOn(Schedulers.io())
                    .singleOrError()
                    .onErrorReturn { LoadResult.Error(it) }
        }

        // Refreshes start with no key; loadSingle reads the page field anyway.
        override fun getRefreshKey(state: PagingState<Int, CommandLoadDriver>): Int? {
            return null
        }
    }

    /**
     * The flag is set before invalidating, so the replacement source's first load serves the
     * cache.
     */
    private fun invalidateSource() {
        useLocalList = true
        pagingSource.invalidate()
    }

    /**
     * Page goes back to 0 so the new filters start from the first page; the lists are copied into
     * the view model's own lists.
     */
    fun applyFilters(selectedStatuses: List<String>, selectTerminals: List<String>) {
        page = 0
        this.selectedStatuses.clear()
        this.selectedStatuses.addAll(selectedStatuses)
        this.selectedTerminals.clear()
        this.selectedTerminals.addAll(selectTerminals)
        pagingSource.invalidate()
    }

    fun resetPaging() {
        page = 0
        pagingSource.invalidate()
    }

    /**
     * Empties the cache and the filters, then replays the empty cache; total keeps its last value.
     */
    fun clearAll() {
        drivers.clear()
        selectedStatuses.clear()
        selectedTerminals.clear()
        searchQuery = ""
        invalidateSource()
    }

    /**
     * On a 200 reply the driver is removed from the cache, and only if one was removed does the
     * list reload from the cache without a server call. A non-200 reply or an error posts
     * ErrorState(false).
     */
    fun deleteDriver(id: Long) {
        TruckloadRepository
            .deleteDrivers(arrayListOf(id.toString()))
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribeBy(
                onError = { resultState.postValue(ErrorState(false)) },
                onComplete = {},
                onNext = {
                    if (it.code == 200) {
                        synchronized(drivers) {
                            if (drivers.removeAll { data -> data.id == id }) {
                                invalidateSource()
                            }
                        }
                    } else {
                        resultState.postValue(ErrorState(false))
                    }
                }
            )
    }

    fun setSearchQuery(searchStr: String) {
        page = 0
        searchQuery = searchStr
        pagingSource.invalidate()
    }

    /**
     * Only "Inactive" and "Available" post a success message. Any other status still succeeds
     * silently and reloads from page 0.
     */
    fun updateDriverStatus(status: String, driverId: Long) {
        TruckloadRepository
            .setDriverStatus(status, driverId)
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribeBy(
                onError = { resultState.postValue(MessageState(false)) },
                onNext = {
                    if (it.code == 200) {
                        if (status == "Inactive") {
                            resultState.postValue(MessageState(true, "Deactivation Successful"))
                        } else if (status == "Available") {
                            resultState.postValue(MessageState(true, "Activation Successful"))
                        }
                        resetPaging()
                    } else {
                        resultState.postValue(MessageState(false))
                    }
                }
            )
    }

    /**
     * Size of the cached page, not the server total.
     */
    fun getDriverCount() = drivers.size

    /**
     * Returns -1 once the last page has been loaded.
     */
    fun getPage() = page

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getResultState(): MutableLiveData<UiState> {
        return resultState
    }

    /**
     * loadSingle calls this to move the counter forward or to mark the end.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    fun getPagingDataFlow(): Flow<PagingData<CommandLoadDriver>> {
        return pagingDataFlow
    }

    fun getSearchQuery(): String = searchQuery
}

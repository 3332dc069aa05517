/*
 * Searches drivers by name through the repository and exposes the result as a one-page Paging
 * flow. It also posts the outcome of assigning loads to a team. Each search stores the text and
 * invalidates the current paging source, so the Pager builds a fresh source that queries with that
 * text. A successful response also replaces an in-memory driver cache. loadingLiveData is shared
 * by both paths, while stateLiveData carries only assignment outcomes.
 */
package app.loads2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.rxjava2.RxPagingSource
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.fleet.TruckloadRepository
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import response.DriverSearchByNameResponse
import io.reactivex.schedulers.Schedulers

class DriverTeamViewModel : ViewModel() {
    private val searchHistory: ArrayList<String> = arrayListOf()
    var searchText: String = ""
        private set(value) {
            field = value
        }

    val stateLiveData = MutableLiveData<TeamDriverState>()
    val loadingLiveData = MutableLiveData<Boolean>()
    private val driverCache = arrayListOf<CommandLoadTeamDriver>()
    /**
     * Assigned by the Pager factory when it builds a source, so pagingFlow must be collected
     * before search is called, or this lateinit read throws.
     */
    private lateinit var pagingSource: DriverPagingSource<Int, CommandLoadTeamDriver>
    /**
     * The source never reads the requested load size and returns its whole response as one keyless
     * page. cachedIn shares the loaded data among collectors until viewModelScope ends.
     */
    val pagingFlow = Pager(
        config = PagingConfig(
            pageSize = 1000,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = 1000
        )
    ) {
        pagingSource = DriverPagingSource<Int, CommandLoadTeamDriver>()
        pagingSource
    }.flow.cachedIn(viewModelScope)

    @Volatile
    private var cacheValid = false

    private var firstLoad = true

    private inner class DriverPagingSource<T, U> : RxPagingSource<Int, CommandLoadTeamDriver>() {
        /**
         * Null makes each refresh after invalidation load from the start.
         */
        override fun getRefreshKey(state: PagingState<Int, CommandLoadTeamDriver>): Int? {
            return null
        }

        override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, CommandLoadTeamDriver>> {
            firstLoad = true
            // A valid cache is served once instead of querying the repository again
            val rx = if (cacheValid) {
                cacheValid = false
                // The list is copied under the lock, so the emitted response is a snapshot that
                // later cache updates cannot alter.
                synchronized(driverCache) {
                    Observable.just(
                        DriverSearchByNameResponse(
                            status = 200,
                            error = "",
                            data = ArrayList(driverCache),
                            meta = ""
                        )
                    )
                }
            } else {
                val nextPage = params.key
                // Captured once so doFinally clears the indicator exactly when doOnSubscribe set
                // it, even if searchText changes mid-request. Only empty-text searches show it.
                val showsLoading = searchText.isEmpty()
                TruckloadRepository.searchDriverByName(searchText)
                    .doOnSubscribe {
                        if (showsLoading) {
                            loadingLiveData.postValue(true)
                        }
                    }
                    .doFinally {
                        if (showsLoading) {
                            loadingLiveData.postValue(false)
                        }
                    }
                    .map {
                        if (it.status == 200) {
                            // Status 200 replaces the cache with the response data, and null data
                            // leaves the cache empty. Other statuses keep the previous cache.
                            synchronized(driverCache) {
                                driverCache.clear()
                                arrayListOf<CommandLoadTeamDriver>().run {
                                    it.data?.let {
                                        this.addAll(it)
                                    }
                                    driverCache.addAll(this)
                                }
                            }
                        }
                        it
                    }
            }

            return rx
                .map<LoadResult<Int, CommandLoadTeamDriver>> {
                    firstLoad = false
                    if (it.status == 200) {
                        // Both keys are null, so paging stops after this single page.
                        LoadResult.Page(
                            data = it.data ?: emptyList(),
                            nextKey = null,
                            prevKey = null
                        )
                    } else {
                        // A non-200 response becomes an ApiErrorException whose code is its status
                        // and whose error list holds its error text.
                        LoadResult.Error(
                            TruckloadsApi.ApiErrorException(
                                ErrorResponse(
                                    errorList = listOf(
                                        Error(
                                            text = it.error
                                        )
                                    ),
                                    code = it.status,
                                    message = it.error
                                )
                            )
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .singleOrError()
                .onErrorReturn {
                    // singleOrError fails on zero or several emissions. Those failures and any
                    // repository error become LoadResult.Error here, so the Single never errors.
                    LoadResult.Error(it)
                }
        }
    }

    interface TeamDriverState

    class ActionResult(val success: Boolean, val error: String? = null) : TeamDriverState

    fun search(searchStr: String) {
        searchText = searchStr
        // The Pager then creates a new source, which reads the updated searchText.
        pagingSource.invalidate()
    }

    fun fetchDriverTeamAssignment(assignType: String, teamId: Long, loadId: List<Long?>) {
        // Null ids are dropped before the call. doOnSubscribe uses setValue, so this must be
        // called on the main thread.
        TruckloadRepository.assignLoadsToTeam(assignType, teamId, loadId.filterNotNull())
            .doOnSubscribe { loadingLiveData.value = true }
            .doAfterTerminate { loadingLiveData.postValue(false) }
            .subscribeBy(
                onError = {
                    stateLiveData.postValue(
                        ActionResult(
                            success = false,
                            error = ErrorMessages.messageFor(it)
                        )
                    )
                },
                onNext = {
                    when (it.code) {
                        // Only code 200 counts as success. Any other code reports the response
                        // message as the error.
                        200 -> stateLiveData.postValue(ActionResult(success = true))
                        else -> stateLiveData.postValue(ActionResult(success = false, error = it.message))
                    }
                }
            )
    }

    /**
     * Size of the last successful response's driver list, read without the lock.
     */
    fun getDriverCacheSize() = driverCache.size
}

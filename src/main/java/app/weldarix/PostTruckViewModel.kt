/*
 * Keeps an in-memory list of trucks to post or already posted and serves it to the UI through a
 * cached Paging flow, merging trucks from PostTruckHistory, an optional recommended truck and
 * pages from TruckloadsApi. The shared trucks list is guarded by synchronizing on itself; loads
 * fill it on the io scheduler while edit methods change it from API callbacks. Edits that go
 * through invalidatePagingSource make the next load replay the whole list from memory as one page,
 * while a plain invalidate makes the pager fetch the first page again, which clears and rebuilds
 * the list. API outcomes are reported through the loading and errorMessage LiveData and through
 * analytics events.
 */
package app.weldarix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.rxjava2.RxPagingSource
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.session.UserSession
import app.util.PrefUtils
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.view.post_truck.PostTruck
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

class PostTruckViewModel : ViewModel() {
    
    // Paging source created by the pager's factory
    private lateinit var pagingSource: PagingSource<Long, PostTruck>

    companion object {
    }

    /**
     * Set just before an invalidation so the next loadSingle serves trucks from memory; loadSingle
     * clears it when it takes that path, so only one load is affected. It is volatile because it
     * is written on the caller's thread and read on the io thread.
     */
    @Volatile
    private var pendingRefresh = false
    /**
     * Paging state saved from the last network page and echoed back when the list is replayed, so
     * paging resumes from the same server offset.
     */
    private var hasMore = false
    private var currentPage = 0
    /**
     * Server offset of the last network page, used as the key for the following page.
     */
    private var nextKey: Long = 0
    /**
     * Every page loaded since the last first-page fetch, in display order, plus local edits;
     * always accessed under synchronized(trucks).
     */
    private val trucks = mutableListOf<PostTruck>()
    /**
     * Written from response.allPostTruckExpire on a first-page load and after a successful delete.
     */
    var serverHasMore: Boolean = false

    // Paging data flow for the UI
    val pagingDataFlow: Flow<PagingData<PostTruck>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        pagingSourceFactory = {
            pagingSource = PostTruckPagingSource()
            pagingSource
        }
    ).flow.cachedIn(viewModelScope)

    // LiveData for UI state
    val loading = MutableLiveData<Boolean>()
    /**
     * Also carries success texts such as "Truck Posted Successfully", not only errors.
     */
    val errorMessage = MutableLiveData<String>()
    val truckCount: Int get() = trucks.size

    // True from the start of a page load until its result has been mapped
    @Volatile
    private var paused: Boolean = true

    /**
     * The flag must be set before invalidate, because invalidation makes the Pager build a new
     * source and call loadSingle, which reads the flag. pagingSource is assigned only by the pager
     * factory, so this needs the flow to have been collected first.
     */
    private fun invalidatePagingSource() {
        // Set refresh flag before invalidating
        pendingRefresh = true
        pagingSource.invalidate()
    }

    /**
     * Sends one event per truck; the source label comes from localType: "failed" gives "failed",
     * "recommend" gives "suggest", any other value gives the manual label. errorCode is passed
     * through as the last argument.
     */
    private fun trackPostTruck(list: List<PostTruck>, success: Boolean, from: String, errorCode: String?) {
        for (postTruck in list) {
            AnalyticsTracker2.getInstance().trackPostTruck(
                if (success) "successful" else "error",
                from,
                UserSession.getEmailPhoneVerifiedText(),
                UserSession.getW9StatusText(),
                postTruck.recurring?.getTypeLabel(),
                if (postTruck.localType == "failed") "failed" else if (postTruck.localType == "recommend") "suggest" else "mannual",
                errorCode
            )
        }
    }

    /**
     * On a 200 response the source is invalidated without pendingRefresh, so the pager refetches
     * from the network. response.data is used as a count: data 3 sends three successful events, 0
     * sends none. A non-200 response or a failure sends exactly one error event.
     */
    fun refreshTruckList() {
        loading.value = true

        // Call getAccountStatus to refresh the truck list
        TruckloadsApi.getAccountStatus()
            .subscribe({ response ->
                loading.value = false
                if (response.code == 200) {
                    // Invalidate the paging source to refresh all data
                    pagingSource.invalidate()

                    // Track analytics for each expired truck set daily
                    for (i in 0 until response.data) {
                        AnalyticsHelper.trackExpiredPostTruckSetDaily(
                            "post truck list top bar",
                            "successful"
                        )
                    }
                } else {
                    errorMessage.setValue(
                        response.message ?: ""
                    )
                    AnalyticsHelper.trackExpiredPostTruckSetDaily(
                        "post truck list top bar",
                        "error"
                    )
                }
            }, { throwable ->
                loading.value = false
                errorMessage.setValue(ErrorMessages.messageFor(throwable))
                AnalyticsHelper.trackExpiredPostTruckSetDaily(
                    "post truck list top bar",
                    "error"
                )
            })
    }

    /**
     * An empty list gives false, because getOrNull returns null.
     */
    fun hasRecommendedTruckAtTop(): Boolean {
        synchronized(trucks) {
            return trucks.getOrNull(0)?.localType == "recommend"
        }
    }

    /**
     * True when there is a recommended truck at the top or PostTruckHistory holds any truck, which
     * is the same set that postAllTrucks would send.
     */
    fun hasPostableTrucks(): Boolean {
        val postList: MutableList<PostTruck> = ArrayList<PostTruck>()
        synchronized(trucks) {
            val top: PostTruck? = trucks.getOrNull(0)
            if (top?.localType == "recommend") {
                postList.add(top)
            }
        }

        postList.addAll(PostTruckHistory.getTruckList())
        return postList.size > 0L
    }

    /**
     * Does nothing while a load is pending; paused starts true, so nothing happens before the
     * first load has been mapped. It acts only when every item is a recommendation, which includes
     * an empty list. For example, [recommend A] becomes [recommend B] or an empty list, while
     * [recommend A, posted P] is left unchanged.
     */
    fun replaceRecommendations() {
        if (paused) return
        synchronized(trucks) {
            val idx: Int = trucks.indexOfFirst { it.localType != "recommend" }
            if (idx == -1) {
                // The item list only contains recommendations, replace them
                trucks.clear()

                val pt: PostTruck? = PostTruckHistory.getRecommendedTruck()
                if (pt != null) trucks.add(pt)

                invalidatePagingSource()
            }
        }
    }

    /**
     * Posts the top recommendation, if any, together with all history trucks in one batch.
     * postRecommended records whether the recommendation was included, so the preference is reset
     * only in that case.
     */
    fun postAllTrucks(from: String) {
        loading.value = true

        var postRecommended = false
        val postList: MutableList<PostTruck> = ArrayList<PostTruck>()

        synchronized(trucks) {
            val top: PostTruck? = trucks.getOrNull(0)
            if (top?.localType == "recommend") {
                postRecommended = true
                postList.add(top)
            }
        }

        postList.addAll(PostTruckHistory.getTruckList())
        TruckloadsApi.createPostTruckBatch(postList)
            .subscribe({ response ->
                    loading.value = false
                    if (response.code == 200) {
                        if (postRecommended) {
                            PrefUtils.putBoolean2("on_new_search_filter_saved", false)
                        }
                        // Stores an empty post-truck list in AppPrefs after a successful batch.
                        AppPrefs.setPostTruckList(ArrayList())

                        errorMessage.setValue("Truck Posted Successfully")
                        // Invalidate paging source to reload data and show updated list
                        pagingSource.invalidate()

                        trackPostTruck(postList, true, from, null)
                    } else {
                        errorMessage.setValue(
                            response.message ?: ""
                        )

                        trackPostTruck(postList, false, from, null)
                    }
                },
                { throwable ->
                    loading.value = false
                    errorMessage.setValue(ErrorMessages.messageFor(throwable))

                    trackPostTruck(postList, false, from, null)
                })
    }

    /**
     * Callers from "search" get no loading indicator. On success, a failed truck is dropped from
     * history and a recommendation resets the preference. The entry with the same id and localType
     * is then replaced by the truck the server returned, and response.data.exist picks the
     * "update" or "create" analytics label.
     */
    fun updateTruck(item: PostTruck, from: String) {
        if (from != "search") loading.value = true
        TruckloadsApi.createPostTruck(item)
            .subscribe({ response ->
                loading.value = false

                if (response.code == 200) {
                    if (item.localType == "failed") {
                        PostTruckHistory.removeTruck(item)
                    } else if (item.localType == "recommend") {
                        PrefUtils.putBoolean2("on_new_search_filter_saved", false)
                    }

                    // insertTruck locks the same list again; JVM monitors are reentrant, so the
                    // nested lock does not block.
                    synchronized(trucks) {
                        val index: Int = trucks.indexOfFirst {
                             it.id == item.id && it.localType == item.localType
                        }
                        if (index != -1) {
                            trucks.removeAt(index)
                        }

                        // insert post-truck into list
                        insertTruck(response.data)
                    }

                    trackPostTruck(
                        mutableListOf(item),
                        true,
                        from,
                        if (response.data.exist) "update" else "create"
                    )

                    if (from == "search" && !response.data.exist) {
                        errorMessage.setValue("Truck Posted Successfully")
                    }
                } else {
                    errorMessage.setValue(
                        response.message ?: ""
                    )
                    trackPostTruck(mutableListOf(item), false, from, null)
                }
            }, { throwable ->
                loading.value = false
                errorMessage.setValue(ErrorMessages.messageFor(throwable))
                trackPostTruck(mutableListOf(item), false, from, null)
            })
    }

    /**
     * Recommended and failed trucks go to index 0. Any other truck goes before the first
     * non-failed item, so failed trucks stay grouped at the top. For example, inserting posted P2
     * into [F1, F2, P1] finds index 2 and gives [F1, F2, P2, P1]. If every item is failed, the
     * truck is appended. The list is then replayed.
     */
    fun insertTruck(truck: PostTruck) {
        synchronized(trucks) {
            // Ensure one truck entry per ID, and drop all recommendations
            trucks.removeAll { it.id == truck.id && it.localType == truck.localType || it.localType == "recommend" }

            // Shove the new item in a list
            if (truck.localType == "recommend" || truck.localType == "failed") {
                trucks.add(0, truck)
            } else {
                val index: Int = trucks.indexOfFirst { it.localType != "failed" }
                if (index >= 0) {
                    trucks.add(index, truck)
                } else {
                    trucks.add(truck)
                }
            }

            invalidatePagingSource()
        }
    }

    /**
     * Failed trucks are removed locally from history and the list with no API call. Other trucks
     * are deleted on the server by id first. In both cases the list is replayed only if an entry
     * was actually removed.
     */
    fun removeTruck(truck: PostTruck) {
        if (truck.localType == "failed") {
            PostTruckHistory.removeTruck(truck)

            synchronized(trucks) {
                if (trucks.removeAll { it.id == truck.id && it.localType == truck.localType }) {
                    invalidatePagingSource()
                }
            }

            return
        }

        loading.value = true
        TruckloadsApi.deletePostTruck(truck.id)
            .subscribe({ response ->
                loading.value = false
                if (response.code == 200) {
                    synchronized(trucks) {
                        serverHasMore = response.allPostTruckExpire
                        if (trucks.removeAll { it.id == truck.id && it.localType == truck.localType }) {
                            invalidatePagingSource()
                        }
                    }
                } else {
                    errorMessage.setValue(
                        response.message ?: ""
                    )
                }
            }, { throwable ->
                loading.value = false
                errorMessage.setValue(ErrorMessages.messageFor(throwable))
            })
    }

    // PagingSource backed by the cached truck list and the API
    private inner class PostTruckPagingSource : RxPagingSource<Long, PostTruck>() {
        /**
         * paused is set here and cleared in both the result map and onErrorReturn. With
         * pendingRefresh, a copy of trucks is returned as one page carrying the saved offset and
         * hasMore, so appending continues from the last network page.
         */
        override fun loadSingle(params: LoadParams<Long>): Single<LoadResult<Long, PostTruck>> {
            paused = true
            val observable: Observable<PostTruckResponse>
            if (pendingRefresh) {
                pendingRefresh = false
                // Return the preserved items as a single response
                observable = synchronized(trucks) {
                    Observable.just(
                        PostTruckResponse(
                            200, "",
                            PostTruckPage(currentPage, nextKey, hasMore, ArrayList(trucks))
                        )
                    )
                }
            } else {
                // The key is null on the initial load and on every refresh, because getRefreshKey
                // returns null.
                val from = params.key
                // Load the next page of posted trucks
                observable = TruckloadsApi
                    .getUpdatedItems(from, params.loadSize)
                    .map { response ->
                        if (response.code == 200) {
                            // If there is history, place it at the front of the list
                            val postList: MutableList<PostTruck> = ArrayList<PostTruck>()
                            synchronized(trucks) {
                                // Only a first-page fetch resets serverHasMore, clears the list
                                // and puts history trucks ahead of the server's items.
                                if (from == null) {
                                    serverHasMore = response.allPostTruckExpire
                                    trucks.clear()
                                    postList.addAll(PostTruckHistory.getTruckList())
                                }

                                response.data.trucks?.let { postList.addAll(it) }

                                // An empty first page gets the recommended truck
                                if (from == null && postList.isEmpty()) {
                                    val pt: PostTruck? = PostTruckHistory.getRecommendedTruck()
                                    if (pt != null) postList.add(pt)
                                }

                                // Appending every page keeps trucks equal to all loaded pages, so
                                // a later replay reproduces them in order.
                                trucks.addAll(postList)

                                hasMore = response.data.hasMore
                                // The server's total is stored in currentPage and goes back into
                                // the replayed page's first field.
                                currentPage = response.data.total
                                nextKey = response.data.offset.toLong()
                            }

                            // The page returned holds postList, meaning the history trucks plus
                            // the server items, not just what the server sent.
                            PostTruckResponse(
                                response.code,
                                "",
                                PostTruckPage(
                                    response.data.total,
                                    response.data.offset,
                                    response.data.hasMore,
                                    postList
                                )
                            )
                        } else {
                            // A non-200 response is passed through unchanged and becomes an error
                            // in the map below.
                            response
                        }
                    }
            }

            // prevKey is always null, so loading only appends forward. For example, offset 40 with
            // hasMore true makes 40 the next key, and hasMore false gives null, which ends paging.
            return observable
                .map<LoadResult<Long, PostTruck>> { response ->
                    paused = false
                    if (response.code == 200) {
                        val nextKey =
                            if (response.data.hasMore) response.data.offset.toLong() else null
                        val result: LoadResult<Long, PostTruck> =
                            LoadResult.Page<Long, PostTruck>(
                                response.data.trucks ?: emptyList<PostTruck>(),
                                null,
                                nextKey
                            )
                        result
                    } else {
                        // The response message is wrapped as the single error text of an
                        // ErrorResponse, so the pager receives an ApiErrorException.
                        val errorResponse = ErrorResponse(
                            listOf(
                                com.dralerex.truckloads.jobs.response.Error(text = response.message)
                            ),
                            response.code,
                            response.message
                        )
                        LoadResult.Error<Long, PostTruck>(
                            TruckloadsApi.ApiErrorException(errorResponse)
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .singleOrError()
                .onErrorReturn { throwable ->
                    paused = false
                    // Network and mapping exceptions become LoadResult.Error, so the returned
                    // Single does not fail, and paused is cleared on this path as well.
                    LoadResult.Error<Long, PostTruck>(throwable)
                }
        }

        /**
         * With a null key every refresh restarts from the beginning: a network refresh takes the
         * first-page branch and rebuilds trucks, and a replay returns the whole list at once.
         */
        override fun getRefreshKey(state: PagingState<Long, PostTruck>): Long? {
            // Return null to indicate that refresh should start from the beginning
            return null
        }
    }
}

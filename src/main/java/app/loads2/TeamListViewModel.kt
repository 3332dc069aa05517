/*
 * Drives a paged list of team drivers through Paging 3. The Pager builds a TeamPagingSource on
 * each invalidation, and that source either fetches the next page from TruckloadRepository using
 * the ViewModel's page counter, keyword and status filter, or, when forceRefresh is set, re-emits
 * the cached teams without a request. The filter, search and reset methods change that shared
 * state and then invalidate the current source. Delete and status-update calls post outcomes to
 * actionResult and trigger a refresh. Paging position lives in the ViewModel rather than in the
 * paging keys, so writes to page and teams are guarded by the teams lock.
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
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import com.dralerex.truckloads.model.command.TeamList
import app.fleet.TruckloadRepository
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import app.facility.TruckloadsApi
import request.TeamListRequest
import response.TeamListResponse

class TeamListViewModel : ViewModel() {

    /**
     * Holds only the teams from the latest successful fetch. Each fetch replaces it, deletes trim
     * it, and a forced refresh republishes it.
     */
    private val teams = arrayListOf<CommandLoadTeamDriver>()
    /**
     * When true, the next loadSingle serves the cache instead of the network and clears the flag.
     */
    @Volatile
    private var forceRefresh = false
    @Volatile
    private var total = 0
    /**
     * Refers to the source the Pager built last. It is assigned only once pagingFlow is collected,
     * and the invalidating methods depend on that having happened.
     */
    private lateinit var pagingSource: TeamPagingSource<Int, CommandLoadTeamDriver>

    /**
     * Next page to request, starting at 1. A value of -1 means the last fetch returned fewer than
     * pageSize teams.
     */
    @Volatile
    var page = 1
    /**
     * Request size sent to the server, separate from the PagingConfig sizes. Only a full page of
     * 50 advances page.
     */
    private val pageSize = 50

    var searchKeyword = ""
        private set
    private val selectedStatuses = arrayListOf<String>()

    val actionResult = MutableLiveData<TeamUiState>()
    private var hasMore = true

    val loading = MutableLiveData<Boolean>()

    /**
     * Forces a refresh of the paged data by invalidating the current paging source.
     */
    private fun invalidatePagingSource() {
        forceRefresh = true
        pagingSource.invalidate()
    }

    /**
     * Filters the team list by the selected statuses and resets the page number to 1.
     */
    fun filterByStatuses(selectedStatuses: List<String>) {
        // page is reset under the teams lock because loadSingle reads and advances it under the
        // same lock on the io scheduler.
        synchronized(teams) { this.page = 1 }
        this.selectedStatuses.clear()
        this.selectedStatuses.addAll(selectedStatuses)
        pagingSource.invalidate()
    }

    /**
     * Resets the page number to 1 and invalidates the current paging source.
     */
    fun resetPage() {
        synchronized(teams) { page = 1 }
        pagingSource.invalidate()
    }

    /**
     * Clears the teams, selected statuses, and search keyword, and invalidates the paging source.
     */
    fun clearFilters() {
        // Because teams is emptied before the forced refresh, the new source emits an empty page
        // instead of refetching, and page keeps its value.
        teams.clear()
        selectedStatuses.clear()
        searchKeyword = ""
        invalidatePagingSource()
    }

    /**
     * Deletes a team and updates the action result.
     */
    fun deleteTeam2(id: Long) {
        // The single ID is wrapped as a one-element string list. On a 200 response the team is
        // dropped from the cache, and only if it was present does a forced refresh show the
        // trimmed cache without another request.
        TruckloadRepository.deleteDriverTeams(listOf(id.toString()))
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribeBy(onError = { throwable ->
                actionResult.postValue(TeamActionResult(success = false, error = throwable.message))
            }, onNext = {
                if (it.code != 200) {
                    actionResult.postValue(TeamActionResult(success = false))
                } else {
                    synchronized(teams) {
                        if (teams.removeAll { team -> team.teamId == id }) {
                            invalidatePagingSource()
                        }
                    }
                }
            })
    }

    /**
     * Searches teams by keyword and resets the page number to 1.
     */
    fun searchTeams(searchStr: String) {
        synchronized(teams) { page = 1 }
        searchKeyword = searchStr
        pagingSource.invalidate()
    }

    /**
     * Updates the status of a team and posts the result to the action result livedata.
     *
     * @param status The new status of the team
     * @param teamId The ID of the team to update
     */
    fun updateTeamStatus(status: String, teamId: Long) {
        // The three lambdas are onError, onComplete and onNext in that order. A non-200 code posts
        // the server message as a failure.
        TruckloadRepository.setTeamStatus(status, teamId)
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribeBy({ throwable ->
                actionResult.postValue(
                    TeamActionMessage(
                        success = false,
                        error = throwable.message
                    )
                )
            }, {}, { resp ->
                if (resp.code != 200) {
                    actionResult.postValue(
                        TeamActionMessage(
                            false,
                            error = resp.message
                        )
                    )
                } else {
                    // Success text travels in the error field. Statuses other than Inactive and
                    // Available post nothing but still reload from page 1.
                    if (status == "Inactive") {
                        actionResult.postValue(
                            TeamActionMessage(
                                true,
                                error = "Deactivation Successful"
                            )
                        )
                    } else if (status == "Available") {
                        actionResult.postValue(
                            TeamActionMessage(
                                true,
                                error = "Activation Successful"
                            )
                        )
                    }
                    resetPage()
                }
            })
    }

    /**
     * Returns a flow of paging data for team lists using a pager.
     * The flow is obtained from a paging source that creates a new instance of [TeamPagingSource] on each invocation.
     * The flow is cached in the [viewModelScope].
     */
    val pagingFlow: Flow<PagingData<CommandLoadTeamDriver>> =
        Pager(PagingConfig(1000, 1, false, 1000)) {
            // The PagingConfig arguments are page size 1000, prefetch distance 1, no placeholders
            // and initial load 1000, yet every request asks for pageSize. Each factory call also
            // records the new source so the ViewModel can invalidate it.
            TeamPagingSource<Int, CommandLoadTeamDriver>().also { pagingSource = it }
        }.flow.cachedIn(viewModelScope)


    /**
     * Counts only the cached teams from the latest page, not the server total.
     */
    val teamCount get() = teams.size

    /**
     * Being inner, it reads and writes the ViewModel's page, teams, filters and forceRefresh
     * directly.
     */
    inner class TeamPagingSource<Key : Any, Value : Any> : RxPagingSource<Int, CommandLoadTeamDriver>() {

        /**
         * The request is chosen by the page field rather than by params.key.
         */
        override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, CommandLoadTeamDriver>> {
            hasMore = true
            val flow = if (forceRefresh) {
                // Re-emit the locally held teams instead of requesting them again
                forceRefresh = false
                // The cache is copied under the lock, so later edits to teams cannot change the
                // emitted list.
                val resp = synchronized(teams) {
                    Observable.just<TeamListResponse>(
                        TeamListResponse(
                            200,
                            "",
                            TeamList(page, pageSize, total, ArrayList(teams), false),
                            ""
                        )
                    )
                }
                resp
            } else {
                val key = params.key
                TruckloadRepository.fetchTeamList(
                    TeamListRequest(
                        blurry = searchKeyword,
                        status = selectedStatuses,
                        page = page,
                        size = pageSize
                    )
                ).map { r: TeamListResponse ->
                    if (r.code == 200) {
                        // A non-200 response skips this block, leaving cache, page and total
                        // untouched, and becomes LoadResult.Error below.
                        val newTeams = arrayListOf<CommandLoadTeamDriver>()
                        synchronized(teams) {
                            teams.clear()
                            r.data?.teamList?.let { newTeams.addAll(it) }
                            // Example: page 1 returns 50 teams, so page becomes 2 and nextKey is
                            // 2. If page 2 then returns 30, page becomes -1 and nextKey is null,
                            // ending appends.
                            if (newTeams.size >= pageSize) {
                                page++
                            } else {
                                page = -1
                            }
                            teams.addAll(newTeams)
                            total = r.data?.total ?: 0
                        }
                    }
                    r
                }
            }
            // Any non-200 code becomes an ApiErrorException inside LoadResult.Error, and prevKey
            // is always null. singleOrError needs exactly one emission, and onErrorReturn turns
            // any stream error into LoadResult.Error instead of failing the pager.
            return flow
                .map<LoadResult<Int, CommandLoadTeamDriver>> {
                    hasMore = false
                    if (it.code != 200) LoadResult.Error(
                        TruckloadsApi.ApiErrorException(
                            ErrorResponse(
                                listOf(Error(text = it.message)),
                                it.code,
                                it.message
                            )
                        )
                    )
                    else LoadResult.Page(
                        it.data?.teamList ?: emptyList(),
                        prevKey = null,
                        nextKey = if (page == -1) null else page
                    )
                }.subscribeOn(Schedulers.io())
                .singleOrError()
                .onErrorReturn { throwable -> toErrorResult(throwable) }
        }

        /**
         * Every refresh starts with a null key. Since loads follow the page field, callers set
         * page to 1 before invalidating when they want the first page.
         */
        override fun getRefreshKey(state: PagingState<Int, CommandLoadTeamDriver>): Int? {
            return null
        }

        private fun toErrorResult(throwable: Throwable): LoadResult<Int, CommandLoadTeamDriver> {
            return LoadResult.Error(throwable)
        }
    }

    /**
     * actionResult carries these, letting observers tell delete failures (TeamActionResult) from
     * status-update outcomes (TeamActionMessage).
     */
    sealed interface TeamUiState

    class TeamActionResult(val success: Boolean, val error: String? = null) : TeamUiState
    class TeamActionMessage(val success: Boolean, val error: String?) : TeamUiState


}

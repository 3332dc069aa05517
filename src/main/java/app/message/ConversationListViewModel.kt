/*
 * Keeps a time-sorted list of conversations in memory and serves it to a Pager as paged data.
 * Pages are queried from NimManager by anchor, and observer updates are merged into the held list.
 * Conversations reported as empty are held aside instead of shown; a timer deletes the old ones
 * and then stops tracking the rest. The observer, the paging source and the public methods share
 * the list, anchor and hasMore under a lock on the list. A change sets invalidated before
 * invalidating the source, so the next load replays the held list rather than querying again.
 */
package app.message

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.rxjava2.RxPagingSource
import app.chat2.ConversationObserver
import app.chat2.NimManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.dralerex.truckloads.model.im.Conversation
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

class ConversationListViewModel : ViewModel() {
    private val conversations = mutableListOf<Conversation>()
    private var hasMore = false
    private var anchor: Conversation? = null
    /**
     * Empty conversations keyed by id; an entry leaves when the same id is later reported
     * non-empty, when the timer runs, or on reload.
     */
    private val emptyConversations = mutableMapOf<String, Conversation>()
    private var cleanupTask: Disposable? = null

    private val listener = object : ConversationObserver() {
        override fun onConversationsChanged(list: List<Conversation>) {
            synchronized(conversations) {
                list.forEach {
                    // Older copies are removed by id so each changed conversation appears once;
                    // the non-empty ones are then prepended and the whole list re-sorted newest
                    // first.
                    conversations.removeAll { conv -> conv.id == it.id }
                }
                conversations.addAll(0, collectNonEmpty(list))
                conversations.sortByDescending { it.time }
                rescheduleCleanup()
                invalidatePagingSource()
            }
        }
    }

    // When set, the next load serves the locally held list instead of querying again
    @Volatile
    private var invalidated = false

    init {
        NimManager.registerConversationObserver(listener, true)
    }

    private lateinit var pagingSource: PagingSource<Conversation, Conversation>

    /**
     * The factory stores each new source in pagingSource so invalidatePagingSource reaches the
     * current one; cachedIn keeps loaded pages for the life of viewModelScope.
     */
    val pagingData: Flow<PagingData<Conversation>> = Pager(
        PagingConfig(
            pageSize = 20,
            prefetchDistance = 1,
            enablePlaceholders = false,
            initialLoadSize = 20
        ), pagingSourceFactory = {
            pagingSource = ConversationPagingSource()
            pagingSource
        }
    ).flow.cachedIn(viewModelScope)

    private fun collectNonEmpty(convs: List<Conversation>): List<Conversation> {
        val newList = mutableListOf<Conversation>()
        convs.forEach {
            val allow = if (!it.isEmpty()) {
                // A conversation tracked as empty that now has content stops being tracked, so the
                // timer will not delete it.
                if (emptyConversations.remove(it.id) != null) {
                    ("abort delete conv: $it")
                }
                true
            } else {
                ("empty conv: $it")
                emptyConversations[it.id] = it
                false
            }
            if (allow) newList += it
        }
        return newList
    }

    private fun rescheduleCleanup() {
        // Disposing the previous timer means cleanup runs only five seconds after the latest call;
        // with nothing tracked, no timer is started.
        cleanupTask?.dispose()
        if (emptyConversations.isNotEmpty()) {
            cleanupTask = Observable
                .timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExpiredRemover()::removeExpired)
        }
    }

    // Deletes tracked empty conversations older than one hour, then stops tracking all of them
    private inner class ExpiredRemover {
        fun removeExpired(tick: Long) {
            // With now at 10,000,000 ms the cutoff is 6,400,000, so an empty conversation at
            // 6,000,000 is deleted while one at 7,000,000 is kept but still dropped from tracking.
            val expireTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
            emptyConversations.values.forEach {
                if (it.time < expireTime) {
                    ("delete empty conv: $it")
                    NimManager.deleteConversation(it)
                }
            }
            emptyConversations.clear()
        }
    }

    private inner class ConversationPagingSource : RxPagingSource<Conversation, Conversation>() {

        override fun loadSingle(
            params: LoadParams<Conversation>
        ): Single<LoadResult<Conversation, Conversation>> {
            return when {
                // The flag is consumed here, and the whole held list is returned as one page with
                // the stored anchor and hasMore.
                invalidated -> {
                    invalidated = false
                    synchronized(conversations) {
                        Observable.just(PageResponse(ArrayList(conversations), anchor, hasMore))
                    }
                }
                else -> {
                    val key = params.key
                    Observable.create { emitter: ObservableEmitter<PageResponse> ->
                        NimManager.queryConversations(key, params.loadSize) { code, list, e ->
                            if (code == 200) {
                                // The anchor is the last raw item, empty ones included, and
                                // hasMore is true for any non-empty reply, so paging stops only
                                // when a query returns nothing.
                                val pageResponse = PageResponse(
                                    collectNonEmpty(list.orEmpty()),
                                    list?.lastOrNull(),
                                    !list.isNullOrEmpty()
                                )
                                rescheduleCleanup()
                                emitter.onNext(pageResponse)
                                emitter.onComplete()
                            } else {
                                emitter.onError(e ?: Exception("code=$code"))
                            }
                        }
                    }.doOnNext {
                        synchronized(conversations) {
                            // A null key marks the first load, so the held list is replaced; later
                            // pages are appended.
                            if (key == null) conversations.clear()
                            conversations.addAll(it.conversations)
                            hasMore = it.hasMore
                            anchor = it.anchor
                        }
                    }
                }
            }.map<LoadResult<Conversation, Conversation>> {
                // Paging only moves forward; the anchor becomes the next key only while more pages
                // remain.
                LoadResult.Page(
                    it.conversations,
                    null,
                    if (it.hasMore) it.anchor else null
                )
            }.subscribeOn(Schedulers.io())
                .firstOrError()
                .onErrorReturn { e -> LoadResult.Error(e) }
        }

        /**
         * A null refresh key makes every refresh start without an anchor, unless invalidated
         * serves the held list.
         */
        override fun getRefreshKey(state: PagingState<Conversation, Conversation>): Conversation?
                = null
    }

    private fun invalidatePagingSource() {
        // Until the flow is first collected no source exists, so there is nothing to invalidate.
        if (!::pagingSource.isInitialized) return
        invalidated = true
        pagingSource.invalidate()
    }

    fun cancelCleanupAndClear() {
        cleanupTask?.dispose()
        emptyConversations.clear()
    }

    /**
     * Drops the held list and paging position, so the next load queries the conversations of the
     * account now logged in.
     */
    fun reload() {
        synchronized(conversations) {
            invalidated = false
            conversations.clear()
            hasMore = false
            anchor = null
        }
        cancelCleanupAndClear()
    }

    fun deleteConversation(item: Conversation) {
        NimManager.deleteConversation(item)
        synchronized(conversations) {
            // The source is invalidated only when a held conversation was actually removed.
            if (conversations.removeAll { it.id == item.id }) {
                invalidatePagingSource()
            }
        }
    }

    override fun onCleared() {
        NimManager.registerConversationObserver(listener, false)
        cancelCleanupAndClear()
    }

    /**
     * Read without taking the lock on the list.
     */
    val conversationCount: Int
        get() = conversations.size

    private class PageResponse(
        val conversations: List<Conversation>,
        val anchor: Conversation?,
        val hasMore: Boolean
    )
}

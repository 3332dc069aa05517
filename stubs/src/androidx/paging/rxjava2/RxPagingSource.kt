// Stand-in for androidx.paging:paging-rxjava2 (RxPagingSource), which the registry does not serve.
package androidx.paging.rxjava2

import androidx.paging.PagingSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A PagingSource whose pages come from an RxJava 2 Single: load() subscribes to loadSingle() and
 * waits for its result; cancelling the load disposes the subscription.
 */
abstract class RxPagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {
    abstract fun loadSingle(params: LoadParams<Key>): Single<LoadResult<Key, Value>>

    final override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> =
        suspendCancellableCoroutine { continuation ->
            loadSingle(params).subscribeOn(Schedulers.computation())
                .subscribe(object : SingleObserver<LoadResult<Key, Value>> {
                    override fun onSubscribe(d: Disposable) {
                        continuation.invokeOnCancellation { d.dispose() }
                    }

                    override fun onSuccess(t: LoadResult<Key, Value>) {
                        continuation.resume(t)
                    }

                    override fun onError(e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                })
        }
}

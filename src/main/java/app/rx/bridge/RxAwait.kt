/*
 * Suspends a coroutine until a single RxJava result arrives. Each await subscribes once and
 * resumes the continuation from the observer callback. If the coroutine is cancelled before a
 * signal arrives, the Disposable received in onSubscribe is disposed, which ends the subscription.
 * Success resumes with the value and an error resumes by throwing it.
 */
package app.rx.bridge

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until [Single] emits.
 */
public suspend fun <T> Single<T>.awaitSingle(): T {
    return suspendCancellableCoroutine {
        this.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {
                it.disposeOnCancellation(d)
            }

            override fun onSuccess(t: T & Any) {
                it.resume(t)
            }

            override fun onError(e: Throwable) {
                it.resumeWithException(e)
            }

        })
    }
}


/**
 * Suspends until [Maybe] emits or returns `null` if [Maybe] completes.
 */
public suspend fun <T> Maybe<T>.awaitMaybe(): T? {
    return suspendCancellableCoroutine {
        this.subscribe(object : MaybeObserver<T> {
            override fun onSubscribe(d: Disposable) {
                it.disposeOnCancellation(d)
            }

            override fun onComplete() {
                // A Maybe that completes without a value resumes with null. RxJava emits no null
                // items, so this is the only way awaitMaybe returns null.
                it.resume(null)
            }

            override fun onSuccess(t: T & Any) {
                it.resume(t)
            }

            override fun onError(e: Throwable) {
                it.resumeWithException(e)
            }
        })
    }
}


internal fun CancellableContinuation<*>.disposeOnCancellation(d: Disposable) {
    // SchedulerDispatcher also uses this to cancel a delayed resume it has scheduled.
    invokeOnCancellation { d.dispose() }
}

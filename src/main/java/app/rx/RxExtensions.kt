package app.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribe helpers over RxJava's subscribe: every item goes to onNext and an error goes to
 * onError instead of the global error handler, so a failed call never crashes the app. The
 * threads are those of the observable (the API facades already apply their schedulers).
 */
fun <T> subscribeTo(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
    source.subscribe({ onNext(it) }, { onError(it) })

fun <T> observe(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
    subscribeTo(source, onError, onNext)

fun <T> Observable<T>.subscribeSafely(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
    subscribeTo(this, onError, onNext)

fun <T> Observable<T>.subscribeWithHandlers(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
    subscribeTo(this, onError, onNext)

/**
 * The form whose callers name the item callback onSuccess; onComplete runs when the stream ends
 * without an error.
 */
fun <T> Observable<T>.subscribeWithHandlers(
    onError: (Throwable) -> Unit,
    onSuccess: (T) -> Unit,
    onComplete: () -> Unit = {}
): Disposable = subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

fun <T> Observable<T>.subscribeByCallbacks(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    subscribeTo(this, onError, onSuccess)

/**
 * The same helpers for callers that name them through an object.
 */
object RxExtensions {
    @JvmStatic
    fun <T> subscribe(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        subscribeTo(source, onError, onNext)

    @JvmStatic
    fun <T> subscribeSafely(source: Observable<T>, onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        subscribeTo(source, onError, onNext)
}

package app.facility

import core.AppInstance
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * When an uncaught error occurs in the observable chain, we wrap the error inside ErrorGroup, which
 * will encapsulate the error with the application breadcrumb information.
 */
fun <T> wrapWithBreadcrumb(observable: Observable<T>): Observable<T> {
    // The breadcrumb is captured once, when the chain is built, so errors report that moment
    // rather than the time of failure.
    val breadCrumb = AppInstance()
    return observable.onErrorResumeNext { throwable: Throwable ->
        throw ErrorGroup(throwable, breadCrumb)
    }
}

/**
 * Subscribes on the IO scheduler and delivers results on the main thread; the token refresh retry
 * sits before observeOn, so retries also run off the main thread.
 */
fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
        observable.compose { request ->
            request
                    .subscribeOn(Schedulers.io())
                    .retryWhen(TruckloadsApi.TokenRefreshRetry())
                    .observeOn(AndroidSchedulers.mainThread())
        }

package app.rx.bridge

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asPublisher

/**
 * Converts this flow to a [Flowable] backed by a publisher that collects the flow in the given [context].
 */
public fun <T : Any> Flow<T>.asFlowable(context: CoroutineContext = EmptyCoroutineContext): Flowable<T> {
    // The flow is collected in context each time the publisher is subscribed.
    val publisher = asPublisher(context)
    return Flowable.fromPublisher(publisher)
}


/**
 * Collects [flow] into [emitter] in a new coroutine; cancelling the emitter cancels that coroutine.
 */
private fun <T : Any> collectInto(context: CoroutineContext, flow: Flow<T>, emitter: ObservableEmitter<T>) {
    // Unconfined starts collection on the subscribing thread. ATOMIC runs the body even if the job
    // is cancelled before starting, so the emitter is always terminated.
    val job = GlobalScope.launch(Dispatchers.Unconfined + context, CoroutineStart.ATOMIC) {
        try {
            flow.collect {
                emitter.onNext(it)
            }
            emitter.onComplete()
        } catch (e: Throwable) {
            if (e is CancellationException) {
                // Cancellation completes the emitter instead of signalling an error
                emitter.onComplete()
            } else {
                // tryOnError returns false once the downstream is disposed, so the error goes to
                // the global handler instead of being lost.
                val delivered = emitter.tryOnError(e)
                if (!delivered) {
                    handleUncaught(e, coroutineContext)
                }
            }
        }
    }

    // Disposing the Observable cancels the collecting job.
    emitter.setCancellable(JobDisposable(job))
}


/**
 * Converts this flow to a cold [Observable]; every subscription collects the flow in a new coroutine.
 */
public fun <T : Any> Flow<T>.asObservable(context: CoroutineContext = EmptyCoroutineContext) = Observable.create<T> {
    // Each subscriber triggers its own separate collection of the flow.
    collectInto(context, this@asObservable, it)
}

/*
 * Adapts an RxJava Scheduler into a coroutine dispatcher. dispatch hands each block to
 * scheduleDirect. Delays are timed by the scheduler, and cancelling the delay disposes the
 * scheduled task. Equality and hashing use the identity of the scheduler, so two wrappers of the
 * same scheduler compare equal.
 */
package app.rx.bridge

import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Uses a RxJava scheduler to run coroutines.
 */
@OptIn(InternalCoroutinesApi::class)
public class SchedulerDispatcher(private val scheduler: Scheduler) : CoroutineDispatcher(), Delay {
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        continuation.disposeOnCancellation(
            scheduler.scheduleDirect({
                // resumeUndispatched runs the continuation on the scheduler's thread without a
                // second dispatch.
                with(continuation) { resumeUndispatched(Unit) }
            }, timeMillis, TimeUnit.MILLISECONDS)
        )
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        scheduler.scheduleDirect(block)
    }

    override fun equals(other: Any?): Boolean {
        return other is SchedulerDispatcher && other.scheduler === this.scheduler
    }

    override fun hashCode(): Int {
        return System.identityHashCode(scheduler)
    }

    override fun toString(): String {
        return scheduler.toString()
    }
}

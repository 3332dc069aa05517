package app.rx.bridge

import io.reactivex.Scheduler

/**
 * Allows to use a RxJava scheduler as [CoroutineDispatcher].
 */
public fun Scheduler.asDispatcher(): SchedulerDispatcher {
    // Each call creates a new dispatcher, but dispatchers over the same scheduler compare equal.
    return SchedulerDispatcher(this)
}

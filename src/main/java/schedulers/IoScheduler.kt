package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The IO scheduler for network and disk work. The names are those callers use; all of them
 * return Schedulers.io().
 */
object IoScheduler {
    @JvmStatic
    fun get(): Scheduler = Schedulers.io()

    @JvmStatic
    fun io(): Scheduler = get()

    @JvmStatic
    fun scheduler(): Scheduler = get()
}

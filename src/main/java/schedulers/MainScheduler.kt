package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The main (UI) thread scheduler. The names are those callers use; all of them return
 * AndroidSchedulers.mainThread().
 */
object MainScheduler {
    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun mainThread(): Scheduler = get()

    @JvmStatic
    fun scheduler(): Scheduler = get()

    @JvmStatic
    fun main(): Scheduler = get()
}

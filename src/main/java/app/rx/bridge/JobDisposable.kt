package app.rx.bridge

import io.reactivex.functions.Cancellable
import kotlinx.coroutines.Job

/**
 * A Cancellable that cancels the given job.
 */
public class JobDisposable(private val job: Job) : Cancellable {

    /**
     * Lets disposing an Rx emitter cancel the coroutine feeding it.
     */
    override fun cancel() {
        job.cancel()
    }


}

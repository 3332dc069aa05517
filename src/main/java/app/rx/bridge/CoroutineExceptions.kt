/*
 * Sends any throwable except cancellation that escapes a coroutine to RxJava's global error hook,
 * and falls back to the coroutine context's own handling.
 */
package app.rx.bridge

import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
internal fun handleUncaught(e: Throwable, context: CoroutineContext) {
    if (e is CancellationException) {
        // These are not errors
    } else {
        try {
            RxJavaPlugins.onError(e)
        } catch (e1: Throwable) {
            // Exception during the uncaught exception handler
            e.addSuppressed(e1)
            // The fallback runs only when the RxJava hook throws, and that failure is already
            // attached to e as suppressed.
            handleCoroutineException(context, e)
        }
    }
}

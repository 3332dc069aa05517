/*
 * Error callback that does nothing with the Throwable it receives.
 */
package com.dralerex.truckloads.view.details

internal object IgnoreItErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // ignore
    }
}

/*
 * Error callback with an empty body; any Throwable passed in is dropped.
 */
package com.dralerex.truckloads.view.details

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // ignore
    }
}

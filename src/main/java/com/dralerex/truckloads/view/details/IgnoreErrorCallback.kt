/*
 * Error callback that discards every Throwable, so a failure gets no reaction.
 */
package com.dralerex.truckloads.view.details

internal object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // ignore
    }
}

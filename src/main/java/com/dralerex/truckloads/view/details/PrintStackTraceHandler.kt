/*
 * Error callback that writes each Throwable's stack trace to standard error.
 */
package com.dralerex.truckloads.view.details

internal object PrintStackTraceHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}

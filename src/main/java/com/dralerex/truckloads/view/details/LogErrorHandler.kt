/*
 * Error callback that sends each Throwable to the app logger as an exception.
 */
package com.dralerex.truckloads.view.details

import app.util.AppLogger

internal object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(t1: Throwable) {
        AppLogger.logException(t1)
    }
}

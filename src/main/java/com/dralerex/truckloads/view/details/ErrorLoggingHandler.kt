/*
 * Error callback that passes each Throwable to the app logger's exception log.
 */
package com.dralerex.truckloads.view.details

import app.util.AppLogger

internal object ErrorLoggingHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.logException(throwable)
    }
}

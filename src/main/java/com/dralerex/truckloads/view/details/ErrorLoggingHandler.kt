package com.dralerex.truckloads.view.details

import app.util.CrashLogger

/**
 * Error handler that reports the Throwable through CrashLogger.
 */
internal object ErrorLoggingHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        CrashLogger.logException(throwable)
    }
}

package com.dralerex.truckloads.view.details

import app.util.CrashLogger

/**
 * Error handler that reports the Throwable through CrashLogger.
 */
internal object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(t1: Throwable) {
        CrashLogger.logException(t1)
    }
}

/*
 * Error callback whose body ignores every Throwable passed to it.
 */
package com.dralerex.truckloads.view.details

internal object SilentErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // ignore
    }
}

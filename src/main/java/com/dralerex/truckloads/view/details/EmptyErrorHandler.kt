/*
 * Error callback that drops every Throwable it receives without action.
 */
package com.dralerex.truckloads.view.details

internal object EmptyErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // ignored
    }
}

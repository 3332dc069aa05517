/*
 * Error callback that prints only the Throwable's message, with no newline added.
 */
package com.dralerex.truckloads.view.details

internal object PrintMessageErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        print(it.message)
    }
}

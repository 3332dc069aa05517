/*
 * Wraps success and an optional payment term as a ViewEvent. The Throwable stays private.
 */
package app.loads2

import com.dralerex.truckloads.model.command.PaymentTerm

class PaymentTermResult(
    val success: Boolean,
    val payment: PaymentTerm? = null,
    private val error: Throwable? = null,
) : ViewEvent

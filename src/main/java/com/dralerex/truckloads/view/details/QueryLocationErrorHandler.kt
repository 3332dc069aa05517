/*
 * Failure path of a location query that calls the fragment's onDone first. It then passes the
 * fallback coordinates to the callback, so the caller still gets an answer.
 */
package com.dralerex.truckloads.view.details

internal class QueryLocationErrorHandler(
        private val fragment: ShipmentDetailsFragment,
        private val callback: (Double?, Double?) -> Unit,
        private val fallbackLat: Double?,
        private val fallbackLng: Double?
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.onDone()
        callback(fallbackLat, fallbackLng)
    }
}

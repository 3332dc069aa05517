/*
 * Success path of a location query that calls the fragment's onDone. It then hands the callback
 * either the returned coordinates or the fallback pair.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.jobs.response.QueryLocationResponse

internal class QueryLocationSuccessHandler(
        private val fragment: ShipmentDetailsFragment,
        private val callback: (Double?, Double?) -> Unit,
        private val fallbackLat: Double?,
        private val fallbackLng: Double?
) : (QueryLocationResponse) -> Unit {

    override fun invoke(response: QueryLocationResponse) {
        fragment.onDone()

        // Response coordinates are used only for code 200 with data and a non-null lat; lng is
        // passed as is, possibly null.
        if (response.code == 200) {
            response.data?.also {
                if (it.lat != null) {
                    callback(it.lat, it.lng)
                    // Returning here skips the fallback call, so the callback runs only once.
                    return
                }
            }
        }

        callback(fallbackLat, fallbackLng)
    }
}

/*
 * Stores route data for a shipment only when the lookup it receives found none. An empty list
 * leads to a record built from the shipment and routes being inserted, and that insert's result
 * and errors are discarded.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.shipment.LoadRouteData
import com.dralerex.truckloads.model.shipment.Shipment
import route.LoadRouteRepository

internal class LoadRouteSaver(
    private val shipment: Shipment,
    private val routes: List<MapRouteResponse.MapRoute>
) : (List<LoadRouteData>) -> Unit {
    override fun invoke(list: List<LoadRouteData>) {
        // A non-empty list means data already exists, so nothing is written.
        if (list.isEmpty()) {
            val loadRouteData = LoadRouteData.getInstance(shipment, routes)
            LoadRouteRepository.insertRouteData(loadRouteData).subscribe(IgnoreLongCallback, IgnoreErrorCallback)
        }
    }
}

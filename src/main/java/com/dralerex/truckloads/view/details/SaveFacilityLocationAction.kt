/*
 * Location callback that opens the facility detail screen titled "Address", showing the trip
 * detail's address at the given coordinates.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.jobs.response.FacilityData
import com.dralerex.truckloads.model.shipment.TripDetail

import app.facilitymap.FacilityDetailFragment2

internal class SaveFacilityLocationAction(
    private val fragment: ShipmentDetailsFragment,
    private val tripDetail: TripDetail
) : (Double?, Double?) -> Unit {

    override fun invoke(lat: Double?, lng: Double?) {
        // If either lat or lng is null nothing opens, so a failed lookup with null fallbacks ends
        // silently.
        if (lat != null && lng != null) {
            FacilityDetailFragment2.launch(
                fragment.context!!,
                FacilityData(
                    title = "Address",
                    address = tripDetail.address,
                    lat = lat,
                    lng = lng
                )
            )
        }
    }
}

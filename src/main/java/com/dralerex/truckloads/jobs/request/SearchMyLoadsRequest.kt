/*
 * Location coordinates plus status; fields carry no SerializedName annotations.
 */
package com.dralerex.truckloads.jobs.request

class SearchMyLoadsRequest (
    val location: Location,
    val status: String
) {
    class Location(
        val lat: Double,
        val lng: Double
    )
}

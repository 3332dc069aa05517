/*
 * Mutable Gson body for a search, with every field null until a caller assigns it. Pickup can be
 * given as a city or a PointLocation, drop-off as a city, a list of states or a PointLocation.
 */
package app.requests

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.request.PointLocation

class SearchCriteria {
    @SerializedName("equipment")
    var equipment: String? = null

    @SerializedName("pickup_city")
    var pickupCity: String? = null

    @SerializedName("drop_off_city")
    var dropOffCity: String? = null

    @SerializedName("drop_off_states")
    var dropOffStates: List<String>? = null

    @SerializedName("pickup_point")
    var pickupPoint: PointLocation? = null

    @SerializedName("drop_off_point")
    var dropOffPoint: PointLocation? = null
}

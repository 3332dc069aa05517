/*
 * Search query serialized by Gson with snake_case keys from the annotations. Only pickup is
 * required. Drop-off location, drop-off states, equipment and load size may be null, and the
 * weight, length and distance ranges default to null when not passed.
 */
package com.dralerex.truckloads.backhaul.bean

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.request.MinMaxValue
import com.dralerex.truckloads.jobs.request.PickupLocation
import com.dralerex.truckloads.jobs.request.SearchLocation

class Query(
    @SerializedName("pickup") val pickup: PickupLocation,
    @SerializedName("drop_off") val dropOff: SearchLocation?,
    @SerializedName("drop_off_state") val dropOffStates: DropOffStates?,
    @SerializedName("equipment") val equipment: List<String>?,
    @SerializedName("load_size") val loadSize: String?,
    @SerializedName("weight") val weight: MinMaxValue? = null,
    @SerializedName("length") val length: MinMaxValue? = null,
    @SerializedName("distance") val distance: MinMaxValue? = null
)

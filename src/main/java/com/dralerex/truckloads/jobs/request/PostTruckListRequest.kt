package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.post_truck.PostTruck

/**
 * Wraps the truck list under the "weldaRixList" JSON key.
 */
class PostTruckListRequest(
    @SerializedName("weldaRixList") val postTruckList: List<PostTruck>
)

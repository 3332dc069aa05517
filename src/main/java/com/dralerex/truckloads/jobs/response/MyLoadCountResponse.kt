/*
 * Reply holding the three My Loads tab counts under data.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Counts shown on the My Loads tabs.
 */
class MyLoadCountResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: MyLoadCount?
) {
    /**
     * Each count is nullable, so a count missing from the reply reads as null rather than zero.
     */
    class MyLoadCount(
        @SerializedName("saved") val saveCount: Int?,
        @SerializedName("offered") val offeredCount: Int?,
        @SerializedName("booked") val bookedCount: Int?
    )
}

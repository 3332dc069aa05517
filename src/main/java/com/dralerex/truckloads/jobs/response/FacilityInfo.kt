/*
 * Short facility summary holding an id, title, address, rating and review count, with the text
 * fields nullable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class FacilityInfo(
    @SerializedName("facility_id") val facilityId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("rating") val rating: Float,
    @SerializedName("review_num") val reviewNum: Int
)

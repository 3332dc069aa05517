/*
 * Carries one facility review as Gson maps it from JSON, with an overall rating, four aspect
 * scores, two timestamps and the attached pictures.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The class has no no-argument constructor, so Gson sets the fields directly and an absent score
 * or time key leaves that field at zero.
 */
class FacilityReview(
    @SerializedName("facility_id") val facilityId: String?,
    @SerializedName("content") val content: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("parking_score") val parkingScore: Int,
    @SerializedName("shower_score") val showerScore: Int,
    @SerializedName("service_score") val serviceScore: Int,
    @SerializedName("maneaverbility_score") val maneaverbilityScore: Int,
    @SerializedName("create_time") val createTime: Long,
    @SerializedName("updated_time") val updatedTime: Long,
    @SerializedName("picture_list") val pictureVoList: ArrayList<Picture>
)

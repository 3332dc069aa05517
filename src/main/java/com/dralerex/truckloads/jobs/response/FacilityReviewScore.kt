/*
 * Holds the facility-wide scores as floats, so unlike the whole-number scores on each
 * FacilityReview they can carry fractional values such as 4.5.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class FacilityReviewScore(
    @SerializedName("rating") val rating: Float,
    @SerializedName("maneaverbility_score") val maneaverbilityScore: Float,
    @SerializedName("parking_score") val parkingScore: Float,
    @SerializedName("shower_score") val showerScore: Float,
    @SerializedName("service_score") val serviceScore: Float
)

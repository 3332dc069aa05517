/*
 * Onboarding states Gson reads from lowercase JSON strings; UNKNOWN has no annotation, so it
 * matches only the text UNKNOWN.
 */
package com.dralerex.truckloads.model.realm

import com.google.gson.annotations.SerializedName

enum class OnboardingStatus {

    @SerializedName("pending")
    PENDING,

    @SerializedName("started")
    STARTED,

    @SerializedName("submitted")
    SUBMITTED,

    @SerializedName("approved")
    APPROVED,

    @SerializedName("rejected")
    REJECTED,

    UNKNOWN
}

/*
 * Request body for sending feedback: a count, a contact email and the feedback text.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class FeedbackRequest(
        @SerializedName("count") val count: Int,
        @SerializedName("email") val email: String,
        @SerializedName("feedback") val feedback: String
)

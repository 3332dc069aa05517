/*
 * Holds a feedback check reply: a numeric code, a Boolean data result and a message string.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CheckFeedback(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Boolean,
    @SerializedName("message")
    val message: String
)

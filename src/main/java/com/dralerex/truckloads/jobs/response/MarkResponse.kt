package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to marking a load (saved, viewed, called, email) or removing the saved mark; a 500 with the
 * message "have saved" means the load was already saved.
 */
class MarkResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonObject?
)

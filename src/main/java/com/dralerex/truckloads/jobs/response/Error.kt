/*
 * One API error entry; every field defaults to null, so absent keys stay null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

data class Error(
        @SerializedName("type") val type: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("text") val text: String? = null
)

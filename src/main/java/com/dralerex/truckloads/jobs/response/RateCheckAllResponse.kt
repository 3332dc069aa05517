package com.dralerex.truckloads.jobs.response

import app.model.RouteSummary
import com.google.gson.annotations.SerializedName

/**
 * The rate check of a lane for every equipment type asked for: one summary (average rate per mile,
 * miles, revenue, status and message) per equipment.
 */
class RateCheckAllResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<RouteSummary>?
)

package app.model

import com.google.gson.annotations.SerializedName

/**
 * Route totals for distance, revenue and average rate; status and message are var, so callers can
 * reassign them after parsing.
 */
class RouteSummary {
    @SerializedName("distance")
    val distance: Float? = null

    @SerializedName("revenue")
    val revenue: Float? = null

    @SerializedName("avgRate")
    val avgRate: Float? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null
}

package app.model

import com.google.gson.annotations.SerializedName

/**
 * Uses PlaceX rather than Place, unlike Arrival, so the two ends parse as different types.
 */
data class Departure(
    @SerializedName("place") private val place: PlaceX?,
    @SerializedName("time") private val time: String?
)

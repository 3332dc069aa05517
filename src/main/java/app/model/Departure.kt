package app.model

import com.google.gson.annotations.SerializedName

/**
 * Uses PlaceAlt rather than Place, unlike Arrival, so the two ends parse as different types.
 */
data class Departure(
    @SerializedName("place") private val place: PlaceAlt?,
    @SerializedName("time") private val time: String?
)

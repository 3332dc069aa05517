/*
 * Arrival end of a route section: a Place and its time string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Arrival(
    @SerializedName("place") private val place: Place?,
    @SerializedName("time") private val time: String?
)

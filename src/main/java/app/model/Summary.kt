/*
 * Summary with nullable integer base duration, duration and length read from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Summary(
    @SerializedName("baseDuration") val baseDuration: Int?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("length") val length: Int?
)

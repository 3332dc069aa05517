/*
 * A time string paired with average, low and high rates, each of which may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TimeRatePoint(
    @SerializedName("time") val time: String,
    @SerializedName("avgRate") val avgRate: Float?,
    @SerializedName("lowRate") val lowRate: Float?,
    @SerializedName("highRate") val highRate: Float?
)

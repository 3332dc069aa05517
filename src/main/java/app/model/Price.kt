/*
 * A price whose value is a nullable Double, with currency and type strings read from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("currency") val currency: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: Double?
)

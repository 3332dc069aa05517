/*
 * A named fare with its price, accepted payment methods and a reason string; every field is
 * nullable to accept partial JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Fare(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("paymentMethods") val paymentMethods: List<String>?,
    @SerializedName("price") val price: Price?,
    @SerializedName("reason") val reason: String?
)

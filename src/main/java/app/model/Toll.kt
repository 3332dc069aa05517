/*
 * One toll entry: country code, toll system name and reference number, and its fares, with
 * collection locations left untyped as List<Any>.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Toll(
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("fares") val fares: List<Fare>?,
    @SerializedName("tollCollectionLocations") val tollCollectionLocations: List<Any>?,
    @SerializedName("tollSystem") val tollSystem: String?,
    @SerializedName("tollSystemRef") val tollSystemRef: Int?
)

/*
 * Gson body pairing coordinates and a location type with an installation id and user id; every
 * field is nullable.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class InstallationLocation(
    @SerializedName("lat") private val lat: Double?,
    @SerializedName("lng") private val lng: Double?,
    @SerializedName("locationType") private val locationType: String?,
    @SerializedName("installationId") private val installationId: String?,
    @SerializedName("userId") private val userId: Long?
)

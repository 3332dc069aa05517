package app.push

import com.google.gson.annotations.SerializedName

/**
 * The ext_data of a bid or booking push: the new status of the bid on the load whose id is
 * idPrefix followed by idSuffix, and when it changed (millis, as text).
 */
class StatePayload(
    @SerializedName("status") val status: String?,
    @SerializedName("idPrefix") val idPrefix: String?,
    @SerializedName("idSuffix") val idSuffix: String?,
    @SerializedName("timestamp") val timestamp: String?
)

package app.map

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to saving, removing or otherwise acting on one of the user's brokers; data echoes the
 * broker and its new status.
 */
class CreateBrokerResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonObject?
)

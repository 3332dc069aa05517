/*
 * Gson fills statusCode, errorMessage and data; data is an object wrapping the tracking array.
 */
package response

import com.dralerex.truckloads.model.command.CommandTracking
import com.google.gson.annotations.SerializedName

/**
 * The tracking timeline of a fleet load.
 */
class LoadResponse(
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("message") val errorMessage: String?,
    @SerializedName("data") val data: Tracking?
) {
    /**
     * Null when the tracking key is absent.
     */
    class Tracking(@SerializedName("tracking") val tracking: List<CommandTracking>?)
}

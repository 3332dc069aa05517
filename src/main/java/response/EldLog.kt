package response

import com.dralerex.truckloads.model.command.CommandELDLog
import com.google.gson.annotations.SerializedName

/**
 * The ELD log of a load: two header figures (hours driven, time to end) and the log entries.
 */
class EldLog(
    @SerializedName("headerFirst") val headerFirst: String?,
    @SerializedName("headerSecond") val headerSecond: String?,
    @SerializedName("logs") val logs: List<CommandELDLog>?
)

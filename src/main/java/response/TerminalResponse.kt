/*
 * Gson fills code, message and terminal; the data object's driver_terminal array becomes
 * driverTerminalList.
 */
package response

import com.dralerex.truckloads.model.command.DriverTerminal
import com.google.gson.annotations.SerializedName

/**
 * The fleet's basic configuration: the driver terminals.
 */
class TerminalResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val terminal: Terminals?
) {
    /**
     * Null when driver_terminal is absent from data.
     */
    class Terminals(@SerializedName("driver_terminal") val driverTerminalList: List<DriverTerminal>?)
}

/*
 * Carries a terminal's id and name from Gson JSON and is Serializable so it can be passed whole.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DriverTerminal(
        @SerializedName("terminalId") val terminalId: String?,
        @SerializedName("terminalName") val terminalName: String?
) : Serializable

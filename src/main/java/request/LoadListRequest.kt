/*
 * Wraps the loads to add under the "add_load" JSON key.
 */
package request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.command.CommandLoad

class LoadListRequest(
    @SerializedName("add_load")
    private val addLoad: List<CommandLoad>)

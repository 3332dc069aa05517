package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Command's new load trip: where the load is picked up, the stops on the way and where it is
 * delivered, under the keys a command load uses for them.
 */
class CommandNewTripInfo : Serializable {

    @SerializedName("pickup")
    var pickup: CommandLocationInfo? = null

    @SerializedName("delivery")
    var delivery: CommandLocationInfo? = null

    @SerializedName("dispatch_stop_point_list")
    var stops: List<CommandLocationInfo>? = null
}

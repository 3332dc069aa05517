/*
 * Holds a new load as Gson maps it, with trip details, load details and owner fields. The JSON
 * keys mix camelCase with one snake_case key, load_id, so the two styles must not be unified.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * Command's new load.
 */
class CommandNewLoad {

    @SerializedName("tripInfo")
    var tripInfo: CommandNewTripInfo? = null

    @SerializedName("loadInfo")
    var loadInfo: CommandNewLoadInfo? = null

    @SerializedName("ownerId")
    var ownerId: Long? = null

    @SerializedName("ownerName")
    var ownerName: String? = null

    @SerializedName("load_id")
    var loadId: Long? = null

    @SerializedName("owner")
    var owner: CommandOperator? = null
}

/*
 * Pairs a timestamp with activity entries; both are mutable and must be passed explicitly, even as
 * null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class DriverActivity(
    @SerializedName("timestamp")
    var timestamp: Long?,
    @SerializedName("list")
    var list: List<DriverActivityList>?
)

/*
 * Pairs the JSON total with the drivers listed under its data key.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class SoloDriverList(
    @SerializedName("total") val total: Int?,
    @SerializedName("data") val driverList: List<SoloDriver>?,
)

/*
 * Maps one page of drivers from JSON, with totalElements going into total and content into
 * driverList.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class DriverList(
    @SerializedName("totalElements") val total: Int?,
    @SerializedName("content") val driverList: List<CommandLoadDriver>?,
    @SerializedName("blank") val blank: Boolean?,
)

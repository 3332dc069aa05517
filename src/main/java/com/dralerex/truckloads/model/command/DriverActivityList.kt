/*
 * Describes one driver activity entry read by Gson; every field is nullable yet has no default, so
 * Kotlin callers must pass all ten.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * Dates, load ids and isWaring stay as raw strings here; nothing in this class parses or checks
 * them.
 */
data class DriverActivityList(
    @SerializedName("date")
    val date: String?,

    @SerializedName("activity")
    val activity: String?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("flag")
    val flag: Boolean?,

    @SerializedName("loadStatus")
    val loadStatus: String?,

    @SerializedName("newLoadId")
    val newLoadId: String?,

    @SerializedName("type")
    val type: Int?,

    @SerializedName("driverId")
    val driverId: Long?,

    @SerializedName("activityString")
    val activityString: String?,

    @SerializedName("isWaring")
    val isWaring: String?
)

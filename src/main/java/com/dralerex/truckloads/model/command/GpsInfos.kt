/*
 * Holds one Gson-parsed location report for a driver, pairing device and battery details with
 * coordinates, the resolved city, state and address, and an optional task id; only id is non-null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class GpsInfos(
        @SerializedName("id") val id: Long,
        @SerializedName("driverId") val driverId: Long?,
        @SerializedName("phoneBattery") val phoneBattery: Long?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
        @SerializedName("offset") val offset: Double?,
        @SerializedName("radius") val radius: Double?,
        @SerializedName("lastUploadTime") val lastUploadTime: Any?,
        @SerializedName("deviceId") val deviceId: String?,
        @SerializedName("installationId") val installationId: String?,
        @SerializedName("client") val client: String?,
        @SerializedName("taskId") val taskId: Long?,
        @SerializedName("state") val state: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("distance") val distance: Long?,
        @SerializedName("address") val address: String?
)

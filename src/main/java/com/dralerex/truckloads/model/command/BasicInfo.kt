/*
 * Describes one driver as read from JSON: identity and contact details, group and owner, current
 * load with pickup and delivery addresses, position and GPS history, and upload time. Each
 * property is bound to its JSON key through SerializedName, so renaming a Kotlin property leaves
 * the wire format unchanged; only two keys differ from their property names, status feeding
 * driverStatus and imageUrl feeding avatar.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with no default, because any key may be missing or null in the
 * payload; callers must null-check each one, including the nested driverExtendInfo and the
 * gpsInfos list.
 */
data class BasicInfo(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("status") val driverStatus: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("currentLoadId") val currentLoadId: Long?,
    @SerializedName("pickupAddress") val pickupAddress: String?,
    @SerializedName("deliveryAddress") val deliveryAddress: String?,
    @SerializedName("lastKnownLocation") val lastKnownLocation: String?,
    @SerializedName("groupName") val groupName: String?,
    @SerializedName("groupId") val groupId: Long?,
    @SerializedName("connectELD") val connectELD: Long?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("driverExtendId") val driverExtendId: Long?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("newDriverId") val newDriverId: String?,
    @SerializedName("newLoadId") val newLoadId: String?,
    @SerializedName("loadStatus") val loadStatus: String?,
    @SerializedName("ownerId") val ownerId: Long?,
    @SerializedName("ownerName") val ownerName: String?,
    @SerializedName("systemSource") val systemSource: String?,
    @SerializedName("imageUrl") val avatar: String?,
    @SerializedName("driverExtendInfo") val driverExtendInfo: DriverExtendInfo?,
    @SerializedName("gpsInfos") val gpsInfos: List<GpsInfos>?,
    @SerializedName("lastUploadTime") val lastUploadTime: Long?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("formatLastUploadTime") val formatLastUploadTime: String?
)

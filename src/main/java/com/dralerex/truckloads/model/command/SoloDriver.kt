/*
 * Holds one driver read from JSON by Gson. Each property is bound through @SerializedName to a key
 * spelled the same way. Every property is nullable, so keys absent from the response leave their
 * fields null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * distance is the only var, so it can be set after the object is built. The other properties stay
 * fixed. Breaktime, driveTime, shiftTime, cycleTime, latitude and longitude have no defaults, so
 * Kotlin callers must pass them.
 */
data class SoloDriver(
    @SerializedName("driverId") val driverId: Long? = null,
    @SerializedName("driverName") val driverName: String? = null,
    @SerializedName("userImage") val userImage: String? = null,
    @SerializedName("currentLocation") val currentLocation: String? = null,
    @SerializedName("lastObtainedAddress") val lastObtainedAddress: String? = null,
    @SerializedName("onlineTime") val onlineTime: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("workStatus") val workStatus: String? = null,
    @SerializedName("onlineTimeStamp") val onlineTimeStamp: Long? = null,
    @SerializedName("lastOnlineDateStamp") val lastOnlineDateStamp: Long? = null,
    @SerializedName("breakTime") val breakTime: String?,
    @SerializedName("driveTime") val driveTime: String?,
    @SerializedName("shiftTime") val shiftTime: String?,
    @SerializedName("cycleTime") val cycleTime: String?,
    @SerializedName("eldLastUpdateTime") val eldLastUpdateTime: Long? = null,
    @SerializedName("companyId") val companyId: Int? = null,
    @SerializedName("driverConnectedEld") val driverConnectedEld: Boolean? = null,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("loadsInfo") val loadsInfo: LoadInfo? = null,
    @SerializedName("distance") var distance: Double? = null
)

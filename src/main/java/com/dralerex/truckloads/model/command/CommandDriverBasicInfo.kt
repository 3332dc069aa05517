package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * A driver's details: the basic info, hours of service, recent activity and assigned loads.
 */
data class CommandDriverBasicInfo(
    @SerializedName("basicInfo") var basicInfo: BasicInfo? = null,
    @SerializedName("hos") var hos: Hos? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("driverName") var name: String? = null,
    @SerializedName("activities") var driverActivity: List<DriverActivity>? = null,
    @SerializedName("assignedLoads") var assignedLoads: List<CommandLoad>? = null
)

package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A team of two drivers.
 */
data class CommandTeamInfo(
    @SerializedName("teamId") var teamId: Long? = null,
    @SerializedName("primary_driver") var primaryDriver: DriverInfo? = null,
    @SerializedName("secondly_driver") var secondaryDriver: DriverInfo? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(DriverInfo::class.java.classLoader),
        parcel.readParcelable(DriverInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(teamId)
        parcel.writeParcelable(primaryDriver, flags)
        parcel.writeParcelable(secondaryDriver, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandTeamInfo> {
        override fun createFromParcel(parcel: Parcel): CommandTeamInfo = CommandTeamInfo(parcel)

        override fun newArray(size: Int): Array<CommandTeamInfo?> = arrayOfNulls(size)
    }
}

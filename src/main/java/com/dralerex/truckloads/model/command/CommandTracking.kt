/*
 * Models one tracking event of a fleet load from JSON and passes it in a Parcel, nesting its
 * location as a Parcelable.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One event of the tracking timeline of a fleet load.
 */
data class CommandTracking(
    @SerializedName("name") var name: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("time") var time: Long? = null,
    @SerializedName("timezone") var timezone: String? = null,
    @SerializedName("location_info") var locationInfo: CommandTrackingLocationInfo? = null
) : Parcelable {

    /**
     * readParcelable uses the class loader of CommandTrackingLocationInfo to find its creator. A
     * location written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readParcelable(CommandTrackingLocationInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(status)
        // time is a Long written with writeValue, so a missing time stays null. timezone travels
        // as separate text.
        parcel.writeValue(time)
        parcel.writeString(timezone)
        parcel.writeParcelable(locationInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandTracking> {
        override fun createFromParcel(parcel: Parcel): CommandTracking = CommandTracking(parcel)

        override fun newArray(size: Int): Array<CommandTracking?> = arrayOfNulls(size)
    }
}

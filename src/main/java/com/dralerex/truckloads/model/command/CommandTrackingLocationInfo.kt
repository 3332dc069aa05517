/*
 * Models where a tracking event happened, parsed from JSON and passed in a Parcel inside
 * CommandTracking. The constructor reads three strings, the two coordinates and gpsStatus, in the
 * order writeToParcel writes them.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where a tracking event of a fleet load happened.
 */
data class CommandTrackingLocationInfo(
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null,
    @SerializedName("gpsStatus") var gpsStatus: String? = null
) : Parcelable {

    /**
     * The as? Double casts give null for a coordinate written as null, so a point without
     * coordinates does not turn into 0.0, 0.0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeValue(lat)
        parcel.writeValue(lng)
        // In the Parcel, gpsStatus comes after the coordinates, not with the other strings.
        parcel.writeString(gpsStatus)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandTrackingLocationInfo> {
        override fun createFromParcel(parcel: Parcel): CommandTrackingLocationInfo = CommandTrackingLocationInfo(parcel)

        override fun newArray(size: Int): Array<CommandTrackingLocationInfo?> = arrayOfNulls(size)
    }
}

/*
 * Stores one end of a preferred lane as coordinates plus address text, and parcels it so
 * MePLaneItem can nest it.
 */
package com.dralerex.truckloads.jobs.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One end of a preferred lane.
 */
data class PLaneLocation(
    @SerializedName("lat") var lat: Double?,
    @SerializedName("lng") var lng: Double?,
    @SerializedName("address") var address: String?,
    @SerializedName("city") var city: String?,
    @SerializedName("state") var state: String?
) : Parcelable {

    /**
     * Reads lat, lng and then the three strings, the same order writeToParcel uses; a change to
     * one side must be made on the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a missing coordinate null, so a location known only by city and state
        // does not become 0,0.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PLaneLocation> {
        override fun createFromParcel(parcel: Parcel): PLaneLocation = PLaneLocation(parcel)

        override fun newArray(size: Int): Array<PLaneLocation?> = arrayOfNulls(size)
    }
}

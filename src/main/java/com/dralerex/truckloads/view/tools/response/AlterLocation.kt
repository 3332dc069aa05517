package com.dralerex.truckloads.view.tools.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The origin of a saved search or alert, or one of its destination cities: a point, its address
 * and state, the deadhead radius in miles around it, and the kind of place (common, home or
 * current location; see LoadAlertFragment.LocationType).
 */
data class AlterLocation(
    @SerializedName("lat") var latitude: Double,
    @SerializedName("lng") var longitude: Double,
    @SerializedName("address") var address: String? = null,
    @SerializedName("deadhead") var deadhead: Int? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("location_type") var location_type: Int? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(address)
        parcel.writeValue(deadhead)
        parcel.writeString(state)
        parcel.writeValue(location_type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AlterLocation> {
        override fun createFromParcel(parcel: Parcel): AlterLocation = AlterLocation(parcel)

        override fun newArray(size: Int): Array<AlterLocation?> = arrayOfNulls(size)
    }
}

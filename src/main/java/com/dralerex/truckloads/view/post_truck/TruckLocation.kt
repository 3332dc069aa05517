/*
 * Holds one location of a truck posting, and is Parcelable so that PostTruck can nest it with
 * writeParcelable. Each number is nullable, goes through writeValue and is read back with as?, so
 * null survives. The reads follow the order of the writes exactly.
 */
package com.dralerex.truckloads.view.post_truck

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Where a posted truck is, or where it wants to go: a point with its address and state, and the
 * deadhead miles the carrier accepts around it.
 */
data class TruckLocation(
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("deadhead") var deadhead: Int? = null,
    @SerializedName("state") var state: String? = null
) : Parcelable {

    /**
     * The reads run latitude, longitude, address, deadhead, state, in the same order as
     * writeToParcel; a mismatch would hand values to the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(address)
        parcel.writeValue(deadhead)
        parcel.writeString(state)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<TruckLocation> {
        override fun createFromParcel(parcel: Parcel): TruckLocation = TruckLocation(parcel)

        override fun newArray(size: Int): Array<TruckLocation?> = arrayOfNulls(size)
    }
}

/*
 * Lets a preferred lane travel between screens as a Parcelable; both ends are nested PLaneLocation
 * parcelables, written and read in the same order as the other fields.
 */
package com.dralerex.truckloads.jobs.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One preferred lane of the user: origin, destination and the rate per mile the user wants; a
 * null rate means none was given.
 */
data class MePLaneItem(
    @SerializedName("id") var id: Long?,
    @SerializedName("from") var from: PLaneLocation?,
    @SerializedName("to") var to: PLaneLocation?,
    @SerializedName("desired_rate") var desiredRate: Double?
) : Parcelable {

    /**
     * Mirrors writeToParcel field by field; the class loader of PLaneLocation lets readParcelable
     * rebuild each end, and an end written as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(PLaneLocation::class.java.classLoader),
        parcel.readParcelable(PLaneLocation::class.java.classLoader),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeParcelable(from, flags)
        parcel.writeParcelable(to, flags)
        // desiredRate goes through writeValue, so a lane with no rate reads back as null, not 0.0.
        parcel.writeValue(desiredRate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MePLaneItem> {
        override fun createFromParcel(parcel: Parcel): MePLaneItem = MePLaneItem(parcel)

        override fun newArray(size: Int): Array<MePLaneItem?> = arrayOfNulls(size)
    }
}

/*
 * Carries the optional minimum and maximum trip length through Gson and through parcels. Both
 * bounds use writeValue and readValue, so an unset bound stays null after unparceling, and the
 * constructor must read min before max, as they are written.
 */
package com.dralerex.truckloads.view.tools.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An "anywhere" destination of a saved search, limited to a trip length in miles.
 */
data class LocationAny(
    @SerializedName("min") var min: Int? = null,
    @SerializedName("max") var max: Int? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(min)
        parcel.writeValue(max)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<LocationAny> {
        override fun createFromParcel(parcel: Parcel): LocationAny = LocationAny(parcel)

        override fun newArray(size: Int): Array<LocationAny?> = arrayOfNulls(size)
    }
}

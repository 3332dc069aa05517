/*
 * Carries a destination filter that Gson decodes from the JSON keys city, state and any into a
 * list of locations, a list of state strings and an any-location object, and any of these may be
 * null. Because it is Parcelable, the parcel constructor must read the three fields in exactly the
 * order writeToParcel writes them.
 */
package com.dralerex.truckloads.view.tools.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ToLocation(
        @SerializedName("city")
        val cities: ArrayList<AlterLocation>?,
        @SerializedName("state")
        val states: ArrayList<String>?,
        @SerializedName("any")
        val anyLocation: LocationAny?
):Parcelable {
    /**
     * Reads the fields in the same order they were written, since a mismatch would misalign every
     * later read from the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(AlterLocation.CREATOR),
            parcel.createStringArrayList(),
            parcel.readParcelable(LocationAny::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(cities)
        parcel.writeStringList(states)
        parcel.writeParcelable(anyLocation, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ToLocation(city=$cities, state=$states, any=$anyLocation)"
    }

    companion object CREATOR : Parcelable.Creator<ToLocation> {
        override fun createFromParcel(parcel: Parcel): ToLocation {
            return ToLocation(parcel)
        }

        override fun newArray(size: Int): Array<ToLocation?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable drop-off filter state: a Dropoff choice, an optional states list, an optional city or
 * zip address and a fromZone flag, which CREATOR rebuilds from a parcel through the Parcel
 * constructor.
 */
package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable

import com.dralerex.truckloads.model.geo.LocationAddress

import java.util.ArrayList

class DropOffFilter() : Parcelable {
    var dropOff: Dropoff? = null
    var stateList: ArrayList<State>? = null
    var cityZipAddress: LocationAddress? = null
    var fromZone = false

    /**
     * Reads must keep the same order as writeToParcel: dropOff, stateList, cityZipAddress, fromZone.
     */
    constructor(parcel: Parcel) : this() {
        dropOff = parcel.readParcelable(Dropoff::class.java.classLoader)
        @Suppress("UNCHECKED_CAST")
        stateList = parcel.readArrayList(State::class.java.classLoader) as ArrayList<State>?
        cityZipAddress = parcel.readParcelable(LocationAddress::class.java.classLoader)
        // writeValue stores the Boolean with a type tag, so readValue returns a Boolean here and
        // the non-null cast holds.
        fromZone = parcel.readValue(Boolean::class.java.classLoader) as Boolean
    }


    /**
     * stateList is written as a list right after dropOff; a null list is read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dropOff, flags)
        parcel.writeList(stateList)
        parcel.writeParcelable(cityZipAddress, flags)
        parcel.writeValue(fromZone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<DropOffFilter> {
        override fun createFromParcel(parcel: Parcel): DropOffFilter {
            return DropOffFilter(parcel)
        }

        override fun newArray(size: Int): Array<DropOffFilter?> {
            return arrayOfNulls(size)
        }
    }
}

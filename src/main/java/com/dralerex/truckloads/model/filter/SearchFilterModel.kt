/*
 * A parcelable holder for a shipment list. Because the Parcel constructor reads nothing, an
 * instance restored from a parcel has currentShipment null.
 */
package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.model.shipment.Shipment

class SearchFilterModel() : Parcelable {
    var currentShipment: ArrayList<Shipment>? = null

    constructor(parcel: Parcel) : this() {
    }

    // currentShipment is not written to the parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchFilterModel> {
        override fun createFromParcel(parcel: Parcel): SearchFilterModel {
            return SearchFilterModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchFilterModel?> {
            return arrayOfNulls(size)
        }
    }
}

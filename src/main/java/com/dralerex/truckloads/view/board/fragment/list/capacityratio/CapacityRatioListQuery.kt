/*
 * Carries an equipment value, a pick-up state and an optional drop-off state between Android
 * components by writing them to a Parcel and rebuilding them through CREATOR.
 */
package com.dralerex.truckloads.view.board.fragment.list.capacityratio

import android.os.Parcel
import android.os.Parcelable

class CapacityRatioListQuery(val equipment: String, val pickUpState: String, val dropOffState: String?) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. A null equipment or pick-up state becomes an
     * empty string, while a null drop-off state stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(equipment)
        parcel.writeString(pickUpState)
        parcel.writeString(dropOffState)
    }

    companion object CREATOR : Parcelable.Creator<CapacityRatioListQuery?> {
        override fun createFromParcel(parcel: Parcel): CapacityRatioListQuery {
            return CapacityRatioListQuery(parcel)
        }

        override fun newArray(size: Int): Array<CapacityRatioListQuery?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}

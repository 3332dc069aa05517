package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable

class SearchFilter() : Parcelable {
    var showFavorite = false
    var selectedCreditScore: ArrayList<CreditScore>? = null
    var selectedLoadInfo: ArrayList<LoadInfo>? = null
    var selectedDaysToPay: ArrayList<DaysToPay>? = null

    /**
     * Only showFavorite is restored; the selected lists come back null.
     */
    constructor(parcel: Parcel) : this() {
        showFavorite = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchFilter> {
        override fun createFromParcel(parcel: Parcel): SearchFilter {
            return SearchFilter(parcel)
        }

        override fun newArray(size: Int): Array<SearchFilter?> {
            return arrayOfNulls(size)
        }
    }

}

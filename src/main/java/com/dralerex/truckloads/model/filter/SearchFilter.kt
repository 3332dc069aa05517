/*
 * Holds the extra search options: a favourite flag and selected credit score, load info and
 * days-to-pay lists, where a null list means nothing selected. The options are parcelled in a
 * fixed order that the Parcel constructor reads back the same way.
 */
package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable

class SearchFilter() : Parcelable {
    var showFavorite = false
    var selectedCreditScore: ArrayList<CreditScore>? = null
    var selectedLoadInfo: ArrayList<LoadInfo>? = null
    var selectedDaysToPay: ArrayList<DaysToPay>? = null

    /**
     * Restores showFavorite and the selected lists.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this() {
        // A nonzero byte means true.
        showFavorite = parcel.readByte() != 0.toByte()
        selectedCreditScore = parcel.readValue(CreditScore::class.java.classLoader) as ArrayList<CreditScore>?
        selectedLoadInfo = parcel.readValue(LoadInfo::class.java.classLoader) as ArrayList<LoadInfo>?
        selectedDaysToPay = parcel.readValue(DaysToPay::class.java.classLoader) as ArrayList<DaysToPay>?
    }

    /**
     * The write order (byte, then credit score, load info and days-to-pay) must match the read
     * order in the Parcel constructor, or the fields are restored into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showFavorite) 1 else 0)
        parcel.writeValue(selectedCreditScore)
        parcel.writeValue(selectedLoadInfo)
        parcel.writeValue(selectedDaysToPay)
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

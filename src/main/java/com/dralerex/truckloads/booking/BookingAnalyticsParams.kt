package com.dralerex.truckloads.booking

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a booking or bid was started from, sent with the booking analytics events: the button
 * ("Load Details", "Load Card"), the list tab it was on, the button's text and the bid amount.
 */
data class BookingAnalyticsParams(
    val buttonId: String = "",
    val viewTab: String = "",
    var buttonText: String = "",
    var bidAmount: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonId)
        parcel.writeString(viewTab)
        parcel.writeString(buttonText)
        parcel.writeString(bidAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BookingAnalyticsParams> {
        override fun createFromParcel(parcel: Parcel): BookingAnalyticsParams = BookingAnalyticsParams(parcel)

        override fun newArray(size: Int): Array<BookingAnalyticsParams?> = arrayOfNulls(size)
    }
}

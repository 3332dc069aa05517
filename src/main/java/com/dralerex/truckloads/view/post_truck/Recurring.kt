/*
 * Holds a recurrence type string and a list of date strings. They are parceled as a string and
 * then a string list, and read back in that order. getTypeLabel turns the four known type
 * constants into phrases for display.
 */
package com.dralerex.truckloads.view.post_truck

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Recurring(
    @SerializedName("type")
    val type: String?,
    @SerializedName("dates")
    var dates: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeStringList(dates)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is also the parcel creator, so the type constants are referenced as
     * Recurring.TYPE_FIX_DATE and so on.
     */
    companion object CREATOR : Parcelable.Creator<Recurring> {
        override fun createFromParcel(parcel: Parcel): Recurring = Recurring(parcel)

        override fun newArray(size: Int): Array<Recurring?> = arrayOfNulls(size)

        const val TYPE_FIX_DATE = "fix_date"
        const val TYPE_EVERY_DAY = "every_day"
        const val TYPE_EVERY_WEEK = "every_week"
        const val TYPE_EVERY_MONTH = "every_month"
    }

    /**
     * Matches the stored type exactly; for example "every_week" gives "recurring weekly". Null or
     * any unknown type gives an empty string.
     */
    fun getTypeLabel(): String {
        return when (type) {
            TYPE_FIX_DATE -> "one time"
            TYPE_EVERY_DAY -> "recurring daily"
            TYPE_EVERY_WEEK -> "recurring weekly"
            TYPE_EVERY_MONTH -> "recurring monthly"
            else -> ""
        }
    }
}

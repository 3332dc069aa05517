/*
 * Parcelable record of one new-loads event: whether new loads were available, how they were
 * triggered, how many shipments were added and an iteration count. Fields go into a Parcel and
 * come back out in the same fixed order, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.dralerex.truckloads.view.board.fragment.list.analytics

import android.os.Parcel
import android.os.Parcelable

data class AddNewLoadsResult(
    var newLoadsAvailable: Boolean = false,
    var method: Method = Method.TAP,
    var newShipmentsAdded: Int = 0,
    var newLoadsIteration: Int = 0
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order; both readValue casts throw if the parcel holds null
     * or another type at that spot.
     */
    constructor(source: Parcel) : this(
        source.readValue(null) as Boolean,
        source.readValue(Method::class.java.classLoader) as Method,
        source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // With a null parcel every write is skipped, and nothing is written.
        parcel?.writeValue(newLoadsAvailable)
        parcel?.writeValue(method)
        parcel?.writeInt(newShipmentsAdded)
        parcel?.writeInt(newLoadsIteration)
    }

    override fun describeContents(): Int = 0

    /**
     * Each label is the readable form of its value, for example SORT_BY gives "sort by".
     */
    enum class Method(val label: String) {
        TAP("tap"),
        SWIPE("swipe"),
        REFRESH("refresh"),
        EXPIRED("expired"),
        SORT_BY("sort by"),
        FILTER_BUTTON("filter button")
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddNewLoadsResult> = object : Parcelable.Creator<AddNewLoadsResult> {
            override fun createFromParcel(source: Parcel): AddNewLoadsResult = AddNewLoadsResult(source)

            override fun newArray(size: Int): Array<AddNewLoadsResult?> = arrayOfNulls(size)
        }
    }
}

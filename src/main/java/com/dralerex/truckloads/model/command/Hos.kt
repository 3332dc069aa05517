/*
 * Holds a driver's hours-of-service values from JSON and passes them in a Parcel. It carries the
 * driver id as a nullable Long, then six duration strings kept as text. The Parcel constructor and
 * writeToParcel use the same order, so a new clock must go in at the same position in both.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A driver's hours-of-service clocks as edited by the fleet (durations as text, such as "08:30").
 */
data class Hos(
    @SerializedName("driverId") var driverId: Long? = null,
    @SerializedName("driveRemainingDuration") var driveRemainingDuration: String? = null,
    @SerializedName("shiftRemainingDuration") var shiftRemainingDuration: String? = null,
    @SerializedName("timeRemainingBreak") var timeRemainingBreak: String? = null,
    @SerializedName("cycle") var cycle: String? = null,
    @SerializedName("cycleLeftToday") var cycleLeftToday: String? = null,
    @SerializedName("cycleLeftTomorrow") var cycleLeftTomorrow: String? = null
) : Parcelable {

    /**
     * Only driverId goes through readValue. The durations are plain strings, so nothing is parsed
     * here and a malformed value passes through unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(driverId)
        parcel.writeString(driveRemainingDuration)
        parcel.writeString(shiftRemainingDuration)
        parcel.writeString(timeRemainingBreak)
        parcel.writeString(cycle)
        parcel.writeString(cycleLeftToday)
        parcel.writeString(cycleLeftTomorrow)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Hos> {
        override fun createFromParcel(parcel: Parcel): Hos = Hos(parcel)

        override fun newArray(size: Int): Array<Hos?> = arrayOfNulls(size)
    }
}

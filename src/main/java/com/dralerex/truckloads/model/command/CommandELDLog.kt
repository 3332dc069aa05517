/*
 * Carries one ELD log entry, both as a Gson model and as a Parcelable. writeToParcel and the
 * Parcel constructor handle the fields in the same order: status, address, date, distance. The
 * JSON key "value" lands in distance.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One entry of the ELD log of a load.
 */
data class CommandELDLog(
    @SerializedName("status") var status: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("date") var date: Long? = null,
    @SerializedName("value") var distance: Double? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(address)
        // writeValue tags the type, so a null date or distance reads back as null rather than
        // zero.
        parcel.writeValue(date)
        parcel.writeValue(distance)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandELDLog> {
        override fun createFromParcel(parcel: Parcel): CommandELDLog = CommandELDLog(parcel)

        override fun newArray(size: Int): Array<CommandELDLog?> = arrayOfNulls(size)
    }
}

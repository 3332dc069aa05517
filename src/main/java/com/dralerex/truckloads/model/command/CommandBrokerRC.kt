/*
 * Holds a broker's id and name, with null defaults so an empty instance can be built, and parcels
 * both fields so it can be put in an Intent or Bundle.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A broker whose rate confirmations the PDF import can read.
 */
data class CommandBrokerRC(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null
) : Parcelable {

    /**
     * The id is written with writeValue and read with readValue, so a null id stays null after the
     * round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandBrokerRC> {
        override fun createFromParcel(parcel: Parcel): CommandBrokerRC = CommandBrokerRC(parcel)

        override fun newArray(size: Int): Array<CommandBrokerRC?> = arrayOfNulls(size)
    }
}

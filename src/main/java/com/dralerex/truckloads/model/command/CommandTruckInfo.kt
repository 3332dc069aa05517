/*
 * Models a fleet truck or trailer from JSON and passes it in a Parcel. The Parcel keeps the order
 * truckId, vehicleNumber, eldTruckId, type in both directions.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A truck or trailer of the fleet, with its ELD id when it has one.
 */
data class CommandTruckInfo(
    @SerializedName("id") var truckId: Long? = null,
    @SerializedName("name") var vehicleNumber: String? = null,
    @SerializedName("eldTruckId") var eldTruckId: String? = null,
    @SerializedName("type") var type: String? = null
) : Parcelable {

    /**
     * The JSON "id" and "name" keys land in truckId and vehicleNumber. eldTruckId is text and may
     * be null, which readString returns as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(truckId)
        parcel.writeString(vehicleNumber)
        parcel.writeString(eldTruckId)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandTruckInfo> {
        override fun createFromParcel(parcel: Parcel): CommandTruckInfo = CommandTruckInfo(parcel)

        override fun newArray(size: Int): Array<CommandTruckInfo?> = arrayOfNulls(size)
    }
}

/*
 * Carries a truck's id, truckNumber and vin, filled by Gson through the SerializedName keys and
 * passed between Android components as a Parcel. writeToParcel writes the id with writeValue, so
 * null survives, then two strings. The creator builds the object through the secondary
 * constructor.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TruckAttribute(@SerializedName("id") val id: Long?,
                     @SerializedName("truckNumber") val truckNumber: String?,
                     @SerializedName("vin") val vin: String?) :Attribute(){
    /**
     * Field order must match writeToParcel; the safe cast turns a null id marker back into null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(truckNumber)
        parcel.writeString(vin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TruckAttribute> {
        override fun createFromParcel(parcel: Parcel): TruckAttribute {
            return TruckAttribute(parcel)
        }

        override fun newArray(size: Int): Array<TruckAttribute?> {
            return arrayOfNulls(size)
        }
    }


}

/*
 * Carries a trailer's id, truckNumber and vin, filled by Gson through the SerializedName keys and
 * passed between Android components as a Parcel. It has the same fields and Parcel layout as
 * TruckAttribute: an id written with writeValue, then two strings. The creator delegates to the
 * secondary constructor.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TrailerAttribute(@SerializedName("id") val id: Long?,
                       @SerializedName("truckNumber") val truckNumber: String?,
                       @SerializedName("vin") val vin: String?) :Attribute(){
    /**
     * Reads in writeToParcel's order; the safe cast keeps a null id null instead of failing.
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

    companion object CREATOR : Parcelable.Creator<TrailerAttribute> {
        override fun createFromParcel(parcel: Parcel): TrailerAttribute {
            return TrailerAttribute(parcel)
        }

        override fun newArray(size: Int): Array<TrailerAttribute?> {
            return arrayOfNulls(size)
        }
    }


}

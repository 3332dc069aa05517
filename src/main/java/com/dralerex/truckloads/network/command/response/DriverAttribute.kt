/*
 * Carries a driver's id, name and email, filled by Gson from the SerializedName keys and passed
 * between Android components as a Parcel. writeToParcel writes the id with writeValue so that null
 * survives, then writes the two strings. The creator hands the Parcel to the secondary
 * constructor.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DriverAttribute(@SerializedName("id") val id: Long?,
                      @SerializedName("name") val name: String?,
                      @SerializedName("email") val email: String?) :Attribute(){
    /**
     * Reads in the same order that writeToParcel writes; the safe cast yields null for an id
     * written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverAttribute> {
        override fun createFromParcel(parcel: Parcel): DriverAttribute {
            return DriverAttribute(parcel)
        }

        override fun newArray(size: Int): Array<DriverAttribute?> {
            return arrayOfNulls(size)
        }
    }


}

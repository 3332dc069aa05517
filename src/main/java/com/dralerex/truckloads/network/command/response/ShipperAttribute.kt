/*
 * Holds shipper details under the six SerializedName keys, filled by Gson and passed between
 * Android components as a Parcel. writeToParcel writes the id with writeValue, so null survives,
 * then five nullable strings. The creator hands the Parcel to the secondary constructor, which
 * rebuilds the object from those values in the same order. Only id and companyName are visible
 * outside.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ShipperAttribute(@SerializedName("id") val id: Long?,
                       @SerializedName("companyName") val companyName: String?,
                       @SerializedName("attribute") private val attribute: String?,
                       @SerializedName("mainContactPerson") private val mainContactPerson: String?,
                       @SerializedName("contactNumber") private val contactNumber: String?,
                       @SerializedName("email") private val email: String?) :Attribute(){
    /**
     * Arguments are read top to bottom in writeToParcel's order; the safe cast maps a stored null
     * id back to null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(companyName)
        parcel.writeString(attribute)
        parcel.writeString(mainContactPerson)
        parcel.writeString(contactNumber)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShipperAttribute> {
        override fun createFromParcel(parcel: Parcel): ShipperAttribute {
            return ShipperAttribute(parcel)
        }

        override fun newArray(size: Int): Array<ShipperAttribute?> {
            return arrayOfNulls(size)
        }
    }


}

/*
 * Holds broker details that Gson fills through the SerializedName keys and that travel between
 * Android components as a Parcel. writeToParcel writes the id with writeValue, so a null id
 * survives, then five nullable strings. The creator reads them back in exactly that order, so
 * adding, removing or reordering a field means changing both sides together. Outside code can only
 * read id and companyName, and cannot set them.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BrokerAttribute:Attribute() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(companyName)
        parcel.writeString(attribute)
        parcel.writeString(mainContactPerson)
        parcel.writeString(contactNumber)
        parcel.writeString(email)
    }

    /**
     * This creator builds BrokerAttribute from the parcel, reading the six fields in the order
     * written by writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<BrokerAttribute> {

        override fun createFromParcel(parcel: Parcel): BrokerAttribute {
            val result = BrokerAttribute()
            // readValue returns either the boxed Long or null, matching the null marker that
            // writeValue records for a missing id.
            result.id = parcel.readValue(Long::class.java.classLoader) as Long?
            result.companyName = parcel.readString()
            result.attribute = parcel.readString()
            result.mainContactPerson = parcel.readString()
            result.contactNumber = parcel.readString()
            result.email = parcel.readString()
            return result
        }

        override fun newArray(size: Int): Array<BrokerAttribute?> {
            return arrayOfNulls(size)
        }

    }
    @SerializedName("id")
    var id: Long? = null
        /**
         * The companion creator can still assign this because it shares the class's private
         * access.
         */
        private set

    @SerializedName("companyName")
    var companyName: String? = null
        private set

    @SerializedName("attribute")
    private var attribute: String? = null

    @SerializedName("mainContactPerson")
    private var mainContactPerson: String? = null

    @SerializedName("contactNumber")
    private var contactNumber: String? = null

    @SerializedName("email")
    private var email: String? = null

}

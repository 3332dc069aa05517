/*
 * Holds location details under the same six JSON keys and the same Parcel layout as
 * BrokerAttribute: an id written with writeValue, then five nullable strings. Gson fills the
 * fields by key. The creator builds an empty instance and sets each field in the order that
 * writeToParcel writes them, so a change to the field list has to be made in both places. Only id
 * and companyName are readable from outside.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LocationAttribute:Attribute() {

    @SerializedName("id")
    var id: Long? = null
        /**
         * Setters stay private, yet the companion creator can assign them because it shares the
         * class's private access.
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

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the six-field sequence that the creator below reads back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(companyName)
        parcel.writeString(attribute)
        parcel.writeString(mainContactPerson)
        parcel.writeString(contactNumber)
        parcel.writeString(email)
    }

    /**
     * The creator produces LocationAttribute, so unparcelling returns the same type.
     */
    companion object CREATOR : Parcelable.Creator<LocationAttribute> {

        override fun createFromParcel(parcel: Parcel): LocationAttribute {
            return LocationAttribute().apply {
                // A safe cast gives null when the stored id was null; if the reads drift out of
                // order, every field after the mismatch picks up a neighbour's value.
                id = parcel.readValue(Long::class.java.classLoader) as? Long
                companyName = parcel.readString()
                attribute = parcel.readString()
                mainContactPerson = parcel.readString()
                contactNumber = parcel.readString()
                email = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<LocationAttribute?> {
            return arrayOfNulls(size)
        }

    }

}

package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LocationAttribute:Attribute() {

    /**
     * Setters are private, so values only arrive through Gson reflection.
     */
    @SerializedName("id")
    var id: Long? = null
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
     * Writes the same six-field sequence ShipperAttribute reads, so its creator can decode this
     * layout.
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
     * The creator produces ShipperAttribute, so unparcelling returns that type rather than
     * LocationAttribute.
     */
    companion object CREATOR : Parcelable.Creator<ShipperAttribute> {

        override fun createFromParcel(parcel: Parcel): ShipperAttribute {
            return ShipperAttribute(parcel)
        }

        override fun newArray(size: Int): Array<ShipperAttribute?> {
            return arrayOfNulls(size)
        }

    }

}

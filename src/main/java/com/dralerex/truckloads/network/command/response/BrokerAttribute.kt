package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BrokerAttribute:Attribute() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here defines the parcel layout; any reader must consume id, companyName,
     * attribute, mainContactPerson, contactNumber, email in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used for id so a null Long survives the round trip.
        parcel.writeValue(id)
        parcel.writeString(companyName)
        parcel.writeString(attribute)
        parcel.writeString(mainContactPerson)
        parcel.writeString(contactNumber)
        parcel.writeString(email)
    }

    /**
     * This creator builds ShipperAttribute from the parcel, so reading back yields that type, not
     * BrokerAttribute; the six-field layout matches ShipperAttribute's parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ShipperAttribute> {

        override fun createFromParcel(parcel: Parcel): ShipperAttribute {
            return ShipperAttribute(parcel)
        }

        override fun newArray(size: Int): Array<ShipperAttribute?> {
            return arrayOfNulls(size)
        }

    }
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

}

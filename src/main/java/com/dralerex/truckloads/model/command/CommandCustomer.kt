/*
 * Holds a fleet customer record read from JSON and parcels it with a constructor and writeToParcel
 * that walk the same thirteen fields in the same order. Every field is nullable with a null
 * default, so a partly filled customer can be built and parcelled.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A customer of the fleet (a shipper or a broker, given by attribute) with its main contact and
 * address; the address fields share their JSON names with CommandLocation.
 */
data class CommandCustomer(
    @SerializedName("id") var contactId: Long? = null,
    @SerializedName("name") var companyName: String? = null,
    @SerializedName("type") var attribute: String? = null,
    @SerializedName("main_contact_person") var mainContactPerson: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("contact_number") var contactNumber: String? = null,
    @SerializedName("location_name") var locationName: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("zip_code") var zipCode: String? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null
) : Parcelable {

    /**
     * The ten strings sit between the Long id and the two Doubles; adding a field means adding it
     * at the same place in writeToParcel, or every later value shifts into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // contactId, lat and lng use writeValue so that null survives; a missing coordinate is not
        // read back as 0.0.
        parcel.writeValue(contactId)
        parcel.writeString(companyName)
        parcel.writeString(attribute)
        parcel.writeString(mainContactPerson)
        parcel.writeString(email)
        parcel.writeString(contactNumber)
        parcel.writeString(locationName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zipCode)
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    override fun describeContents(): Int = 0

    /**
     * Android rebuilds a customer from a Parcel through this CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CommandCustomer> {
        override fun createFromParcel(parcel: Parcel): CommandCustomer = CommandCustomer(parcel)

        override fun newArray(size: Int): Array<CommandCustomer?> = arrayOfNulls(size)
    }
}

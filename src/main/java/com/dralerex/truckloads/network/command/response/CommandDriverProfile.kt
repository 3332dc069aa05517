/*
 * Gson maps the profile's 22 fields from their JSON keys, and the class is Parcelable, so a
 * profile can be put in a Bundle or Intent. writeToParcel writes every field in declaration order,
 * and the Parcel constructor, called through CREATOR, reads them back in that same order. The four
 * Long fields go through writeValue and readValue so that null is kept, while the strings go
 * through writeString and readString.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A driver's profile as edited on the driver profile screen: contact, address, terminal,
 * emergency contact and licence.
 */
data class CommandDriverProfile(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("carrierId") var carrierId: Long? = null,
    @SerializedName("driverId") var driverId: String? = null,
    @SerializedName("terminalId") var terminalId: Long? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("zip") var zip: String? = null,
    @SerializedName("emergencyContactName") var emergencyContactName: String? = null,
    @SerializedName("emergencyPhone") var emergencyPhone: String? = null,
    @SerializedName("emergencyEmail") var emergencyEmail: String? = null,
    @SerializedName("expireDate") var expireDate: Long? = null,
    @SerializedName("licenseCountry") var licenseCountry: String? = null,
    @SerializedName("licenseState") var licenseState: String? = null,
    @SerializedName("licenseType") var licenseType: String? = null,
    @SerializedName("restrictions") var restrictions: String? = null,
    @SerializedName("endorsements") var endorsements: String? = null
) : Parcelable {

    /**
     * The arguments line up with the constructor's parameters only while they follow
     * writeToParcel's order, because each read takes the next value in the parcel. Adding a field
     * means adding it at the same place in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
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
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id is written as a null tag and comes back as null, not 0; the same holds for
        // carrierId, terminalId and expireDate.
        parcel.writeValue(id)
        parcel.writeValue(carrierId)
        parcel.writeString(driverId)
        parcel.writeValue(terminalId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(zip)
        parcel.writeString(emergencyContactName)
        parcel.writeString(emergencyPhone)
        parcel.writeString(emergencyEmail)
        // expireDate sits between emergencyEmail and licenseCountry both here and in the
        // constructor; moving it in only one of them would shift every later string.
        parcel.writeValue(expireDate)
        parcel.writeString(licenseCountry)
        parcel.writeString(licenseState)
        parcel.writeString(licenseType)
        parcel.writeString(restrictions)
        parcel.writeString(endorsements)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that the class gets the static CREATOR field Parcelable looks up.
     */
    companion object CREATOR : Parcelable.Creator<CommandDriverProfile> {
        override fun createFromParcel(parcel: Parcel): CommandDriverProfile = CommandDriverProfile(parcel)

        override fun newArray(size: Int): Array<CommandDriverProfile?> = arrayOfNulls(size)
    }
}

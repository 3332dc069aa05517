package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A driver as picked for a team, or as found by e-mail when adding drivers (status says whether
 * the account can be added, passwordSet whether it already has a password, and the account's
 * name and phone).
 */
data class DriverInfo(
    @SerializedName("driverId") var id: Long? = null,
    @SerializedName("driverName") var name: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("passwordSet") var passwordSet: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("phone") var phone: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(status)
        parcel.writeString(passwordSet)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DriverInfo> {
        override fun createFromParcel(parcel: Parcel): DriverInfo = DriverInfo(parcel)

        override fun newArray(size: Int): Array<DriverInfo?> = arrayOfNulls(size)
    }
}

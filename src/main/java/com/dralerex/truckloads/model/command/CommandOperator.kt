/*
 * Models a fleet account user from JSON and passes it in a Parcel. The Parcel constructor reads
 * the id and then six strings, in the order writeToParcel writes them.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A user of the fleet account (owner, dispatcher or driver).
 */
data class CommandOperator(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var fullName: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("email") var email: String? = null
) : Parcelable {

    /**
     * The id is written with writeValue and read back with the as? Long cast, so an operator
     * without an id stays null.
     */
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
        // fullName holds the JSON "name" key, separately from firstName and lastName; nothing here
        // joins or splits them.
        parcel.writeString(fullName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(role)
        parcel.writeString(phoneNumber)
        parcel.writeString(email)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandOperator> {
        override fun createFromParcel(parcel: Parcel): CommandOperator = CommandOperator(parcel)

        override fun newArray(size: Int): Array<CommandOperator?> = arrayOfNulls(size)
    }
}

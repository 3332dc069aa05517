/*
 * Models the signed-in operator and its fleet from JSON and passes it in a Parcel. Both ids, the
 * operator id and fleetId, go through writeValue so their nulls survive. The four strings sit
 * between and after them.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in operator of the fleet account and the fleet it works for.
 */
data class CommandOperatorInfo(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("role") var role: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("fleet_id") var fleetId: Long? = null,
    @SerializedName("fleet_name") var fleetName: String? = null
) : Parcelable {

    /**
     * The order here is id, name, role, email, fleetId, fleetName, matching writeToParcel.
     * Swapping the two Long reads would exchange the ids without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(role)
        parcel.writeString(email)
        parcel.writeValue(fleetId)
        parcel.writeString(fleetName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandOperatorInfo> {
        override fun createFromParcel(parcel: Parcel): CommandOperatorInfo = CommandOperatorInfo(parcel)

        override fun newArray(size: Int): Array<CommandOperatorInfo?> = arrayOfNulls(size)
    }
}

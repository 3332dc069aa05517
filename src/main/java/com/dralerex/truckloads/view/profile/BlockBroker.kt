package com.dralerex.truckloads.view.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A broker the user can block or has blocked, as found by a DOT, MC or company search. The block
 * calls name the broker by brokerDotMcId, or by id when that is missing.
 */
class BlockBroker(
    @SerializedName("id") val id: Long,
    @SerializedName("brokerDotMcId") val brokerDotMcId: Long?,
    @SerializedName("company") val company: String?,
    @SerializedName("dot") val dot: String?,
    @SerializedName("blocked") val blocked: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeValue(brokerDotMcId)
        parcel.writeString(company)
        parcel.writeString(dot)
        parcel.writeValue(blocked)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BlockBroker> {
        override fun createFromParcel(parcel: Parcel): BlockBroker = BlockBroker(parcel)

        override fun newArray(size: Int): Array<BlockBroker?> = arrayOfNulls(size)
    }
}

/*
 * Carries one equipment entry between screens as a Parcelable as well as from JSON; writeToParcel
 * and the Parcel constructor must handle the fields in the same order, since a Parcel keeps no
 * field names.
 */
package com.dralerex.truckloads.jobs.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One piece of the user's own equipment on the Me page: the equipment type (an Equipment service
 * key) and its optional limits; a null limit means none.
 */
data class MeEquipmentItem(
    @SerializedName("id") var id: Long?,
    @SerializedName("equipment_type") var equipmentType: String?,
    @SerializedName("max_length") var maxLength: Int?,
    @SerializedName("max_weight") var maxWeight: Int?,
    @SerializedName("max_height") var maxHeight: Int?
) : Parcelable {

    /**
     * Reads back in the order writeToParcel wrote; readValue keeps a null id or limit null instead
     * of turning it into zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * writeValue is used for the nullable numbers so that a missing id or limit survives the round
     * trip as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(equipmentType)
        parcel.writeValue(maxLength)
        parcel.writeValue(maxWeight)
        parcel.writeValue(maxHeight)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MeEquipmentItem> {
        override fun createFromParcel(parcel: Parcel): MeEquipmentItem = MeEquipmentItem(parcel)

        override fun newArray(size: Int): Array<MeEquipmentItem?> = arrayOfNulls(size)
    }
}

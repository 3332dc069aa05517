/*
 * Carries a load's id, company load id and reference string, filled by Gson through the
 * SerializedName keys and passed between Android components as a Parcel. writeToParcel writes the
 * id with writeValue, so null survives, then two strings. The creator delegates to the secondary
 * constructor.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LoadAttribute(@SerializedName("id") val id: Long?,
                    @SerializedName("companyLoadId") val companyLoadId: String?,
                    @SerializedName("reference") val reference: String?) :Attribute(){
    /**
     * Field order must match writeToParcel; the safe cast turns a stored null id back into null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(companyLoadId)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoadAttribute> {
        override fun createFromParcel(parcel: Parcel): LoadAttribute {
            return LoadAttribute(parcel)
        }

        override fun newArray(size: Int): Array<LoadAttribute?> {
            return arrayOfNulls(size)
        }
    }


}

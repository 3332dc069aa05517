/*
 * Gson reads number and ext from JSON. writeToParcel writes them in that order, and CREATOR reads
 * them back in the same order through the Parcel constructor.
 */
package com.dralerex.truckloads.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A phone number as digits, with an optional extension. Parcelable, as a Broker carries one.
 */
data class Phone(
    @SerializedName("number") var number: String?,
    @SerializedName("ext") var ext: String? = null
) : Parcelable {
    constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(ext)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field of Phone, where Parcelable looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {
            override fun createFromParcel(source: Parcel): Phone = Phone(source)
            override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
        }
    }
}

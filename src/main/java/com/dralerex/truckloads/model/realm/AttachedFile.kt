/*
 * Stores a file attachment in Realm and passes it between Android components as a Parcel.
 * writeToParcel writes id, type, url and updatedAt in the same order the Parcel constructor reads
 * them back.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class AttachedFile(
    var id: String,
    var type: String,
    var url: String,
    var updatedAt: Long
) : RealmObject(), Parcelable {
    companion object CREATOR : Parcelable.Creator<AttachedFile> {
        /**
         * Known values for type; nothing in this class checks type against them.
         */
        const val BILL_OF_LADING = "bill_of_lading"
        const val RATE_CONFIRMATION = "rate_confirmation"
        override fun createFromParcel(parcel: Parcel): AttachedFile {
            return AttachedFile(parcel)
        }

        override fun newArray(size: Int): Array<AttachedFile?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readString is forced non-null, so a parcel carrying a null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    /**
     * No-argument form for Realm, with empty strings and an updatedAt of -1.
     */
    constructor() : this("", "", "", -1)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeLong(updatedAt)
    }
}

/*
 * Holds a folder name, a related id and a tag from JSON, and passes them between screens as a
 * Parcelable whose reads mirror the writes in order.
 */
package com.dralerex.truckloads.view.document.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A folder of the document list: the documents of one load, driver or vehicle.
 */
data class DocumentFolder(
    @SerializedName("name") var folderName: String? = null,
    @SerializedName("related_id") var id: Long? = null,
    @SerializedName("tag") var tag: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderName)
        // The nullable id goes through writeValue so null survives; the constructor reads it back
        // with as? Long.
        parcel.writeValue(id)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DocumentFolder> {
        override fun createFromParcel(parcel: Parcel): DocumentFolder = DocumentFolder(parcel)

        override fun newArray(size: Int): Array<DocumentFolder?> = arrayOfNulls(size)
    }
}

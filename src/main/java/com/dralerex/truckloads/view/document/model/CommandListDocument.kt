/*
 * Carries one document record from JSON, through the Gson field names, and between screens as a
 * Parcelable. The parcel constructor reads the eleven fields back in exactly the order
 * writeToParcel writes them; changing one side without the other shifts every later field.
 */
package com.dralerex.truckloads.view.document.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A fleet document as listed in the document screens; fileType "pic" marks a picture, whose
 * thumbnail is shown.
 */
data class CommandListDocument(
    @SerializedName("id") var documentId: String? = null,
    @SerializedName("name") var documentName: String? = null,
    @SerializedName("documentType") var documentType: String? = null,
    @SerializedName("fileType") var fileType: String? = null,
    @SerializedName("isPrivate") var isPrivate: Boolean? = null,
    @SerializedName("url") var documentUrl: String? = null,
    @SerializedName("thumbnail") var thumbnail: String? = null,
    @SerializedName("uploadDate") var uploadedDate: String? = null,
    @SerializedName("uploadedByName") var uploadedBy: String? = null,
    @SerializedName("uploadedById") var ownerId: Long? = null,
    @SerializedName("size") var size: String? = null
) : Parcelable {

    /**
     * Strings use readString; the Boolean and the Long use readValue with as?, so a null written
     * by writeValue comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(documentName)
        parcel.writeString(documentType)
        parcel.writeString(fileType)
        // writeValue tags each value with its type, which lets a null isPrivate or ownerId
        // round-trip.
        parcel.writeValue(isPrivate)
        parcel.writeString(documentUrl)
        parcel.writeString(thumbnail)
        parcel.writeString(uploadedDate)
        parcel.writeString(uploadedBy)
        parcel.writeValue(ownerId)
        parcel.writeString(size)
    }

    override fun describeContents(): Int = 0

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<CommandListDocument> {
        override fun createFromParcel(parcel: Parcel): CommandListDocument = CommandListDocument(parcel)

        override fun newArray(size: Int): Array<CommandListDocument?> = arrayOfNulls(size)
    }
}

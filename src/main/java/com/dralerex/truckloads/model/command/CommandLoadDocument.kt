package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import app.util.GsonProvider
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * The documents attached to a fleet load. In a Parcel the list travels as its JSON text, since
 * LoadsDocuments is a plain Gson model.
 */
data class CommandLoadDocument(
    @SerializedName("documentInfoList") var documentInfoList: List<LoadsDocuments>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        GsonProvider.gson.fromJson<List<LoadsDocuments>>(parcel.readString(), object : TypeToken<List<LoadsDocuments>>() {}.type)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(GsonProvider.gson.toJson(documentInfoList))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandLoadDocument> {
        override fun createFromParcel(parcel: Parcel): CommandLoadDocument = CommandLoadDocument(parcel)

        override fun newArray(size: Int): Array<CommandLoadDocument?> = arrayOfNulls(size)
    }
}

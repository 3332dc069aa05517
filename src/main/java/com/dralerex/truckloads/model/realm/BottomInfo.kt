/*
 * Holds a message row with an optional icon, text colour and button, read from JSON by Gson names
 * and stored in Realm. As a Parcel it writes the five nullable strings in the order the Parcel
 * constructor reads them.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Every parameter defaults to null, so Kotlin also emits the no-argument constructor that Realm
 * needs.
 */
open class BottomInfo(
    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("msg")
    var msg: String? = null,

    @SerializedName("msg_color")
    var msgColor: String? = null,

    @SerializedName("btn_text")
    var btnText: String? = null,

    @SerializedName("btn_action")
    var btnAction: String? = null
) : RealmObject(), Parcelable {
    companion object CREATOR : Parcelable.Creator<BottomInfo> {
        override fun createFromParcel(parcel: Parcel): BottomInfo {
            return BottomInfo(parcel)
        }

        override fun newArray(size: Int): Array<BottomInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Arguments are positional, so these reads must follow the order of writeToParcel; a null that
     * was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Reordering these writes without changing the Parcel constructor would swap fields on the
     * receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(msg)
        parcel.writeString(msgColor)
        parcel.writeString(btnText)
        parcel.writeString(btnAction)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Describes one counter-offer button, with text, background and action mapped from JSON, stored in
 * Realm and parcelled. CounterInfo writes and reads lists of these through this CREATOR.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * All parameters default to null, which also yields the no-argument constructor Realm needs.
 */
open class CounterBtnItem(
    @SerializedName("btn_text")
    var btnText: String? = null,

    @SerializedName("btn_bg")
    var btnBg: String? = null,

    @SerializedName("btn_action")
    var btnAction: String? = null
) : RealmObject(), Parcelable {

    companion object CREATOR : Parcelable.Creator<CounterBtnItem> {
        override fun createFromParcel(parcel: Parcel): CounterBtnItem {
            return CounterBtnItem(parcel)
        }

        override fun newArray(size: Int): Array<CounterBtnItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must stay in the order writeToParcel writes: text, background, action.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(btnText)
        parcel.writeString(btnBg)
        parcel.writeString(btnAction)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Holds a counter offer, a final offer, an expiry time and the buttons to show, mapped from JSON
 * and stored in Realm. When parcelled, the three numbers go first and the button list last, with
 * each item written and read by CounterBtnItem.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class CounterInfo(
    @SerializedName("counter_offer")
    var counterOffer: Float,

    @SerializedName("final_offer")
    var finalOffer: Float,

    @SerializedName("expire_time")
    var expireTime: Long,

    @SerializedName("btn_list")
    var btnList: RealmList<CounterBtnItem>?
) : RealmObject(), Parcelable {
    companion object CREATOR : Parcelable.Creator<CounterInfo> {
        override fun createFromParcel(parcel: Parcel): CounterInfo {
            return CounterInfo(parcel)
        }

        override fun newArray(size: Int): Array<CounterInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No-argument form for Realm: both offers -1, expiry 0 and no button list.
     */
    constructor() : this(-1F, -1F, 0, null)

    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readLong(),
        RealmList<CounterBtnItem>().apply{
            // Fills a fresh list, so a null btnList written as a typed list comes back empty
            // rather than null.
            parcel.readTypedList(this, CounterBtnItem.CREATOR)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(counterOffer)
        parcel.writeFloat(finalOffer)
        parcel.writeLong(expireTime)
        parcel.writeTypedList(btnList)
    }

    override fun describeContents(): Int {
        return 0
    }
}

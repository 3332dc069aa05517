/*
 * Keeps a Realm record with an id, a last view time, a rest count and an unlocked flag, and
 * parcels the four fields in one fixed order.
 */
package com.dralerex.truckloads.model.realm

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class DtpCs(
    var id: Long,
    var lastViewDate: Long,
    var restTimes: Int,
    var unlocked: Boolean
) : RealmObject(), Parcelable {
    /**
     * Defaults are id -1, restTimes 5, locked, and lastViewDate taken from the clock at the moment
     * the object is built.
     */
    constructor() : this(-1, System.currentTimeMillis(), 5, false)

    companion object CREATOR : Parcelable.Creator<DtpCs> {
        override fun createFromParcel(parcel: Parcel): DtpCs {
            return DtpCs(parcel)
        }

        override fun newArray(size: Int): Array<DtpCs?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(lastViewDate)
        parcel.writeInt(restTimes)
        // unlocked travels as byte 1 or 0, and the Parcel constructor reads any nonzero byte back
        // as true.
        parcel.writeByte(if (unlocked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}

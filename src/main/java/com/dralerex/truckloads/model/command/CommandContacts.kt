/*
 * Wraps a list of contact persons so the whole list can be passed as one Parcelable.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds CommandContactPerson items, which implement Parcelable but not Serializable, so the
 * holder is Parcelable too.
 */
data class CommandContacts(val contacts: List<CommandContactPerson>): Parcelable {

    /**
     * Rebuilds each element with the contact's CREATOR, and the !! throws if the parcel carries a
     * null-list marker.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(CommandContactPerson.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contacts)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandContacts> {
        override fun createFromParcel(parcel: Parcel): CommandContacts = CommandContacts(parcel)

        override fun newArray(size: Int): Array<CommandContacts?> = arrayOfNulls(size)
    }
}

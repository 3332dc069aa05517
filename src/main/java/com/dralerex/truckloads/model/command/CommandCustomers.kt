/*
 * Wraps a nullable customer list so it can travel in a Parcel. writeToParcel writes it as a typed
 * list, and the Parcel constructor rebuilds it with the CommandCustomer creator.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A list of customers, to pass in fragment arguments.
 */
data class CommandCustomers(
    @SerializedName("customers") var customers: List<CommandCustomer>? = null
) : Parcelable {

    /**
     * A list written as null by writeTypedList reads back as null here, so the field keeps its
     * null state.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(CommandCustomer.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(customers)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandCustomers> {
        override fun createFromParcel(parcel: Parcel): CommandCustomers = CommandCustomers(parcel)

        override fun newArray(size: Int): Array<CommandCustomers?> = arrayOfNulls(size)
    }
}

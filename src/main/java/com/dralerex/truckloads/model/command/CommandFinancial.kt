/*
 * Holds the line and settlement counts of a command load, read from JSON under the snake_case keys
 * and passed between screens as a Parcelable.
 */
package com.dralerex.truckloads.model.command

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Command load's financial counts: the lines and settlements booked against it.
 */
data class CommandFinancial(

        @SerializedName("line_count")
        var lineCount: Long? = null,

        @SerializedName("settlement_count")
        var settlementCount: Long? = null) : Parcelable {

    /**
     * Reads the two counts in the order writeToParcel writes them. readValue with the as? cast
     * gives null for a count that was written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readValue(Long::class.java.classLoader) as? Long)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(lineCount)
        parcel.writeValue(settlementCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommandFinancial> {
        override fun createFromParcel(parcel: Parcel): CommandFinancial {
            return CommandFinancial(parcel)
        }

        override fun newArray(size: Int): Array<CommandFinancial?> {
            return arrayOfNulls(size)
        }
    }
}

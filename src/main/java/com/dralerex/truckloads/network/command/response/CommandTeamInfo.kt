/*
 * Gson reads a team from JSON. writeToParcel writes the id, the two drivers and the two term lists
 * in that order, and the Parcel constructor, reached through CREATOR, reads them back the same
 * way.
 */
package com.dralerex.truckloads.network.command.response

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.google.gson.annotations.SerializedName

/**
 * A team of two drivers, with each driver's settlement terms.
 */
data class CommandTeamInfo(
    @SerializedName("teamId") var teamId: Long? = null,
    @SerializedName("primary_driver") var primaryDriver: DriverInfo? = null,
    @SerializedName("secondly_driver") var secondaryDriver: DriverInfo? = null,
    @SerializedName("primarySettlementTerms") var primaryTerms: List<DriverRateTerm>? = null,
    @SerializedName("secondarySettlementTerms") var secondaryTerms: List<DriverRateTerm>? = null
) : Parcelable {

    /**
     * The lists come back as whatever readSerializable returns, cast to ArrayList; a list written
     * as null reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readParcelable(DriverInfo::class.java.classLoader),
        parcel.readParcelable(DriverInfo::class.java.classLoader),
        parcel.readSerializable() as? ArrayList<DriverRateTerm>,
        parcel.readSerializable() as? ArrayList<DriverRateTerm>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(teamId)
        parcel.writeParcelable(primaryDriver, flags)
        parcel.writeParcelable(secondaryDriver, flags)
        // writeSerializable takes a Serializable, so each list is first copied into an ArrayList;
        // a null list stays null.
        parcel.writeSerializable(primaryTerms?.let { ArrayList(it) })
        parcel.writeSerializable(secondaryTerms?.let { ArrayList(it) })
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CommandTeamInfo> {
        override fun createFromParcel(parcel: Parcel): CommandTeamInfo = CommandTeamInfo(parcel)

        override fun newArray(size: Int): Array<CommandTeamInfo?> = arrayOfNulls(size)
    }
}

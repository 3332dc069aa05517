/*
 * Describes one verification item read from JSON, where "show" lands in title and "status" in
 * verified, plus two paths. It is Parcelable so Android can pass it between components.
 * writeToParcel and the Parcel constructor must handle the four values in the same order, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.dralerex.truckloads.jobs.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VerificationStatus(
        @SerializedName("show") val title: String?,
        @SerializedName("status") val verified: Boolean? = false,
        @SerializedName("path") val url: String?,
        @SerializedName("path2") val urlOnBoarding: String?):Parcelable {
    /**
     * Reads back in write order: title, verified, url, urlOnBoarding. The safe cast lets a written
     * null stay null instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeValue records null as well, keeping verified's three states.
        parcel.writeValue(verified)
        parcel.writeString(url)
        parcel.writeString(urlOnBoarding)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerificationStatus> {
        override fun createFromParcel(parcel: Parcel): VerificationStatus {
            return VerificationStatus(parcel)
        }

        override fun newArray(size: Int): Array<VerificationStatus?> {
            return arrayOfNulls(size)
        }
    }

    }

/*
 * Parcelable holder for a list of LocalVariant entries; writeToParcel stores the list with
 * writeList, and CREATOR rebuilds it through the Parcel constructor.
 */
package com.dralerex.truckloads.model.experiment

import android.os.Parcel
import android.os.Parcelable

data class ExperimentLocalData(var variants: List<LocalVariant> = ArrayList()) : Parcelable {
    /**
     * Reads into a fresh ArrayList using LocalVariant's class loader, matching the single
     * writeList in writeToParcel.
     */
    constructor(source: Parcel) : this(
            ArrayList<LocalVariant>().apply { source.readList(this, LocalVariant::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeList(variants)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperimentLocalData> = object : Parcelable.Creator<ExperimentLocalData> {
            override fun createFromParcel(source: Parcel): ExperimentLocalData =
                    ExperimentLocalData(source)

            override fun newArray(size: Int): Array<ExperimentLocalData?> = arrayOfNulls(size)
        }
    }
}

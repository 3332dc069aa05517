/*
 * Passes a map of string keys to string lists between Android components as a Parcelable;
 * writeToParcel writes the map as one value, and CREATOR rebuilds it through the Parcel
 * constructor, so both must stay in step.
 */
package com.dralerex.truckloads.model.shipment

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

/**
 * Detailed equipment options, grouped by key.
 */
data class EquipmentDetailed(
        val details: HashMap<String, List<String>>
) : Parcelable {
    /**
     * The generic cast is unchecked, so the key and list element types are not verified on read.
     */
    constructor(source: Parcel) : this(
            source.readValue(null) as HashMap<String, List<String>>
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // A null dest makes this write nothing.
        dest?.writeValue(details)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EquipmentDetailed> = object : Parcelable.Creator<EquipmentDetailed> {
            override fun createFromParcel(source: Parcel): EquipmentDetailed = EquipmentDetailed(source)
            override fun newArray(size: Int): Array<EquipmentDetailed?> = arrayOfNulls(size)
        }
    }
}

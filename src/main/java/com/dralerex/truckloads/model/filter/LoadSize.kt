/*
 * Load size options, each with a preference value, a server key, an analytics label and a
 * description resource. They are parcelled by ordinal and looked up by preference or server value.
 */
package com.dralerex.truckloads.model.filter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.dralerex.truckloads.R

enum class LoadSize(val prefValue: String, val serverKey: String?, val analyticsKey: String, val descriptionResId: Int) : Parcelable {
    Full("LOAD_SIZE_VALUE_FULL", "full", "Full", R.string.load_size_description_full),
    Partial("LOAD_SIZE_VALUE_PARTIAL", "partial", "Partial", R.string.load_size_description_partial),
    Any("LOAD_SIZE_VALUE_ANY", null, "Any", R.string.load_size_description_any);

    override fun describeContents() = 0

    /**
     * Only the ordinal is written, and CREATOR indexes values() with it, so the order of the
     * constants defines parcel contents.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(ordinal)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoadSize> {
            override fun createFromParcel(source: Parcel) = values()[source.readInt()]
            override fun newArray(size: Int) = arrayOfNulls<LoadSize>(size)
        }

        /**
         * Returns null when no preference value matches.
         */
        fun byPrefValue(pref: String) = values().firstOrNull { TextUtils.equals(it.prefValue, pref) }

        /**
         * A null or unknown value falls back to Any.
         */
        fun byServerValue(value: String?) = values().firstOrNull { it.serverKey == value } ?: Any
    }
}

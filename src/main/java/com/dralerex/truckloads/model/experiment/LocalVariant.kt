/*
 * Holds one experiment variant: a tag, an index into names, and lists of probabilities and names,
 * all parcelled field by field.
 */
package com.dralerex.truckloads.model.experiment

import android.os.Parcel
import android.os.Parcelable

data class LocalVariant(
    var tag: String,
    var index: Int = -1,
    var probabilities: List<Float> = emptyList(),
    var names: List<String> = emptyList()
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them: tag, index, probabilities,
     * names; a null tag throws here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        ArrayList<Float>().apply { source.readList(this, Float::class.java.classLoader) },
        ArrayList<String>().apply { source.readList(this, String::class.java.classLoader) }
    )

    /**
     * Joins tag and the name at index with a space, so tag "price" with names ["A","B"] and index
     * 1 gives "price B"; empty names yields null, and otherwise index must lie within names.
     */
    fun getExperimentId(): String? {
        return if (names.isEmpty()) {
            null
        } else {
            "$tag ${names[index]}"
        }
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(tag)
        dest?.writeInt(index)
        dest?.writeList(probabilities)
        dest?.writeList(names)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalVariant> = object : Parcelable.Creator<LocalVariant> {
            override fun createFromParcel(source: Parcel): LocalVariant {
                return LocalVariant(
                    source
                )
            }

            override fun newArray(size: Int): Array<LocalVariant?> {
                return arrayOfNulls(size)
            }
        }
    }
}

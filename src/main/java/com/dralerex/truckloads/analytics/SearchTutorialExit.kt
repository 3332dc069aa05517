/*
 * Records the choices made when leaving the search tutorial (screen, location answers and
 * equipment) and carries them through a Parcel. The Parcel constructor reads the fields back in
 * the order writeToParcel writes them. getEquipmentServiceKeys reduces the equipment list to its
 * service keys.
 */
package com.dralerex.truckloads.analytics

import android.os.Parcel
import android.os.Parcelable
import com.dralerex.truckloads.model.shipment.Equipment

data class SearchTutorialExit(
    var tutorialScreen: String = "",
    var locationType: String? = null,
    var deviceLocationPopup: String? = null,
    var allowAccessLocation: Boolean = false,
    var equipment: List<Equipment> = listOf(),
    var otherEquipment: Boolean = false
) : Parcelable {

    /**
     * Both booleans come back through readValue and a cast. The equipment list is filled by
     * readList into a new mutable list, using Equipment's class loader for its elements.
     */
    constructor(source: Parcel) : this(
        source.readString()!!, source.readString(), source.readString(), source.readValue(null) as Boolean, mutableListOf<Equipment>().apply {
            source.readList(this, Equipment::class.java.classLoader)
        }, source.readValue(null) as Boolean
    )

    private val serviceKeys = listOf<String>()

    /**
     * Keeps the order of the equipment list, and an empty list gives an empty result.
     */
    fun getEquipmentServiceKeys(): List<String> = ArrayList<String>(equipment.size).apply {
        equipment.forEach {
            add(it.serviceKey)
        }
    }

    override fun describeContents() = 0

    /**
     * The booleans go through writeValue so that they match the readValue casts in the
     * constructor. A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(tutorialScreen)
        dest?.writeString(locationType)
        dest?.writeString(deviceLocationPopup)
        dest?.writeValue(allowAccessLocation)
        dest?.writeList(equipment)
        dest?.writeValue(otherEquipment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchTutorialExit> = object : Parcelable.Creator<SearchTutorialExit> {
            override fun createFromParcel(parcel: Parcel): SearchTutorialExit {
                return SearchTutorialExit(parcel)
            }

            override fun newArray(size: Int): Array<SearchTutorialExit?> {
                return arrayOfNulls(size)
            }
        }
    }

}

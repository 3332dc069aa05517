package com.dralerex.truckloads.model.shipment

import java.io.Serializable
import java.util.Locale

class Equipment(val serviceKey: String, val description: String) : Serializable {

    /**
     * Checks the equality of this object with another specified object.
     * @param other the object to check against
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses only the description, so two equipments with different service keys but
        // the same description are equal.
        if (other !is Equipment) return false
        return description.equals(other.description)
    }

    /**
     * Calculates the hash code.
     */
    override fun hashCode(): Int {
        // Hashes the description alone, matching equals.
        return description.hashCode()
    }

    /**
     * Returns the description representative of the Equipment.
     */
    override fun toString(): String {
        return description
    }

    /**
     * Returns true if the Equipment is present in a top equipment bucket.
     */
    fun isTopEquipment(): Boolean {
        // Each bucket currently holds one item, so this is true only for Flatbed, Stepdeck, Van,
        // Reefer, Power Only and Other.
        return TOP_EQUIPMENTS.any { it.contains(this) }
    }

    /**
     * Returns true if the Equipment is available for rate search
     */
    fun isRateCheckEquipment(): Boolean {
        return this == Equipment.Van
                || this == Equipment.Flatbed
                || this == Equipment.Reefer
    }

    /**
     * Returns true if the Equipment is valid
     */
    fun isValidEquipment(): Boolean {
        // All, Any and Other share an empty service key; excluding Other keeps a blank key lookup
        // from resolving to it.
        return this != Other
    }

    companion object {
        const val BUNDLE_KEY_EQUIPMENT = "BUNDLE_KEY_EQUIPMENT"
        const val UNKNOWN = "unknown"

        val All = Equipment("", "All")

        /**
         * Top Equipment Placeholders
         */
        val Flatbed = Equipment("flatbed", "Flatbed")
        val Stepdeck = Equipment("stepdeck", "Stepdeck")
        val Van = Equipment("van", "Van")
        val Reefer = Equipment("reefer", "Reefer")

        val PowerOnly = Equipment("power only", "Power Only")
        /**
         * Any equals neither All nor Other because equality compares descriptions, even though all
         * three have an empty key.
         */
        val Any = Equipment("", "Any Trailer")

        val Other = Equipment("", "Other")

        // Structured top of the equipment list
        val TOP_EQUIPMENTS: List<List<Equipment>> = listOf(
                listOf(Flatbed),
                listOf(Stepdeck),
                listOf(Van),
                listOf(Reefer),
                listOf(PowerOnly),
                listOf(Other)
        )

        // Equipment beyond the top list
        var OTHER_EQUIPMENTS: List<Equipment> = listOf(
                Equipment("hopper bottom", "Hopper Bottom"),
                Equipment("double drop", "Double Drop"),
                Equipment("dump trailer", "Dump Trailer"),
                Equipment("lowboy", "Lowboy"),
                Equipment("auto carrier", "Auto Carrier"),
                Equipment("tanker", "Tanker"),
                Equipment("b-train", "B-Train"),
                Equipment("containers", "Containers"),
                Equipment("conestoga", "Conestoga"),
                Equipment("dry bulk", "Dry Bulk")
        )
            private set

        // All Equipment options
        var ALL: List<Equipment> = TOP_EQUIPMENTS.map { it[0] } + OTHER_EQUIPMENTS
            private set

        var CAPACITY_ALL: List<Equipment> = listOf(All) + TOP_EQUIPMENTS.map { it[0] } + OTHER_EQUIPMENTS
            private set

        // All Equipment options except for "All" and "Other"
        var ALL_SPECIFIC: List<Equipment> = TOP_EQUIPMENTS.map { it[0] }
                .filter { it != Other } + OTHER_EQUIPMENTS
            private set

        fun updateEquipments(others: List<String>) {
            // Service keys are derived by lower-casing with a fixed locale, e.g. "Dry Bulk"
            // becomes "dry bulk", so keys stay stable regardless of device language.
            OTHER_EQUIPMENTS = others.map { Equipment(it.lowercase(Locale.US), it) }
            // Derived lists must be rebuilt here because they were computed once from the previous
            // OTHER_EQUIPMENTS and do not update themselves.
            ALL = TOP_EQUIPMENTS.map { it[0] } + OTHER_EQUIPMENTS
            CAPACITY_ALL = listOf(All) + TOP_EQUIPMENTS.map { it[0] } + OTHER_EQUIPMENTS
            // All Equipment options except for "All" and "Other"
            ALL_SPECIFIC = TOP_EQUIPMENTS.map { it[0] }
                    .filter { it != Other } + OTHER_EQUIPMENTS
        }

        /**
         * Returns the capacity Equipment corresponding to the specified service key.
         * @param key the service key
         * @return an Equipment, or null if none matches
         */
        fun byCapacityRatioServiceKey(key: String?): Equipment? {
            // Unlike byServiceKey, this list includes All, so an empty key returns All rather than
            // null.
            return CAPACITY_ALL.firstOrNull { it.isValidEquipment() && it.serviceKey == key }
        }

        /**
         * Returns the Equipment corresponding to the specified service key.
         * @param key the service key
         * @return an Equipment, or null if none matches
         */
        fun byServiceKey(key: String?): Equipment? {
            // ALL holds no entry with an empty key other than Other, which is filtered out, so an
            // empty or null key yields null.
            return ALL.firstOrNull { it.isValidEquipment() && it.serviceKey == key }
        }

        /**
         * Returns the Equipment corresponding to the specified description.
         * @param description the description
         * @return an Equipment, Flatbed if none matches
         */
        fun valueOf(description: String?): Equipment {
            // Match is exact and case-sensitive; a null or unknown description falls back to
            // Flatbed instead of failing.
            val equipment = ALL.firstOrNull { it.description == description }
            if (equipment != null) return equipment
            return Flatbed
        }
    }
}

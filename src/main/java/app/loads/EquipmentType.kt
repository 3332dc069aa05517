/*
 * Enumerates equipment kinds, each paired with its display string; the companion maps a string
 * back to an entry and returns every entry in declaration order.
 */
package app.loads

enum class EquipmentType(val value: String) {
    ANY("Any"),
    CONESTOGA("Conestoga"),
    CONTAINER("Container"),
    DECKS_SPECIALIZED("Decks Specialized"),
    DECKS_STANDARD("Decks Standard"),    DRY_BULK("Dry Bulk"),
    FLATBED("Flatbed"),
    FLATBED_HOTSHOT("Flatbed Hotshot"),
    HAZARDOUS_MATERIALS("Hazardous Materials"),
    POWER_ONLY("Power Only"),
    REEFER("Reefer"),
    REMOVABLE_GOOSENECK("Removable Gooseneck"),
    STRAIGHT_VAN("Straight Van"),
    TANKER("Tanker"),
    VAN_HOTSHOT("Van Hotshot"),
    VAN_SPECIALIZED("Van Specialized"),
    VAN_STANDARD("Van Standard"),
    OTHER_EQUIPMENT("Other Equipment")
    ;

    companion object {
        fun fromValue(value: String): EquipmentType {
            // Matching is exact and case-sensitive, so an unknown string such as "flatbed" yields
            // ANY, the same as "Any".
            return values().firstOrNull { it.value == value } ?: ANY
        }
        
        fun getAllTypes(): List<EquipmentType> {
            return values().toList()
        }
    }
}

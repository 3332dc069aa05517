/*
 * Pairs each availability state with a display title and a mutable stored value.
 */
package app.loads

enum class AvailabilityStatus(private val title: String, var value: String) {
    Available("Available", "Available"),
    InTransit("In Transit", "in_transit"),
    Inactive("Inactive", "inactive");

}

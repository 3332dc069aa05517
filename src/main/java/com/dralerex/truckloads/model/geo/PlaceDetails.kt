/*
 * Gson model of a place-details result. Its getters pull address parts out of address_components,
 * each taking the first component tagged with a given type and returning null when none has it.
 */
package com.dralerex.truckloads.model.geo

import com.google.gson.annotations.SerializedName

data class PlaceDetails(
    @SerializedName("address_components") val addressComponents: List<AddressComponent>,
    @SerializedName("geometry") val geometry: Geometry,
    @SerializedName("formatted_address") val formattedAddress: String?,
    @SerializedName("place_id") val placeId: String?,
    @SerializedName("types") val types: List<String>?
) {
    val city: String?
        get() = addressComponents.find { it.types.contains("locality") }?.longName

    /**
     * State and country return the component's short name, while the LongName getters read the
     * full name of the same component.
     */
    val state: String?
        get() = addressComponents.find { it.types.contains("administrative_area_level_1") }?.shortName

    val stateLongName: String?
        get() = addressComponents.find { it.types.contains("administrative_area_level_1") }?.longName

    val country: String?
        get() = addressComponents.find { it.types.contains("country") }?.shortName

    val countryLongName: String?
        get() = addressComponents.find { it.types.contains("country") }?.longName

    val postalCode: String?
        get() = addressComponents.find { it.types.contains("postal_code") }?.longName
}

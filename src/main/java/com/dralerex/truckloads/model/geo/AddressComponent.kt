/*
 * One part of an address_components list, read by Gson; types tags the part, such as locality or
 * country.
 */
package com.dralerex.truckloads.model.geo

import com.google.gson.annotations.SerializedName

data class AddressComponent(
    @SerializedName("long_name") val longName: String,
    @SerializedName("short_name") val shortName: String,
    @SerializedName("types") val types: List<String>
)

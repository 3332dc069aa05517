/*
 * Gson model of one autocomplete suggestion; description is read from the JSON key "title" and
 * placeId from "placeId".
 */
package com.dralerex.truckloads.model.geocoding

import com.google.gson.annotations.SerializedName

class AutoCompletePrediction(
        @SerializedName("title")
        var description: String? = null,
        @SerializedName("placeId")
        var placeId: String? = null
)

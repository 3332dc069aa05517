/*
 * Gson wrapper that maps the top-level "data" JSON object to Data.
 */
package com.dralerex.truckloads.ad.model

import com.google.gson.annotations.SerializedName

data class AdStrategy(
    @SerializedName("data")
    val data: Data
)

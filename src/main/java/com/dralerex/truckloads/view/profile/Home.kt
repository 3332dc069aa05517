package com.dralerex.truckloads.view.profile

import com.google.gson.annotations.SerializedName

/**
 * A broker's home office address; compared by value.
 */
data class Home(
    @SerializedName("address") val address: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?
)

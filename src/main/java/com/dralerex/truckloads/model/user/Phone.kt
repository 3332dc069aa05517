package com.dralerex.truckloads.model.user

import com.google.gson.annotations.SerializedName

/**
 * A phone number as digits, with an optional extension.
 */
data class Phone(
    @SerializedName("number") var number: String?,
    @SerializedName("ext") var ext: String? = null
)

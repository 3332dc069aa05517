/*
 * Holds one owner or driver contact record parsed by Gson, where each JSON key matches its
 * property and only id is non-null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class DriverOwnerInfo (
        @SerializedName("id") val id: Long,
        @SerializedName("role") val role: String?,
        @SerializedName("lastName") val lastName: String?,
        @SerializedName("firstName") val firstName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("phoneNumber") val phoneNumber: String?
)

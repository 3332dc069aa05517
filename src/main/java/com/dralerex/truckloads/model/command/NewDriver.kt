/*
 * Groups a driver's contact, login and id fields for Gson JSON mapping; every property is a var,
 * so a caller can fill them in step by step.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * The Long ids default to 0 rather than null, and groupId starts as an empty string.
 */
data class NewDriver(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("connectELD")
    var connectELD: Long = 0L,
    @SerializedName("eldId")
    var eldId: Long = 0L,
    @SerializedName("ownerId")
    var ownerId: Long = 0L,
    @SerializedName("groupId")
    var groupId: String? = ""
)

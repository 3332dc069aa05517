/*
 * Holds the fields of a broker connection result dialog as Gson maps them from JSON; every field
 * is nullable, so a missing key leaves null, and the JSON key status fills isSuccess.
 */
package com.dralerex.truckloads.model.profile

import com.google.gson.annotations.SerializedName

class ConnectBrokerResultDialogInfo(
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("status") val isSuccess: Boolean?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("name") val name: String?,
)

package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Postal address of a lookup identity; any part may be null.
 */
class Address(@SerializedName("street") val street: String?,
              @SerializedName("city") val city: String?,
              @SerializedName("state") val state: String?,
              @SerializedName("zip") val zip: String?)

/*
 * Pairs a legal name with an optional address that defaults to null.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class Identity(@SerializedName("legalName") val legalName: String,
               @SerializedName("address") val address: Address? = null)

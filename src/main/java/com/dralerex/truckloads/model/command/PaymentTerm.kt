/*
 * Gson-mapped bundle of driver rate terms, string option lists and scheduled pay terms; every list
 * is nullable, so a missing JSON key arrives as null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class PaymentTerm(
    @SerializedName("loadRateTerms")
    val loadRateTerms: List<DriverRateTerm>?,
    @SerializedName("periodTimeArray")
    val periodTimeArray: List<String>?,
    @SerializedName("type")
    val type: List<String>?,
    @SerializedName("teamType")
    val teamType: List<String>?,
    @SerializedName("payTerms")
    val payTerms: List<PayTerms>?,
    @SerializedName("deductionTerms")
    val deductionTerms: List<PayTerms>?
)

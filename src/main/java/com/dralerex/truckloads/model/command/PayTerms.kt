/*
 * Gson-mapped record for one scheduled pay or deduction term; every field is nullable and defaults
 * to null, so keys absent from the JSON stay null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class PayTerms(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("driverId")
    var driverId: Long? = null,
    @SerializedName("payrollPeriod")
    var payrollPeriod: String? = null,
    @SerializedName("startOn")
    var startOn: Long? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("paymentType")
    var paymentType: String? = null,
) {
    /**
     * Label constants reachable as PayTerms.SCHEDULE_PAY without an instance.
     */
    companion object {
        val SCHEDULE_PAY: String = "Schedule Pay"
        val SCHEDULE_DEDUCTION: String = "Schedule Deduction"
    }
}

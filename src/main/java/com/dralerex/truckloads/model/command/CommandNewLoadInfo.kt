/*
 * Carries the business details of a new load. It is Serializable, so Java serialization also walks
 * the customer, contact and equipment objects, and each of those must be serializable when set.
 * Notes defaults to an empty string rather than null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import app.loads.EquipmentType

/**
 * Command's new load info.
 */
class CommandNewLoadInfo : Serializable {

    @SerializedName("referenceNo")
    var referenceNo: String? = null

    @SerializedName("customer_type")
    var customerType: String? = null

    @SerializedName("customer")
    var customer: CommandCustomer? = null

    @SerializedName("contact")
    var contact: CommandContactPerson? = null

    @SerializedName("equipment")
    var equipment: EquipmentType? = null

    @SerializedName("notes")
    var notes: String = ""

    @SerializedName("revenue")
    var revenue: Double? = null

    @SerializedName("weight")
    var weight: Double? = null
}

/*
 * Holds one load's history record for Gson to read from or write to JSON. @SerializedName ties
 * each property to a JSON key of the same name. Pickup and delivery dates are stored as numbers,
 * and the time windows and timezones are kept as separate strings.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks a key leaves that
 * property null. Renaming a Kotlin property keeps its JSON key, because the annotation sets the
 * key and the property name does not.
 */
data class LoadHistory(
    @SerializedName("origin")
    val origin: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("ownerId")
    val ownerId: Long? = null,
    @SerializedName("deliveryTimezone")
    val deliveryTimezone: String? = null,
    @SerializedName("revenue")
    val revenue: Float? = null,
    @SerializedName("systemSource")
    val systemSource: String? = null,
    @SerializedName("loadId")
    val loadId: Long? = null,
    @SerializedName("doc")
    val doc: Long? = null,
    @SerializedName("pickupDate")
    val pickupDate: Long? = null,
    @SerializedName("stops")
    val stops: Int? = null,
    @SerializedName("deliveryDate")
    val deliveryDate: Long? = null,
    @SerializedName("customer")
    val customer: String? = null,
    @SerializedName("newLoadId")
    val newLoadId: Long? = null,
    @SerializedName("pickupTimezone")
    val pickupTimezone: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("equipType")
    val equipType: String? = null,
    @SerializedName("pickupTimeToString")
    val pickupTimeToString: String? = null,
    @SerializedName("pickupTimeFromString")
    val pickupTimeFromString: String? = null,
    @SerializedName("deliveryTimeFromString")
    val deliveryTimeFromString: String? = null,
    @SerializedName("deliveryTimeToString")
    val deliveryTimeToString: String? = null
)

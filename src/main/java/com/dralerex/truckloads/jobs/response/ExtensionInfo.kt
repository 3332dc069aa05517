/*
 * Describes extra facility details: amenity flags, a dock count, entry and exit points with access
 * roads, hours, contact and address parts.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; Gson can use it,
 * letting missing keys keep these defaults instead of null.
 */
class ExtensionInfo(
    @SerializedName("in_and_out_at_same_location") val inAndOutAtSameLocation: Boolean = false,
    @SerializedName("onsite_parking") val onsiteParking: Boolean? = null,
    @SerializedName("check_in_early") val checkInEarly: Boolean? = null,
    @SerializedName("overnight") val overnight: Boolean? = null,
    @SerializedName("restroom") val restroom: Boolean? = null,
    @SerializedName("lounge") val lounge: Boolean? = null,
    @SerializedName("docks") val docks: Boolean? = null,
    @SerializedName("docks_num") val docksNum: Int? = null,
    @SerializedName("appointment") val appointment: Boolean? = null,
    @SerializedName("porta_potty") val portapotty: Boolean? = null,
    @SerializedName("laundry") val laundry: Boolean? = null,
    @SerializedName("vending_machine") val vendingmachine: Boolean? = null,
    @SerializedName("free_wifi") val freewifi: Boolean? = null,
    @SerializedName("in") val inLatlng: String = "",
    @SerializedName("out") val outLatlng: String = "",
    @SerializedName("in_access_road") val inAccessRoad: String = "",
    @SerializedName("out_access_road") val outAccessRoad: String = "",
    @SerializedName("operation_time") var operationTime: String = "",
    @SerializedName("phone") val phone: String = "",
    @SerializedName("fence") val fence: String = "",
    @SerializedName("size") val size: String = "",
    @SerializedName("street") val street: String = "",
    @SerializedName("number") val number: String = "",
    @SerializedName("house") val house: String = ""
) : Serializable

/*
 * Holds one driver's extended profile as Gson decodes it from JSON, with each property bound to
 * the key named in its SerializedName annotation. Besides the base id, it carries the home
 * address, emergency contact, license details, carrier and terminal links, and audit fields. Every
 * field except id is nullable, so an absent key reads as null.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection rather than through the constructor, so a JSON object
 * without an id leaves it at 0 instead of failing. The two Any? properties take whatever JSON
 * shape arrives: a number becomes Double, an object becomes a map, and text becomes a String.
 */
data class DriverExtendInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("tpUserId") val tpUserId: Long?,
    @SerializedName("fleetUserId") val fleetUserId: Long?,
    @SerializedName("streetAddress") val streetAddress: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("zipCode") val zipCode: String?,
    @SerializedName("emergencyContactName") val emergencyContactName: String?,
    @SerializedName("emergencyContactPhone") val emergencyContactPhone: String?,
    @SerializedName("emergencyContactEmail") val emergencyContactEmail: String?,
    @SerializedName("licenseExpireTime") val licenseExpireTime: String?,
    @SerializedName("licenseType") val licenseType: String?,
    @SerializedName("restrictions") val restrictions: String?,
    @SerializedName("endorsement") val endorsement: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("licenseCountry") val licenseCountry: String?,
    @SerializedName("licenseState") val licenseState: String?,
    @SerializedName("restrictionList") val restrictionList: List<String>?,
    @SerializedName("endorsementList") val endorsementList: List<String>?,
    @SerializedName("terminalId") val terminalId: Long?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("connectELD") val connectELD: Any?,
    @SerializedName("licenseExpireTimestamp") val licenseExpireTimestamp: Any?,
    @SerializedName("newDriverId") val newDriverId: String?,
    @SerializedName("driverId") val driverId: Long?,
    @SerializedName("carrierName") val carrierName: String?,
    @SerializedName("createdBy") val createdBy: Long?,
    @SerializedName("updatedBy") val updatedBy: Long?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("updatedAt") val updatedAt: String?
)

/*
 * Describes a facility with its location, rating, review count, optional extension details and
 * time figures, plus a mutable address type.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * title, address, lat and lng lack defaults, so Kotlin emits no no-argument constructor; the
 * defaults here equal JVM zero values, so missing keys read the same either way.
 */
class FacilityData(
        @SerializedName("facility_id") val facilityId: String? = null,
        @SerializedName("title") val title: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("category") val category: String? = null,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double,
        @SerializedName("rating") val rating: Float = 0.0f,
        @SerializedName("review_num") val reviewNum: Int = 0,
        @SerializedName("extension_info") val extensionInfo: ExtensionInfo? = null,
        @SerializedName("waiting_time") val waitingTime: Long = 0L,
        @SerializedName("loading_time") val loadingTime: Long = 0L,
        @SerializedName("unloading_time") val unloadingTime: Long = 0L,
        @SerializedName("addressType")
        var addressType: String? = null
) : Serializable

/*
 * Holds one booking as the server sends it in JSON, for Gson to fill through the field names and
 * the @SerializedName keys. It has no methods of its own, so dates stay unparsed strings and
 * distances, rate and deadhead stay as sent.
 */
package com.dralerex.truckloads.model.booking

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.geo.Location
import com.dralerex.truckloads.model.realm.BottomInfo
import com.dralerex.truckloads.model.shipment.EquipmentDetailed

/**
 * Fields without an annotation (id, status, rate) are read from JSON keys spelled as the field
 * names, and updatedAt comes from "last_modified_at". Being a data class, equality and hashCode
 * compare every constructor property, including the lists and nested objects.
 */
data class ServerBooking(
    var id: String,
    var status: String,
    var rate: Float? = null,

    @SerializedName("title")
    val title: String? = null,
    @SerializedName("title_bg")
    val titleBg: String? = null,

    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("last_modified_at")
    var updatedAt: String,

    @SerializedName("shipment_id")
    var shipmentId: Long,
    @SerializedName("broker_id")
    var brokerId: Long,
    @SerializedName("shipment_pickup_address")
    var fromAddress: String? = null,
    @SerializedName("shipment_dropoff_address")
    var toAddress: String? = null,
    @SerializedName("shipment_pickup_date")
    var shipmentPickupDate: String? = null,
    @SerializedName("shipment_dropoff_date")
    var shipmentDropoffDate: String? = null,
    @SerializedName("shipment_distance")
    var shipmentDistance: Float? = null,
    @SerializedName("deadhead")
    var deadhead: Float? = null,

    @SerializedName("shipment_dropoff_location")
    var shipmentDropoffLocation: Location? = null,
    @SerializedName("shipment_pickup_location")
    var shipmentPickupLocation: Location? = null,

    @SerializedName("broker_company_name")
    var brokerCompanyName: String? = null,
    @SerializedName("broker_phone")
    var brokerPhone: String? = null,

    @SerializedName("shipment_size")
    var shipmentSize: String? = null,
    @SerializedName("shipment_weight")
    var shipmentWeight: String? = null,

    @SerializedName("shipment_equipment_detailed")
    var equipmentDetailed: EquipmentDetailed? = null,

    @SerializedName("rejecter")
    var rejecter: String? = null,

    @SerializedName("origin")
    var origin: String? = null,

    @SerializedName("bottom")
    var bottomInfo: BottomInfo?,

    @SerializedName("attached_files")
    var attachedFiles: List<ServerFile>?
)

/*
 * One incremental search result: newly found shipments, the ids of deleted shipments, and the
 * search_since string returned with them.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.shipment.Shipment

class LiveloadsSearchResponse(@SerializedName("new_shipments") val items: List<Shipment>,
                              @SerializedName("deleted_shipments") val deletedItems: List<Long>,
                              @SerializedName("search_since") val searchSince: String)

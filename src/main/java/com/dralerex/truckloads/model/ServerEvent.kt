/*
 * A Gson-mapped server event: a typed kind plus an untyped data map.
 */
package com.dralerex.truckloads.model

import com.google.gson.annotations.SerializedName

data class ServerEvent(
  @SerializedName("type") val type: ServerEventType,
  @SerializedName("data") val data: Map<String, Any>
)

/*
 * Names the kinds of server event; each SerializedName gives the exact JSON string, spaces
 * included, that Gson maps to a constant.
 */
package com.dralerex.truckloads.model

import com.google.gson.annotations.SerializedName

enum class ServerEventType {
  @SerializedName("session-started") SESSION_STARTED,
  @SerializedName("session-finished") SESSION_FINISHED,
  @SerializedName("did you book") DID_YOU_BOOK,
  @SerializedName("phone grab") PHONE_GRAB,
  @SerializedName("freight tracking") FREIGHT_TRACKING,
}

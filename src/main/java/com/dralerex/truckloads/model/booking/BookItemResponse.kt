package com.dralerex.truckloads.model.booking

import com.google.gson.annotations.SerializedName

/**
 * One booking as the server holds it after an action on it (cancel, reject, accept...).
 */
class BookItemResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ServerBooking?
)

/*
 * Reply holding one page of bookings with its page number and total count.
 */
package com.dralerex.truckloads.model.booking

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's bookings.
 */
class BookListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: BookList?
) {
    /**
     * items is nullable while total and page are plain Ints.
     */
    class BookList(
        @SerializedName("items") val items: List<ServerBooking>?,
        @SerializedName("total") val total: Int,
        @SerializedName("page") val page: Int
    )
}

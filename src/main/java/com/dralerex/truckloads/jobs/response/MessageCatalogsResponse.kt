package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The message catalogs of the inbox (offers, bookings, notices...), each with its latest message.
 */
class MessageCatalogsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<MessageCatalog>
) {
    /**
     * One catalog: mainType names it in the catalog calls; body and createdAt are those of its
     * latest message (createdAt 0 when it has none); url, when set, opens a web page instead of
     * the message list.
     */
    class MessageCatalog(
        @SerializedName("mainType") val mainType: String,
        @SerializedName("title") val name: String?,
        @SerializedName("iconUrl") val iconUrl: String?,
        @SerializedName("isRead") var isRead: Boolean,
        @SerializedName("authenticationRequired") val authenticationRequired: Boolean,
        @SerializedName("lastMessage") val body: String?,
        @SerializedName("lastTime") val createdAt: Long,
        @SerializedName("url") val url: String?
    )
}

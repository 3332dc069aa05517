package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.shipment.Equipment
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Inbox sub-message, shown as a list item through b and its itemType.
 */
class SubMessage(
    @SerializedName("id") val id: Long,
    @SerializedName("subType") val subType: String?,
    @SerializedName("createdAt") val time: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val message: String?,
    @SerializedName("isRead") val isRead: Boolean,
    @SerializedName("params") val params: SubParams?
) : MultiItemEntity {

    /**
     * Maps the server subType string to a view type; an unknown or null subType gives -1.
     */
    override fun getItemType(): Int =
        when (subType) {
            SUBTYPE_BROKER_OFFER -> TYPE_BROKER_OFFER
            SUBTYPE_BROKER_MESSAGE -> TYPE_BROKER_MESSAGE
            SUBTYPE_CARRIER_VERIFY -> TYPE_CARRIER_VERIFY
            SUBTYPE_LOADSMART_VERIFY -> TYPE_LOADSMART_VERIFY
            SUBTYPE_THIRDPARTY_VERIFY -> TYPE_THIRDPARTY_VERIFY
            else -> -1
        }

    companion object {
        /**
         * View type values are not consecutive, so adding a new one must not reuse an existing
         * number.
         */
        const val TYPE_BROKER_OFFER = 0
        const val TYPE_BROKER_MESSAGE = 1
        const val TYPE_CARRIER_VERIFY = 4
        const val TYPE_LOADSMART_VERIFY = 5
        const val TYPE_THIRDPARTY_VERIFY = 6

        /**
         * Wire values of subType; these must match the server strings exactly or itemType falls
         * back to -1.
         */
        const val SUBTYPE_BROKER_OFFER = "offer"
        const val SUBTYPE_BROKER_MESSAGE = "message"
        const val SUBTYPE_CARRIER_VERIFY = "result"
        const val SUBTYPE_LOADSMART_VERIFY = "loadsmart"
        const val SUBTYPE_THIRDPARTY_VERIFY = "thirdparty"
    }

    /**
     * One params shape for every subType; each subtype fills only its own fields, so most are
     * nullable.
     */
    class SubParams(
        @SerializedName("to") val to: String?,
        @SerializedName("fromDate") val fromDate: Long?,
        @SerializedName("rate") val rate: String?,
        @SerializedName("shipmentId") val shipmentId: Long?,
        @SerializedName("origin") val origin: String?,
        @SerializedName("brokerCompanyName") val brokerCompanyName: String?,
        @SerializedName("from") val from: String?,
        @SerializedName("carrierId") val carrierId: Long?,
        @SerializedName("brokerName") val brokerName: String?,
        @SerializedName("toDate") val toDate: Long?,
        @SerializedName("price") val price: Double?,
        @SerializedName("distance") val distance: Float,
        @SerializedName("bookNow") val bookNow: Boolean,
        @SerializedName("biddable") val biddable: Boolean,
        @SerializedName("equipment") val equipment: List<Equipment>?,
        @SerializedName("loadSize") val loadSize: LoadSize?,
        @SerializedName("weight") val weight: Int? = null,
        @SerializedName("length") val length: Int? = null,
        @SerializedName("bidId") val bidId: Long?,

        @SerializedName("actionText") val actionText: String?,
        @SerializedName("actionBg") val actionBg: String?,
        @SerializedName("styleBody") val styleBody: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("msg") val msg: String?,
        @SerializedName("result") val result: String?,
        @SerializedName("brokerPhone") val brokerPhone: String?,
        @SerializedName("version") val version: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("bookingId") val bookingId: String?,
        @SerializedName("rcUrls") val rcUrls: List<String>?,

        @SerializedName("answer") val answer: String?,
        @SerializedName("source") val source: String?,
        @SerializedName("userId") val userId: String?,
        @SerializedName("answerId") val answerId: String?,
        @SerializedName("question") val question: String?,
        @SerializedName("showTime") val showTime: String?,
        @SerializedName("facilityId") val facilityId: String?,
        @SerializedName("placeTitle") val placeTitle: String?,
        @SerializedName("questionId") val questionId: String?,
        @SerializedName("thirdUserId") val thirdUserId: String?,
        @SerializedName("answerUserName") val answerUserName: String?
    )
}

package com.dralerex.truckloads.model.shipment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A broker's credit rating: its score (0-100) and the days it takes to pay.
 */
data class TranscreditRating(
        @SerializedName("score")
        val score: Int,

        @SerializedName("days_to_pay")
        val daysToPay: Int
) : Serializable

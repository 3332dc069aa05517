/*
 * Models a fuel price reply in which a code and message wrap a timestamped list of named prices.
 * Each price can hold nested child prices, forming a tree of any depth.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ElaFuelPriceResponse(@SerializedName("code") val code: Int,
                           @SerializedName("message") var message: String,
                           @SerializedName("data") var data: ElaFuelPriceList
) : Serializable {
    /**
     * Leaves out data, so logs show only the code and message.
     */
    override fun toString(): String {
        return "$code, $message"
    }

    class ElaFuelPriceList (@SerializedName("updatedAt") var updatedAt: String,
                            @SerializedName("list") val list: List<ElaFuelPrice>
    ) : Serializable
    class ElaFuelPrice (@SerializedName("displayName") val displayName: String,
                        @SerializedName("price") val price: String,
                        @SerializedName("child") val child: List<ElaFuelPrice>?
    ) : Serializable
}

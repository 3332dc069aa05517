package com.dralerex.truckloads.model.shipment

import com.google.gson.annotations.SerializedName

/**
 * Load sources (origins) for which a function of the load details is hidden: calling, e-mail,
 * messaging the broker, the premium price, saving the broker, and saving, viewing and sharing the
 * load.
 */
class LoadFunctionSwitch(
    @SerializedName("forbidden_called_load") val forbiddenCalledLoad: List<String>?,
    @SerializedName("forbidden_email") val forbiddenEmail: List<String>?,
    @SerializedName("forbidden_message_load") val forbiddenMessageLoad: List<String>?,
    @SerializedName("forbidden_premium_price") val forbiddenPremiumPrice: List<String>?,
    @SerializedName("forbidden_save_broker") val forbiddenSaveBroker: List<String>?,
    @SerializedName("forbidden_save_load") val forbiddenSaveLoad: List<String>? = null,
    @SerializedName("forbidden_viewed_load") val forbiddenViewedLoad: List<String>? = null,
    @SerializedName("forbidden_share_load") val forbiddenShareLoad: List<String>? = null
)

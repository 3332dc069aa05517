/*
 * Pickup and drop-off labels and scores; the unannotated label fields are matched by Gson under
 * their own field names.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * 运力指标
 */
class CapacityIndicator {
    var pickUpLabel: String? = null

    var dropOffLabel: String? = null

    @SerializedName("pickUpScore")
    var pickUpScore: Int? = null

    @SerializedName("dropOffScore")
    var dropOffScore: Int? = null
}

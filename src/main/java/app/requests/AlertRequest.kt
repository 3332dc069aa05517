/*
 * Gson request body for saving a load alert: each constructor value is written under its
 * @SerializedName key, and fromAlert copies an Alert field by field. Two keys do not come from the
 * alert: user_id is read from UserSession and falls back to 0 when no id is stored, and
 * location_type keeps its initial 0 because nothing in this class assigns it.
 */
package app.requests

import app.session.UserSession
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.tools.response.Alert
import com.dralerex.truckloads.view.tools.response.AlterLocation
import com.dralerex.truckloads.view.tools.response.ToLocation

class AlertRequest(
    @SerializedName("pickup_start")
    private val pickupStart: String?,
    @SerializedName("pickup_end")
    private val pickupEnd: String?,
    @SerializedName("equipments")
    private val equipments: List<String>?,
    @SerializedName("from_location")
    private val fromLocation: AlterLocation,
    @SerializedName("user_id")
    private val userId: Long,
    @SerializedName("to_location")
    private val toLocation: ToLocation?,
    @SerializedName("weight_min")
    private val weightMin: Int?,
    @SerializedName("weight_max")
    private val weightMax: Int?,
    @SerializedName("length")
    private val length: Int?,
    @SerializedName("load_size")
    private val loadSize: String,
    @SerializedName("deleted")
    private val isDeleted: Boolean?,
    @SerializedName("enabled")
    private val isEnabled: Boolean?,
    @SerializedName("weight_allow_null")
    private var weightAllowNull: Boolean,
    @SerializedName("length_allow_null")
    private var lengthAllowNull: Boolean
) {

    /**
     * Declared outside the constructor, so fromAlert cannot set it and it is serialized with its
     * initial 0.
     */
    @SerializedName("location_type")
    private var locationType: Int = 0

    companion object {
        /**
         * Example: with no stored user, getUserId() gives null and the resulting body carries
         * user_id 0.
         */
        fun fromAlert(alert: Alert): AlertRequest = AlertRequest(
            pickupStart = alert.pickupStart,
            pickupEnd = alert.pickupEnd,
            equipments = alert.equipments,
            fromLocation = alert.fromLocation,
            userId = UserSession.getUserId() ?: 0,
            toLocation = alert.toLocation,
            weightMin = alert.weightMin,
            weightMax = alert.weightMax,
            length = alert.length,
            loadSize = alert.loadSize,
            isDeleted = alert.isDeleted,
            isEnabled = alert.isEnabled,
            weightAllowNull = alert.isWeightAllowNull,
            lengthAllowNull = alert.isLengthAllowNull
        )
    }
}

/*
 * Gson target wrapping a resultList of Alert, left null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.tools.response.Alert

class AlertResultList {
    @SerializedName("resultList")
    val resultList: List<Alert>? = null
}

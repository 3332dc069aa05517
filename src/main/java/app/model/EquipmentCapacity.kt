/*
 * One capacity row for an equipment type in a state, with nullable inbound, intrastate and
 * outbound integer counts as Gson reads them.
 */
package app.model

import com.google.gson.annotations.SerializedName

class EquipmentCapacity {
    @SerializedName("equipment")
    val equipment: String? = null

    @SerializedName("state")
    val state: String? = null

    @SerializedName("inbound")
    val inbound: Int? = null

    @SerializedName("intrastate")
    val intrastate: Int? = null

    @SerializedName("outbound")
    val outbound: Int? = null
}

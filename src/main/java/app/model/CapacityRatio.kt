/*
 * Wraps the JSON "list" array of per-equipment capacity rows; null if absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * 运力比例
 */
class CapacityRatio {
    @SerializedName("list")
    val list: List<EquipmentCapacity>? = null
}

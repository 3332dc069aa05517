/*
 * Gson body of load filter criteria. Only driverId must be given: type defaults to 1, search to an
 * empty string, and every list filter to a new empty list, so unset filters serialize as [] rather
 * than being omitted.
 */
package request

import com.google.gson.annotations.SerializedName

class LoadFilterRequest(
    @field:SerializedName("driverId")
    val driverId: Long?,

    @field:SerializedName("type")
    val type: Int? = 1,

    @field:SerializedName("search")
    val search: String? = "",

    @field:SerializedName("customerName")
    val customerName: List<String>?= ArrayList(),

    @field:SerializedName("deliveryTime")
    val deliveryTime: List<Long>? = ArrayList(),

    @field:SerializedName("equipType")
    val equipType: List<String>?= ArrayList(),

    @field:SerializedName("pickupTime")
    val pickupTime: List<Long>? = ArrayList(),

    @field:SerializedName("statusWeb")
    val statusWeb: List<String>? = ArrayList()
)

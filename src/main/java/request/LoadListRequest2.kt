/*
 * Paged load-list query in Gson form with snake_case keys. It starts at page 0 with size 20 and
 * type "all". Every list filter defaults to null, so with Gson's default settings unset filters
 * are dropped from the JSON rather than sent empty. All fields are var, so page and filters can be
 * changed on one instance between requests.
 */
package request

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.command.CommandLocation

class LoadListRequest2 (
    @field:SerializedName("page")
    var page: Int? = 0,

    @field:SerializedName("size")
    var size: Int? = 20,

    @field:SerializedName("type")
    var type: String? = "all",

    @field:SerializedName("driver_list")
    var driverList: ArrayList<Long>? = null,

    @field:SerializedName("location_list")
    var locationList: List<CommandLocation>? = null,

    @field:SerializedName("status_list")
    var statusList: List<String>? = null,

    @field:SerializedName("customer_list")
    var customerList: List<Long>? = null,

    @field:SerializedName("equip_list")
    var equipList: List<String>? = null,

    @field:SerializedName("pickup_time")
    var pickupTime: List<Long>? = null,

    @field:SerializedName("delivery_time")
    var deliveryTime: List<Long>? = null,

    @field:SerializedName("company_id")
    var companyId: List<Int>? = null
)

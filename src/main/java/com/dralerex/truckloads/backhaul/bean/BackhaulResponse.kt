/*
 * Nested holder classes model a response with a code, an optional message and a list of DataBean
 * entries, each pairing a total with the condition that produced it. A condition carries paging
 * (limit, offset), option flags, a query (pickup location, deadhead, local date window, equipment)
 * and sort entries. Every nested field is nullable or has a default, and only GeoBean.deadhead can
 * be reassigned.
 */
package com.dralerex.truckloads.backhaul.bean

class BackhaulResponse(val code: Int, val message: String?, val data: List<DataBean>?) {

    class ConditionBean(
            val limit: Int = 0,
            val offset: Int = 0,
            val options: OptionsBean? = null,
            val query: QueryBean? = null,
            val sort: List<SortBean>? = null)

    class DataBean(val condition: ConditionBean?, val total: Int)

    class OptionsBean(
            val include_auth_required: Boolean = false,
            val new_first: Boolean = false,
            val repeat_search: Boolean = false,
            val road_miles: Boolean = false)

    class PickupBean(
            val geo: GeoBean? = null,
            val date_local: DateLocalBean? = null)

    class QueryBean(
            val pickup: PickupBean? = null,
            val equipment: List<String>? = null)

    class SortBean(val age: String? = null)

    class DateLocalBean(
            val from: String? = null,
            val to: String? = null)

    class GeoBean(
            var deadhead: DeadheadBean? = null,
            val location: LocationBean? = null)

    class DeadheadBean(val max: Int = 0)

    class LocationBean(val lat: Double = 0.0, val lng: Double = 0.0)
}

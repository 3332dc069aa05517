/*
 * Builds the body of a load search, either from ready-made parts or by translating a user Filter
 * and SortOption into nested Query, Options, sort and Other objects. The filter path derives a
 * pickup date range and geo, an optional dropoff area, equipment keys, load size and weight,
 * length and trip distance ranges, then option flags and one sort pair. Every field is set once in
 * either constructor except sort, which stays mutable and is written by JsonPairAdapter. The Other
 * block exists only when a source is passed.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.geo.Location
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.utils.json.JsonPair
import com.dralerex.truckloads.utils.json.JsonPairAdapter
import app.shipments.SortOption
import app.util.TimeFormatter

class SearchRequest {

    @SerializedName("query")
    val query: Query

    @SerializedName("options")
    val options: Options

    /**
     * Serialized by JsonPairAdapter; the filter constructor always sets exactly one pair, while
     * the first constructor may leave it null.
     */
    @JsonAdapter(JsonPairAdapter::class)
    @SerializedName("sort")
    var sort: List<JsonPair>? = null

    /**
     * Both constructors default limit to 100 and offset to 0, but callers may pass null
     * explicitly.
     */
    @SerializedName("limit")
    val limit: Int?

    @SerializedName("offset")
    val offset: Int?

    @SerializedName("paging_enable")
    val pagingEnable: Boolean?

    @SerializedName("search_id")
    val analyticsId: Long?

    @SerializedName("other")
    val other: Other?

    constructor(
        query: Query,
        options: Options,
        sort: List<JsonPair>?,
        limit: Int? = 100,
        offset: Int? = 0,
        pagingEnable: Boolean? = null,
        analyticsId: Long? = null,
        other: Other?,

        ) {
        // Assigns every argument unchanged, with no derivation; each val must be set here because
        // it has no initializer.
        this.query = query
        this.options = options
        this.sort = sort
        this.limit = limit
        this.offset = offset
        this.pagingEnable = pagingEnable
        this.analyticsId = analyticsId
        this.other = other
    }

    /**
     * Translates a Filter into the nested request; repeatSearch, newFirst, roadMiles and
     * markNewSince pass straight into Options, and a non-null source turns on address names and
     * the Other block.
     */
    constructor(
        filter: Filter,
        sort: SortOption,
        limit: Int? = 100,
        offset: Int? = 0,
        repeatSearch: Boolean = false,
        includeAuthRequiredLoads: Boolean? = true,
        markNewSince: String? = null,
        newFirst: Boolean = false,
        createdAt: String? = null,
        roadMiles: Boolean = false,
        bookNowFirst: Boolean? = null,
        pagingEnable: Boolean? = null,
        analyticsId: Long? = null,
        source: String? = null,
        triHaul: Boolean? = null,
        price_group: Boolean? = null,
    ) {
        // Both ends of the custom pickup range are formatted as ISO date strings, either may be
        // null, and they go to Date in that order.
        val pickupDateFrom: String? = TimeFormatter.formatIsoDate(filter.pickupCustomDate)
        val pickupDateTo: String? = TimeFormatter.formatIsoDate(filter.pickupCustomDateTo)
        val date = Date(pickupDateFrom, pickupDateTo)
        val pickupLatitude = filter.getPickupLatitude()
        val pickupLongitude = filter.getPickupLongitude()
        // The pickup address name is looked up only when source is set, and is null too when
        // getPickupLocation returns null.
        val pickupLname =
            if (source !== null)
                filter.getPickupLocation()?.address
            else null
        val location = Location(
            pickupLatitude,
            pickupLongitude,
            pickupLname
        )
        // Only the max of the deadhead range is given, from filter.deadheadDistance; the other
        // parameters keep their defaults.
        val deadheadDistance = MinMaxValue(
            max = filter.deadheadDistance
        )
        val geo = Geo(
            location = location,
            deadhead = deadheadDistance
        )
        // PickupLocation hands geo to SearchLocation without states, so pickup never sends a
        // states list.
        val pickup = PickupLocation(
            date, geo
        )
        // Dropoff stays null for Anywhere; every other dropoff type builds a SearchLocation.
        var dropOff: SearchLocation? = null
        if (filter.dropOffType !== Dropoff.Anywhere) {
            // The states list is sent only for the States type.
            val states =
                if (filter.dropOffType === Dropoff.States) filter.statesList
                else null
            // CityZip and Home both read filter.cityZipAddress; for States geo is null, so that
            // dropoff carries states only.
            val geo =
                if (filter.dropOffType === Dropoff.CityZip || filter.dropOffType === Dropoff.Home) {
                    val cityZipAddress = filter.cityZipAddress
                    // A null cityZipAddress yields null coordinates instead of failing.
                    val latitude = cityZipAddress?.latitude
                    val longitude = cityZipAddress?.longitude
                    // The address name is sent only when a source is given and the address exists.
                    val name =
                        if (source !== null && cityZipAddress !== null)
                            cityZipAddress.address
                        else null
                    val location = Location(
                        latitude,
                        longitude,
                        name
                    )
                    val distance = MinMaxValue(
                        max = filter.cityZipDeadhead
                    )
                    Geo(
                        location = location,
                        deadhead = distance
                    )
                } else null
            dropOff = SearchLocation(
                geo,
                states
            )
        }
        // If the first equipment is Any the field is null, e.g. [Any, Van] gives null; otherwise
        // each item maps to its serviceKey, and an empty list gives an empty list because
        // getOrNull(0) returns null.
        val equipment =
            if (filter.equipmentList.getOrNull(0) == Equipment.Any) null
            else filter.equipmentList.map { obj: Equipment -> obj.serviceKey }
        val loadSize = filter.loadSize.serverKey
        // A weight value of 0 means the weight range is used instead
        val weightMinMax =
            if (filter.weightValue == 0) {
                // Either bound is null when filter.weight.range is null; allow_weight_null is
                // passed as the third argument.
                MinMaxValue(
                    filter.weight.range?.min,
                    filter.weight.range?.max,
                    filter.allow_weight_null
                )
            } else {
                // For a weightValue of 40000 this sends min 0 and max 40000.
                MinMaxValue(
                    0,
                    filter.weightValue,
                    filter.allow_weight_null
                )
            }
        // Length 0 sends null bounds and keeps only allow_length_null; a length of 53 sends 0 to
        // 53.
        val lengthMinMax =
            if (filter.length == 0)
                MinMaxValue(
                    null,
                    null,
                    filter.allow_length_null
                )
            else MinMaxValue(
                0,
                filter.length,
                filter.allow_length_null
            )
        // Trip distance is sent only for an Anywhere dropoff with a non-Any trip length, so any
        // specific dropoff drops it.
        var distance: MinMaxValue? = null
        if (filter.dropOffType === Dropoff.Anywhere && filter.tripLengthType !== TripLength.Any) {
            distance = MinMaxValue(
                filter.tripLengthMin,
                filter.tripLengthMax
            )
        }
        // Arguments are positional, so their order must match Query's parameters.
        query = Query(
            pickup,
            dropOff,
            equipment,
            loadSize,
            weightMinMax,
            lengthMinMax,
            distance,
            createdAt
        )
        // bidFirst and bookNowFirst are true or null, never false; e.g. sort BidFirst with
        // bookNowFirst false gives bidFirst true and bookNowFirst null.
        this.options = Options(
            includeAuthRequired = includeAuthRequiredLoads,
            markNewSince = markNewSince,
            newFirst = newFirst,
            roadMiles = roadMiles,
            bidFirst =
            if (sort === SortOption.BidFirst) true
            else null,
            bookNowFirst =
            if (sort === SortOption.BookFirst || bookNowFirst == true) true
            else null,
            repeatSearch = repeatSearch
        )
        // The single pair holds the option's server key and its sort order.
        this.sort = listOf(
            JsonPair(
                first = sort.serverKey,
                second = sort.serverSortOrder
            )
        )
        this.limit = limit
        this.offset = offset
        this.pagingEnable = pagingEnable
        this.analyticsId = analyticsId
        // Extra location details are only sent when a source is given
        this.other = if(source !== null) {
            // The when is used as a value without an else branch, so it has to list every Pickup
            // value.
            val pickupTypeName = when (filter.pickupType) {
                Pickup.MyLocation -> "current location"
                Pickup.HomeLocation -> "home location"
                Pickup.CustomLocation -> "city"
            }
            // Home dropoff gets the same name as home pickup; any other type falls to the else
            // branch.
            val dropoffTypeName = when (filter.dropOffType) {
                Dropoff.Anywhere -> "anywhere"
                Dropoff.States -> "states"
                Dropoff.Home -> "home location"
                Dropoff.CityZip -> "city"
                else -> ""
            }
            // triHaul and price_group pass through unchanged and stay null when not given.
            Other(source = source, triHaul = triHaul, price_group = price_group, pickupType = pickupTypeName, dropoffType = dropoffTypeName)
        } else null
    }
}

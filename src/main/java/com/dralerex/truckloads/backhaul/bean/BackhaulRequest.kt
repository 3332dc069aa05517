/*
 * The request body for a backhaul load search, serialized with Gson as query, options, sort, limit
 * and offset. The first constructor takes the parts ready-made. The second derives all of them
 * from a `Filter` and a `SortOption`: a one-day pickup window, pickup geo with deadhead, an
 * optional drop-off, equipment, weight, length, trip distance, option flags and a single sort
 * pair. Both default to a limit of 100 and an offset of 0.
 */
package com.dralerex.truckloads.backhaul.bean

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.jobs.request.Date
import com.dralerex.truckloads.jobs.request.Geo
import com.dralerex.truckloads.jobs.request.MinMaxValue
import com.dralerex.truckloads.jobs.request.Options
import com.dralerex.truckloads.jobs.request.PickupLocation
import com.dralerex.truckloads.jobs.request.SearchLocation
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.utils.json.JsonPair
import com.dralerex.truckloads.utils.json.JsonPairAdapter

import app.shipments.SortOption

import app.util.TimeFormatter

class BackhaulRequest {
    @SerializedName("query")
    val query: Query

    @SerializedName("options")
    val options: Options

    @JsonAdapter(JsonPairAdapter::class)
    @SerializedName("sort")
    val sort: List<JsonPair>

    @SerializedName("limit")
    val limit: Int

    @SerializedName("offset")
    val offset: Int

    constructor(
        query: Query,
        options: Options,
        sort: List<JsonPair>,
        limit: Int = 100,
        offset: Int = 0
    ) {
        this.query = query
        this.options = options
        this.sort = sort
        this.limit = limit
        this.offset = offset
    }

    /**
     * Precondition: `filter.cityZipAddress` must be non-null, and `customPickupLocation` must be
     * non-null when the drop-off type is `CityZip` or `Home`. Otherwise the `!!` assertions throw.
     */
    constructor(
        filter: Filter, sort: SortOption, limit: Int = 100, offset: Int = 0,
        repeatSearch: Boolean = false,
        includeAuthRequiredLoads: Boolean? = true,
        markNewSince: String? = null,
        newFirst: Boolean = false,
        roadMiles: Boolean = false,
        bookNowFirst: Boolean? = null
    ) {
        // The pickup window spans the whole day of the filter date, from its start to its end,
        // with both bounds formatted as ISO dates.
        val pickupFrom: String = TimeFormatter.formatIsoDate(TimeFormatter.copyAtStartOfDay(filter.getDate()).timeInMillis)
        val pickupTo: String = TimeFormatter.formatIsoDate(TimeFormatter.copyAtEndOfDay(filter.getDate()).timeInMillis)
        val date = Date(pickupFrom, pickupTo)

        val pickupLocation = filter.cityZipAddress!!.toLocation()
        // Only the maximum deadhead is given, so the minimum keeps the `MinMaxValue` default.
        val deadhead = MinMaxValue(max = filter.deadheadDistance)
        val geoPickup = Geo(pickupLocation, deadhead)
        val pickup = PickupLocation(date, geoPickup)

        // dropoffLocation
        val dropoffLocation: SearchLocation?
        val useDropoff: Boolean = filter.dropOffType!= Dropoff.Anywhere

        // `States` sends the state list with no geo. `CityZip` and `Home` send geo around the
        // custom location within `cityZipDeadhead` and no states. Any other non-`Anywhere` type
        // sends a `SearchLocation` with both values null. `Anywhere` sends no drop-off at all.
        if (useDropoff) {
            val states: List<State>? = if (filter.dropOffType == Dropoff.States) {
                filter.statesList
            } else {
                null
            }

            val geoDropoff =
                if (filter.dropOffType == Dropoff.CityZip || filter.dropOffType == Dropoff.Home) {
                    val dropoffLocationGeo = filter.customPickupLocation!!.toLocation()

                    Geo(dropoffLocationGeo, MinMaxValue(max = filter.cityZipDeadhead))
                } else {
                    null
                }

            dropoffLocation = SearchLocation(geoDropoff, states)
        } else {
            dropoffLocation = null
        }
        // This is always built from the pickup address's state, as a one-element list that may
        // hold null, whatever the drop-off type.
        val dropoffStates = DropOffStates(listOf(filter.cityZipAddress?.state))

        //equipmentTypes
        val equipmentTypes: List<String>? =
            if (filter.equipmentList.getOrNull(0) == Equipment.Any) {
                null
            } else {
                filter.equipmentList
                    .map { it.serviceKey }
            }

        val trailerFeatures = filter.loadSize.serverKey

        //weight
        val weight = if (filter.weightValue == 0) {
            MinMaxValue(
                filter.weight.range?.min,
                filter.weight.range?.max,
                filter.allow_weight_null
            )
        } else {
            MinMaxValue(0,
                filter.weightValue,
                filter.allow_weight_null)
        }

        //length
        val length: MinMaxValue = if (filter.length == 0)
            MinMaxValue(
                null,
                null,
                filter.allow_length_null)
        else MinMaxValue(
            0,
            filter.length,
            filter.allow_length_null)

        val tripDistance =
            if (filter.tripLengthType !== TripLength.Any) {
                MinMaxValue(
                    filter.tripLengthMin,
                    filter.tripLengthMax)
            } else {
                null
            }

        //query
        this.query = Query(pickup, dropoffLocation, dropoffStates, equipmentTypes,
            trailerFeatures, weight, length, tripDistance)


        // `takeIf` yields either true or null, so each flag is sent as true or left out, never as
        // false. A null `bookNowFirst` does not turn book-first on.
        val bookFirst = true.takeIf { sort == SortOption.BookFirst || bookNowFirst == true }
        val bidFirst = true.takeIf { sort == SortOption.BidFirst }

        this.options = Options(
            repeatSearch = repeatSearch,
            includeAuthRequired = includeAuthRequiredLoads,
            markNewSince = markNewSince,
            newFirst = newFirst,
            roadMiles = roadMiles,
            bidFirst = bidFirst,
            bookNowFirst = bookFirst)

        val key = sort.serverKey
        val order = sort.serverSortOrder

        // The chosen sort becomes a single key/order pair.
        this.sort = listOf(JsonPair(key, order))

        this.limit = limit
        this.offset = offset
    }

}

/*
 * Extension helpers for load screens: copying filters and loads, formatting locations and
 * summaries as text, building styled spans for dates, prices and stop counts, and turning a
 * LoadFilter into a LoadListRequest2. Copies go through JsonUtils, and the spans read colors
 * through ResourceProvider.getInstance().
 */
package app.loads

import com.dralerex.truckloads.R
import android.text.SpannableStringBuilder

import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocation
import com.dralerex.truckloads.model.command.CommandLocationInfo
import com.dralerex.truckloads.utils.TLSpanUtils

import app.resources.ResourceProvider
import app.util.JsonUtils
import app.util.TimeFormatter
import app.util.formatDateFromServer
import app.util.formatGroupedDouble
import app.util.formatGroupedFloat
import request.LoadListRequest2

fun LoadFilter.copyFilter() :LoadFilter {
    // Rebuilds the filter from its JSON form; if serialising gives null, "{}" is parsed instead.
    return JsonUtils.fromJson(JsonUtils.toJson(this) ?: "{}", LoadFilter::class.java)
}


fun CommandLoad.copyLoad(copyAll:Boolean) : CommandLoad {
    if(copyAll) {
        return JsonUtils.fromJson(JsonUtils.toJson(this) ?: "{}", CommandLoad::class.java)
    }else{
        // Partial copy: every field not set below keeps its CommandLoad() default, and object
        // fields such as the stop list, pickup and delivery are shared with this load rather than
        // cloned.
        val new = CommandLoad()
        new.ownerId = this.ownerId
        new.ownerName = this.ownerName
        new.customerId = this.customerId
        new.customerInfo = this.customerInfo
        new.customerPerson = this.customerPerson
        new.customerPersonId = this.customerPersonId
        new.notes = this.notes
        new.price = this.price
        new.equipType = this.equipType
        new.weight = this.weight
        new.reference = this.reference
        new.dispatchStopPointList = this.dispatchStopPointList
        new.stopNumber = this.stopNumber
        new.pickup = this.pickup
        new.delivery = this.delivery
        return new
    }
}

fun CommandLocationInfo.formatDateLocation(end :Boolean = false) :String{
    val timeText =  if(end) {
        // A null time or a null timeFromString result leaves the date part empty.
        this.time?.timeFromString?.let { it.formatDateFromServer(outputFormat = "MMM dd") } ?: ""
    }else{
        this.time?.timeFromString?.let { it.formatDateFromServer(outputFormat = "MMM dd") } ?: ""
    }
    val location = this.location?.formatLocation() ?: ""
    // The separator is always present, so with no time and no location the result is "  · ".
    return "$timeText  \u00B7 $location"
}

fun CommandLocation?.formatLocation() :String{
    // A location without a title formats as "" even when it has a city, unlike formatCityState.
    if(this?.title!=null){
        val list = ArrayList<String>()
        // City falls back from realCity to showCity to city; a null state still leaves the ", "
        // joiner, e.g. "Austin, ".
        val city = this.realCity ?: this.showCity ?: this.city ?: ""
        list.add(city)
        list.add(this.state ?: "")
        return list.joinToString(", ")
    }else{
        return ""
    }


}

fun CommandLocation?.formatCityState() :String{
    return if(this!=null){
        val list = ArrayList<String>()
        val city = this.realCity ?: this.showCity ?: this.city ?: ""
        list.add(city)
        list.add(this.state ?: "")
        list.joinToString(", ")
    }else{
        ""
    }
}

fun CommandCustomer.toLocation() : CommandLocation{
    val json = JsonUtils.toJson(this) ?: "{}"
    // Fields with matching JSON names are carried over from the customer; lng, title and realCity
    // are then set explicitly.
    val location = JsonUtils.fromJson(json, CommandLocation::class.java)
    location.lng = this.lng
    location.title = this.locationName
    location.realCity = this.city
    return location
}

fun Long.buildTimeSpan() :SpannableStringBuilder{
    val formattedDate = TimeFormatter.formatDateOrDash(this)
    // Only a result with exactly two space-separated parts is styled, the first at size 14 and the
    // second at 16; anything else, e.g. three words, becomes "--".
    val split = formattedDate.split(" ")
    val spannable : SpannableStringBuilder
    if(split.size==2) {
        val span1 = TLSpanUtils()
            .append(split[0]+" ").setFontSize(14, true)
            .append(split[1]).setFontSize(16, true)
            .setForegroundColor(ResourceProvider.getInstance().getColor(R.color.secondary_light_color))
        spannable = span1.create()
    }else{
        spannable = SpannableStringBuilder("--")
    }
    return spannable
}

fun String.buildTimeSpanFromText() :SpannableStringBuilder {
    // Parses database date-time text into a Long and reuses buildTimeSpan.
    val time = TimeFormatter.parseDbDateTime(this)
    return time.buildTimeSpan()
}

fun Float.buildPriceSpan() :SpannableStringBuilder{
    return TLSpanUtils()
            .append("$ ").setFontSize(14, true)
            .setForegroundColor(ResourceProvider.getInstance().getColor(R.color.secondary_color))
            .append(formatGroupedFloat(this) ?: "").setFontSize(16, true)
            .setForegroundColor(ResourceProvider.getInstance().getColor(R.color.secondary_light_color))
            .create()
}

fun Int.buildStopCountSpan() :SpannableStringBuilder{
    return TLSpanUtils()
            .append(this.toString()).setFontSize(16, true)
            .setForegroundColor(ResourceProvider.getInstance().getColor(R.color.secondary_light_color))
            .append(" stops").setFontSize(14, true)
            .setForegroundColor(ResourceProvider.getInstance().getColor(R.color.secondary_color))
            .create()
}

fun LoadFilter.hasFilters() :Boolean{
    // keyword, sortBy and searchId are not checked, so a filter with only a keyword reports false.
    val hasFilters = statuses.isNotEmpty()
            || deliveryDates.isNotEmpty()
            || pickupDates.isNotEmpty()
            || customers.isNotEmpty()
            || drivers.isNotEmpty()
            || equipmentTypes.isNotEmpty()
    return hasFilters
}

fun CommandLoad.buildLoadSummary() :String{
    val list = ArrayList<String>()
    if(equipType!=null){
        // A missing equipment type shows as "--", so the summary is never empty.
        list.add(equipType!!)
    }else{
        list.add("--")
    }
    weight?.let {
        // Weight is left out when null and shows "0lbs" if formatting returns null; a null type
        // and a null weight give "--".
        list.add("${formatGroupedDouble(it.toDouble()) ?: "0"}lbs")
    }
    return list.joinToString(" \u00B7 ")
}

fun LoadFilter.toSearchRequest(type:String) :LoadListRequest2{
    val request = LoadListRequest2(page = 0, size = 1, type = type)
    // Statuses are sent by serviceKey and equipment by display value, e.g. "Dry Bulk"; customers
    // without a contactId are sent as 0.
    request.statusList = this.statuses.map { it.serviceKey }
    request.customerList = this.customers.map { it.contactId ?: 0L}
    request.equipList = this.equipmentTypes.map { it.value }
    // A set searchId goes first, then each driver's id, with a null id sent as 0.
    request.driverList = ArrayList()
    this.searchId?.let { id ->
        request.driverList?.add(id)
    }
    request.driverList?.addAll(this.drivers.map { it.id ?: 0L})
    request.deliveryTime = this.pickupDates.map { it.time }
    request.pickupTime = this.deliveryDates.map { it.time }
    return request
}

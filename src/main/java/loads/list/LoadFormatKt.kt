/*
 * Builds display text from load, rate and address data. The two span builders put a number in size
 * 18 black next to a label in size 12 grey, and the location helpers produce "City, ST" strings,
 * passing the city through toTitleCase and upper-casing the state under US locale rules.
 */
package loads.list

import android.text.SpannableStringBuilder
import app.util.formatGroupedTwo
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.PlentifulLoads
import com.dralerex.truckloads.jobs.response.TopRate
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.utils.TLSpanUtils
import app.resources.ResourceProvider
import strings.toTitleCase
import java.util.Locale

fun PlentifulLoads.loadCountText(): SpannableStringBuilder =
    TLSpanUtils()
        .append(loadCount.toString()).setFontSize(18, true).setForegroundColor(ResourceProvider.getInstance().getColor(R.color.color_black_text))
        .append(" Loads Available").setFontSize(12, true).setForegroundColor(ResourceProvider.getInstance().getColor(R.color.color_normal_grey))
        .create()

/**
 * The grey "From $" label comes first, then the formatted rate; if formatGroupedTwo returns null,
 * an empty string is appended.
 */
fun TopRate.topRateText(): SpannableStringBuilder =
    TLSpanUtils()
        .append("From $").setFontSize(12, true).setForegroundColor(ResourceProvider.getInstance().getColor(R.color.color_normal_grey))
        .append(formatGroupedTwo(rate).orEmpty()).setFontSize(18, true).setForegroundColor(ResourceProvider.getInstance().getColor(R.color.color_black_text))
        .create()

/**
 * A null city or state is appended by StringBuilder as the text null, while the comma is always
 * written.
 */
fun LocationAddress.addressText() =
    StringBuilder()
        .append(city?.toTitleCase(Locale.US))
        .append(", ")
        .append(state?.uppercase(Locale.US))
        .toString()

/**
 * The state is upper-cased, so "il" becomes "IL"; the city and state fields are used without null
 * handling.
 */
fun PlentifulLoads.toLocation() = "${toCity.toTitleCase(Locale.US)}, ${toState.uppercase(Locale.US)}"
fun TopRate.toLocation() = "${toCity.toTitleCase(Locale.US)}, ${toState.uppercase(Locale.US)}"
fun PlentifulLoads.fromLocation() = "${fromCity.toTitleCase(Locale.US)}, ${fromState.uppercase(Locale.US)}"
fun TopRate.fromLocation() = "${fromCity.toTitleCase(Locale.US)}, ${fromState.uppercase(Locale.US)}"

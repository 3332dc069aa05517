/*
 * Turns a Filter into display text for pickup, drop-off, pickup date, load size, equipment and
 * deadhead distances. The filterType given to the secondary constructor decides how drop-off is
 * read. The home page and truck posting use the single dropOffType, while load alerts use the
 * alertDropOffLocations list. summaryText joins the non-blank parts with " / ".
 * getSpannableSummary builds a route line in which a '%' marker is drawn as an arrow image. All
 * labels come from string resources through AppContextHolder.
 */
package app.filter.home

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import app.core.AppContextHolder
import app.core.AppContextHolder.getString
import app.util.TimeFormatter
import android.text.style.ImageSpan
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import java.text.SimpleDateFormat

@Suppress("unused")
class RouteSummary(
    private val filter: Filter
) {

    /**
     * Stays HOMEPAGE when the one-argument constructor is used.
     */
    private var filterType: FilterType2 = FilterType2.HOMEPAGE

    constructor(filter: Filter, filterType: FilterType2) : this(filter) {
        this.filterType = filterType
    }

    /**
     * The caller picks the date style: a slash format for summaryText and a long month-day format
     * for pickupDateLabel.
     */
    private fun pickupDateText(formatter: ThreadLocal<SimpleDateFormat>): String {
        return if (filter.pickupDateType == PickupDate.Any) {
            getString(R.string.any)
        } else {
            TimeFormatter.formatRange(
                filter.pickupCustomDate,
                filter.pickupCustomDateTo,
                formatter
            )
        }
    }

    fun dropoffText(): String? {
        var text = ""
        if (filterType == FilterType2.HOMEPAGE || filterType == FilterType2.POST_TRUCK) {
            // The !! throws if dropOffType is null in these two modes.
            when (filter.dropOffType!!) {
                Dropoff.States -> return statesText()
                Dropoff.CityZip -> {
                    val region = filter.cityZipAddress
                    return if (region != null) region.address else ""
                }
                Dropoff.Home -> return getString(R.string.home_location)
                Dropoff.Anywhere -> return getString(R.string.anywhere)
            }
        } else if (filterType == FilterType2.ADDLOADALERT) {
            // No alert locations means no restriction and shows the "anywhere" text. Two or more
            // show the multiple-location text.
            if (filter.alertDropOffLocations.size == 0) {
                text = getString(R.string.anywhere)
            } else if (filter.alertDropOffLocations.size == 1) {
                val dropoff = filter.alertDropOffLocations[0]
                text = when (dropoff) {
                    Dropoff.States -> statesText()
                    // With more than one saved city/ZIP address the multiple-location text is
                    // shown; otherwise the first address is used.
                    Dropoff.CityZip -> if (filter.cityZipAddressList.size > 1) getString(R.string.multiple_location) else filter.cityZipAddressList[0].address
                    Dropoff.Home -> getString(R.string.home_location)
                    Dropoff.Anywhere -> getString(R.string.anywhere)
                }
            } else if (filter.alertDropOffLocations.size > 1) {
                text = getString(R.string.multiple_location)
            }
        }
        return text
    }

    fun loadSizeText(): String {
        return if (filter.loadSize == LoadSize.Any) {
            // Any size is shown as the partial and full labels joined by "+".
            getString(R.string.load_size_partial_2) + "+" + getString(R.string.load_size_full_2)
        } else if (filter.loadSize == LoadSize.Full) {
            getString(R.string.load_size_full_2)
        } else {
            getString(R.string.load_size_partial_2)
        }
    }

    fun pickupText(): String {
        return when (filter.pickupType) {
            Pickup.MyLocation -> getString(R.string.current_location)
            Pickup.CustomLocation -> filter.customPickupLocation!!.address
            else -> getString(R.string.home_location)
        }
    }

    val summaryText: CharSequence
        get() {
            val summaryArr = arrayOf(
                equipmentText(),
                pickupDateText(TimeFormatter.getSlashDayFormat()),
                loadSizeDescription(),
                getString(filter.weight.description)
            )
            val texts = ArrayList<String>()
            for (summary in summaryArr) {
                // Blank parts, such as the text from an empty equipment list, are dropped so no
                // empty segment sits between separators.
                if (summary.isNotBlank()) {
                    texts.add(summary)
                }
            }
            return texts.joinToString(" / ")
        }

    fun getSpannableSummary(): CharSequence {
        // The deadhead text is placed into the format string itself, and "%%" yields a literal '%'
        // marker. The result reads like "pickup (+50 miles)  %  dropoff", with " (+N miles)"
        // appended only for CityZip drop-off.
        val summary = String.format(
            "%s (+" + deadheadText() + ")  %%  %s%s",
            pickupText(),
            dropoffLabel(),
            if (filter.dropOffType == Dropoff.CityZip) " (+" + cityZipDeadheadText() + ")" else ""
        )
        val spannableString = SpannableString(summary)
        val imageSpan = ImageSpan(
            AppContextHolder.getContext(),
            R.drawable.filter_arrow
        )
        // The span covers the first '%' character in the string, which the filter_arrow drawable
        // replaces on screen.
        spannableString.setSpan(
            imageSpan,
            summary.indexOf("%"),
            summary.indexOf("%") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun deadheadText(): String {
        return "${filter.deadheadDistance} ${getString(R.string.miles)}"
    }

    fun cityZipDeadheadText(): String {
        return "${filter.cityZipDeadhead} ${getString(R.string.miles)}"
    }

    fun dropoffLabel(): String? {
        return dropoffText()
    }

    fun equipmentText(): String {
        return filter.equipmentList.joinToString(" / ")
    }

    fun loadSizeDescription(): String {
        return getString(filter.loadSize!!.descriptionResId)
    }

    fun pickupDateLabel(): String {
        return pickupDateText(TimeFormatter.getMonthDayLongFormat())
    }

    fun statesText(): String {
        return TextUtils.join(", ", filter.statesList)
    }

    fun tripLengthText(): String {
        return filter.tripLengthType.shortDescription
    }
}

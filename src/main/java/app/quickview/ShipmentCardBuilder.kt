/*
 * Builds a marker view for a group of shipments, using the shipment with the smallest age to
 * supply the text and icon. The age text comes from a shared LoadDetailTools instance, which
 * formatSummary points at that shipment before reading. Whether the age-of-load value has one
 * digit picks the layout family and the green or blue icon, and the big flag picks the size
 * variants. The group size becomes a count badge when there is more than one shipment.
 */
package app.quickview

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.loaddetail.LoadDetailTools
import app.util.TimeFormatter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Shipment
import app.core.AppContextHolder

class ShipmentCardBuilder {
  /**
   * Reused across calls, so it always holds the shipment from the last formatSummary call.
   */
  private val summaryBuilder = LoadDetailTools()
  /**
   * Bound once at construction to the context from AppContextHolder.
   */
  private val inflater: LayoutInflater = LayoutInflater.from(AppContextHolder.getContext())

  fun createCardView(shipments: List<Shipment>, big: Boolean): View {
    // shipments must not be empty, because first() throws on an empty list.
    val title = findTopShipment(shipments)
    val summary = formatSummary(title)
    // For three shipments the badge is "3"; for one it is "", so inflateCard leaves the count view
    // untouched.
    val badge = if (shipments.size > 1) shipments.size.toString() else ""
    // An age value of 7 gives "7" (one digit, new layouts, newMarker true); 12 or -5 gives two
    // characters, so the plain layouts are used.
    return if (hasSingleDigitLoadAge(title)) {
      buildCard(if (big) R.layout.load_marker_new_big else R.layout.load_marker_new, title, summary, badge, true, big)
    } else {
      buildCard(if (big) R.layout.load_marker_big else R.layout.load_marker, title, summary, badge, false, big)
    }
  }

  fun formatSummary(topShipment: Shipment): String {
    summaryBuilder.shipment = topShipment
    return summaryBuilder.getAgeOfLoadText().toString()
  }

  fun findTopShipment(shipments: List<Shipment>): Shipment {
    // Sorts a copy in ascending age order, so first() is the smallest age; the stable sort keeps
    // list order on ties.
    return shipments.sortedWith(AgeComparator()).first()
  }

  private fun buildCard(layout: Int, topShipment: Shipment, age: CharSequence, count: CharSequence, newMarker: Boolean, big: Boolean): View {
    val view = inflateCard(inflater, layout, age, count, big)
    // The icon counts as fresh when TimeFormatter does not report the top shipment's age as old.
    view.findViewById<ImageView>(R.id.icon).setImageResource(iconResource(!TimeFormatter.isOld(topShipment.age), newMarker, big))
    return view
  }

  private fun inflateCard(inflater: LayoutInflater, layout: Int, text: CharSequence, count: CharSequence, big: Boolean): View {
    // A null root with attach false returns the view unattached and without parent layout params.
    val view = inflater.inflate(layout, null, false)
    val textView = view.findViewById<View>(R.id.text) as TextView
    textView.text = text
    // This is a nullable lookup, so a layout without a count view is skipped.
    val countView = view.findViewById<TextView?>(R.id.count)
    if (countView != null && !TextUtils.isEmpty(count)) {
      countView.visibility = View.VISIBLE
      countView.text = count
      // The size is in pixels: big always uses the big dimension; otherwise "5" uses the normal
      // size and "12" uses the small one.
      countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(count, big))
    }
    return view
  }

  private fun textSizeFor(count: CharSequence, big: Boolean): Float {
    return if (big) {
      AppContextHolder.getResources().getDimension(R.dimen.load_marker_text_big)
    } else if (count.length == 1) {
      AppContextHolder.getResources().getDimension(R.dimen.load_marker_text)
    } else {
      AppContextHolder.getResources().getDimension(R.dimen.load_marker_text_small)
    }
  }

  // Picks the marker icon by freshness, marker kind and size
  private fun iconResource(fresh: Boolean, newMarker: Boolean, big: Boolean): Int {
    var iconRes = R.drawable.loadmarker_blue_icon
    // Freshness selects the new_ drawables and newMarker selects green over blue; big adds the
    // _big variant.
    if (fresh && newMarker) {
      iconRes = if (big) {
        R.drawable.loadmarker_new_green_big
      } else {
        R.drawable.loadmarker_new_green
      }
    } else if (fresh && !newMarker) {
      iconRes = if (big) {
        R.drawable.loadmarker_new_blue_big
      } else {
        R.drawable.loadmarker_new_blue
      }
    } else if (!fresh && newMarker) {
      iconRes = if (big) {
        R.drawable.loadmarker_green_big
      } else {
        R.drawable.loadmarker_green
      }
    } else if (!fresh && !newMarker) {
      iconRes = if (big) {
        R.drawable.loadmarker_blue_big
      } else {
        R.drawable.loadmarker_blue
      }
    }
    return iconRes
  }

  fun hasSingleDigitLoadAge(shipment: Shipment): Boolean {
    return shipment.ageOfLoad.value.toString().length == 1
  }

  fun ageInUnits(shipment: Shipment): Long {
    // This is integer division, so any remainder is dropped.
    return shipment.age / TimeFormatter.OneMinuteMillis
  }

  class AgeComparator : Comparator<Shipment> {
    override fun compare(shipment1: Shipment, shipment2: Shipment): Int {
      // Ascending: the shipment with the smaller age sorts first.
      return compareValues(shipment1.age, shipment2.age)
    }
  }

  companion object
}

package app.tools

import analytics.AnalyticsTracker2
import com.dralerex.truckloads.model.shipment.Equipment

/**
 * Every selection listener below does nothing when the chosen position matches the current value.
 * This avoids repeated reloads and duplicate analytics events.
 */
class RateCheckFragment {

    object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.printStackTrace()
        }
    }

    class AnywhereTimeListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // The position is used directly as an index into TimeRange.values(), so the picker
            // rows must follow the enum order.
            val time = TimeRange.values()[position]
            if (time != fragment.anywhereTime) {
                fragment.anywhereTime = time
                fragment.updateFilterViews()
                fragment.reloadData()
                AnalyticsTracker2.getInstance().logEvent(
                    "select anywhere time",
                    fragment.screenName,
                    fragment.anywhereTime.label.toLowerCase()
                )
            }
        }
    }

    class TrailerTypeListener(
        private val equipments: Array<Equipment>,
        private val selectedEquipment: Equipment,
        private val fragment: RateCheckFragment,
    ) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // The selected equipment is captured when the listener is built. If the listener is
            // reused after a change, it compares against a stale value.
            val equipment = equipments[position]
            if (equipment != selectedEquipment) {
                // The filter holds only the chosen trailer type
                fragment.filter.equipmentList = listOf(equipment)
                fragment.updateFilterViews()
                fragment.reloadData()
                AnalyticsTracker2.getInstance().logEvent(
                    "select anywhere trailer type",
                    fragment.screenName,
                    equipment.description.toLowerCase()
                )
            }
        }
    }

    class SortOrderListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // The sort order is stored as the raw position, so 0 must stay the ascending entry.
            if (position != fragment.sortOrder) {
                fragment.sortOrder = position
                fragment.updateFilterViews()
                fragment.reloadData()
                // Sort order 0 is ascending by average rate, anything else descending
                AnalyticsTracker2.getInstance().logEvent(
                    "filter",
                    fragment.screenName,
                    if (fragment.sortOrder == 0) "avgrate ascend" else "avgrate descend"
                )
            }
        }
    }

    class CurveTimeListener(private val fragment: RateCheckFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            // This action is logged on every tap, even when the curve time does not change. The
            // event further down is logged only on a real change.
            AnalyticsTracker2.getInstance().logAction("graph time change")
            // The position indexes CurveTimeRange.values(), so the list rows must match the enum
            // order.
            val curveTime = CurveTimeRange.values()[position]
            if (curveTime != fragment.curveTime) {
                fragment.curveTime = curveTime
                fragment.updateCurveTimeView()
                fragment.reloadCurve()
                AnalyticsTracker2.getInstance().logEvent(
                    "select curve time selection",
                    fragment.screenName,
                    curveTime.label.toLowerCase()
                )
            }
        }
    }
}

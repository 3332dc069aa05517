/*
 * Builds display text for a shipment and asks the server for estimated rates on its lane, showing
 * the answer in a dialog. Text comes either from a shipment passed in or from the `shipment`
 * property, which must be assigned before any of the current-* members are read. The two request
 * methods share one `subscription`, so starting either cancels whatever request is still running,
 * and each ties its subscription to the activity's destruction. Both show a progress dialog first
 * and hide it on each result path, including exceptions thrown while building the request.
 */
package app.shipment.list

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.facility.TruckloadsApi
import app.core.AppContextHolder
import app.tools.RateCheckFragment
import app.requests.AlertSearchRequest
import app.requests.GeoAddress
import app.util.AppDialogs
import app.util.TimeFormatter
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.RateCheckAllRequest
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.util.ValueUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ShipmentRateChecker {
    private val resources = AppContextHolder.getResources()

    /**
     * Latest rate request; each call to requestRates or requestRateCheckAll disposes the old one
     * and replaces it.
     */
    private var subscription : Disposable? = null

    /**
     * Joins equipment text, load size and, when present, weight and length with the ・ separator;
     * e.g. weight 40000 with no length gives "<equipment>・<load size>・40000 <weight unit>".
     */
    fun describeShipment(shipment: Shipment) : String {
        val weight = if(shipment.weight == null) "" else "・${shipment.weight} ${AppContextHolder.getString(R.string.f_weight_unit)}"
        val length = if(shipment.length == null) "" else "・${shipment.length} ${AppContextHolder.getString(R.string.f_length_unit)}"
        return describeEquipment(shipment).toString() + "・" + AppContextHolder.getString(shipment.loadSize.descriptionResId) + weight + length
    }

    /**
     * Lists each equipment, adding its detailed options looked up in equipmentDetailed by
     * serviceKey. "unknown" entries are dropped case-insensitively and the rest are lower-cased;
     * an equipment with no remaining options shows alone.
     */
    private fun describeEquipment(shipment: Shipment) : CharSequence {
        val items : List<String> = shipment.equipment.map {
            val details = shipment.equipmentDetailed?.details?.get(it.serviceKey)?.filter { !it.equals("unknown", true) }
            if(details.isNullOrEmpty()) {
                return@map it.toString()
            } else {
                return@map "${it.toString()} (w/ ${details.joinToString(", ").lowercase()})"
            }
        }
        // long equipment lists collapse into a single label
        if(items.size >= 14) {
            return "Any Trailer"
        } else {
            return items.joinToString(", ")
        }
    }

    /**
     * Chooses the single equipment key sent with rate requests. With zero or one equipment, the
     * only entry is used if isRateCheckEquipment accepts it, else Van. With more, the first entry
     * wins if accepted, then Van, Flatbed and Reefer are tried in that order, with Van as the
     * fallback; e.g. [X, Reefer, Flatbed] with X not accepted yields Flatbed.
     */
    private fun pickServiceKey(shipment: Shipment) : String {
        if(shipment.equipment.isEmpty() || shipment.equipment.size == 1) {
            if (shipment.equipment.isNotEmpty() && shipment.equipment[0].isRateCheckEquipment()) {
                return shipment.equipment[0].serviceKey
            }
            return Equipment.Van.serviceKey
        }
        if(shipment.equipment[0].isRateCheckEquipment()) {
            return shipment.equipment[0].serviceKey
        } else if(shipment.equipment.contains(Equipment.Van)) {
            return Equipment.Van.serviceKey
        } else if(shipment.equipment.contains(Equipment.Flatbed)) {
            return Equipment.Flatbed.serviceKey
        } else if(shipment.equipment.contains(Equipment.Reefer)) {
            return Equipment.Reefer.serviceKey
        } else {
            return Equipment.Van.serviceKey
        }
    }

    /**
     * Must be assigned before any property or method below that reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var shipment: Shipment

    val pickupAddress : CharSequence
        get() = shipment.pickup.address.formattedAddress()

    val dropOffAddress : CharSequence
        get() = shipment.dropOff.address.formattedAddress()

    /**
     * Empty string when either the broker or its company is null.
     */
    val brokerCompany : String
        get() = (if(shipment.broker != null) {
            if (shipment.broker?.company != null) shipment.broker!!.company else ""
        } else {
            ""
        })!!

    /**
     * Same layout as describeShipment, built from the assigned shipment through the label
     * properties below.
     */
    fun describeCurrentShipment() : String {
        val weight = if(shipment.weight == null) "" else "・${weightLabel}"
        val length = if(shipment.length == null) "" else "・${lengthLabel}"
        return describeCurrentEquipment().toString() + "・" + loadSizeLabel + weight + length
    }

    /**
     * Shows the load's age as a value plus short unit, but any age under OneMinuteMillis is shown
     * as 1 with the minutes unit.
     */
    fun getAgeLabel(shipment: Shipment) : CharSequence {
        var value = shipment.ageOfLoad.value
        var unit = shipment.ageOfLoad.unit
        if (shipment.age < TimeFormatter.OneMinuteMillis) {
            value = 1
            unit = ValueUnit.Unit.Minutes
        }
        return "$value${AppContextHolder.getString(unit.shortUnit)}"
    }

    val weightLabel
        get() = "${shipment.weight} ${AppContextHolder.getString(R.string.f_weight_unit)}"

    val lengthLabel
        get() = "${shipment.length} ${AppContextHolder.getString(R.string.f_length_unit)}"

    /**
     * Same rules as describeEquipment, applied to the assigned shipment.
     */
    private fun describeCurrentEquipment(): CharSequence {
        val items : List<String> = shipment.equipment.map {
            val details = shipment.equipmentDetailed?.details?.get(it.serviceKey)?.filter { !it.equals("unknown", true) }
            if(details.isNullOrEmpty()) {
                return@map it.toString()
            } else {
                return@map "${it.toString()} (w/ ${details?.joinToString(", ")?.lowercase()})"
            }
        }
        // long equipment lists collapse into a single label
        if(items.size >= 14) {
            return "Any Trailer"
        } else {
            return items.joinToString(", ")
        }
    }

    val loadSizeLabel : String
        get() = AppContextHolder.getString(shipment.loadSize.descriptionResId)

    /**
     * Same rule as getAgeLabel, applied to the assigned shipment.
     */
    val currentAgeLabel : CharSequence
        get() {
            var value = shipment.ageOfLoad.value
            var unit = shipment.ageOfLoad.unit
            if (shipment.age < TimeFormatter.OneMinuteMillis) {
                value = 1
                unit = ValueUnit.Unit.Minutes
            }
            return "$value${AppContextHolder.getString(unit.shortUnit)}"
        }

    /**
     * Requests a thirty-day rate estimate for the shipment's lane and opens the estimate dialog on
     * response code 200. Other codes show the response message as a toast, and a failed stream
     * shows a generic error.
     */
    fun requestRates(context: FragmentActivity, shipment: Shipment) {
        try {
            AppDialogs.showActivityProgressDialog(context)
            // Coordinates are passed longitude first. A missing location or coordinate throws
            // here, and the catch below hides the dialog and shows the generic error.
            val pickup = GeoAddress(shipment.pickup.location!!.lng!!, shipment.pickup.location!!.lat!!, shipment.pickup.address.formattedAddress())
            val dropoff = GeoAddress(shipment.dropOff.location!!.lng!!, shipment.dropOff.location!!.lat!!, shipment.dropOff.address.formattedAddress())
            val request = AlertSearchRequest(pickServiceKey(shipment),
                    RateCheckFragment.RateInterval.ThirtyDay.serverKey, pickup, dropoff)
            // Disposing the previous request keeps its late response from opening a dialog after
            // this one starts.
            if (subscription != null) {
                subscription!!.dispose()
            }

            // The call runs on the io scheduler and its result is handled on the main thread,
            // where the dialogs and toasts are touched.
            subscription = TruckloadsApi.fetchRequestResult(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if(response.code == 200) {
                            AppDialogs.hideProgressDialog2(context)
                            AppDialogs.showEstPriceRateDialog(context, shipment, estPriceResponse = response)
                        } else {
                            ToastHelper.showToastWithDuration(context, "${response.message}", Toast.LENGTH_SHORT)
                        }
                        AppDialogs.hideProgressDialog2(context)
                    }) {
                        AppDialogs.hideProgressDialog2(context)
                        ToastHelper.showToastWithDuration(context, AppContextHolder.getString(R.string.lft_unknown_exception), Toast.LENGTH_SHORT)
                    }
            // Disposes this request if the activity is destroyed before it finishes.
            disposeOnDestroy(context, subscription)
        } catch (e: Exception) {
            AppDialogs.hideProgressDialog2(context)
            ToastHelper.showToastWithDuration(context, AppContextHolder.getString(R.string.lft_unknown_exception), Toast.LENGTH_SHORT)
            e.printStackTrace()
        }
    }

    /**
     * Registers a one-shot observer: on ON_DESTROY it disposes the given request and removes
     * itself, so each request adds one observer to the activity.
     */
    private fun disposeOnDestroy(context: FragmentActivity, disposable: Disposable?) {
        context.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable?.dispose()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Same flow as requestRates, but calls checkRates with a one-item list holding the key from
     * pickServiceKey and no interval.
     */
    fun requestRateCheckAll(context: FragmentActivity, shipment: Shipment) {
        try {
            AppDialogs.showActivityProgressDialog(context)
            val pickup = GeoAddress(shipment.pickup.location!!.lng!!, shipment.pickup.location!!.lat!!, shipment.pickup.address.formattedAddress())
            val dropoff = GeoAddress(shipment.dropOff.location!!.lng!!, shipment.dropOff.location!!.lat!!, shipment.dropOff.address.formattedAddress())
            val request = RateCheckAllRequest(pickup, dropoff, mutableListOf(pickServiceKey(shipment)))
            if (subscription != null) {
                subscription!!.dispose()
            }

            subscription = TruckloadsApi.checkRates(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        if(response.code == 200) {
                            AppDialogs.showEstPriceRateDialog(context, shipment, response)
                        } else {
                            ToastHelper.showToastWithDuration(context, "${response.message}", Toast.LENGTH_SHORT)
                        }
                        AppDialogs.hideProgressDialog2(context)
                    }) {
                        AppDialogs.hideProgressDialog2(context)
                        ToastHelper.showToastWithDuration(context, AppContextHolder.getString(R.string.lft_unknown_exception), Toast.LENGTH_SHORT)
                    }
            disposeOnDestroy(context, subscription)
        } catch (e: Exception) {
            AppDialogs.hideProgressDialog2(context)
            ToastHelper.showToastWithDuration(context, AppContextHolder.getString(R.string.lft_unknown_exception), Toast.LENGTH_SHORT)
            e.printStackTrace()
        }
    }
}

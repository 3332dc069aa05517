/*
 * Builds a text dialog from three optional inputs: the load, a lane summary and a rate check. Each
 * input that is present adds lines in that order, and a fallback line covers the case where none
 * adds anything. The setters must run before the dialog is created, because the values are held
 * only in fields.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.model.DataResponse
import app.util.formatGroupedFloat
import app.util.formatZeroPadded
import com.dralerex.truckloads.jobs.response.RateCheckAllResponse
import com.dralerex.truckloads.model.shipment.Shipment
import dialogs.BaseDialogFragment

/**
 * A load's estimated price beside the rate check of its lane: the estimate and its rate per mile,
 * then the lane's average rate and revenue, or the rate check's message.
 */
class EstPriceRateDialog : BaseDialogFragment() {
    private var shipment: Shipment? = null
    private var rateCheckResponse: RateCheckAllResponse? = null
    private var dataResponse: DataResponse? = null

    fun setShipment(shipment: Shipment) {
        this.shipment = shipment
    }

    fun setRateCheckResponse(response: RateCheckAllResponse?) {
        rateCheckResponse = response
    }

    fun setDataResponse(response: DataResponse?) {
        dataResponse = response
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val lines = ArrayList<String>()
        shipment?.let { load ->
            val estimate = load.estPrice ?: load.price
            if (estimate != null) {
                lines += "Estimated price: $" + formatGroupedFloat(estimate)
                // The per-mile line needs a positive distance, which also keeps the division away
                // from zero; e.g. 1500 over 600 miles gives 2.5 before formatting.
                if (load.distance > 0f) lines += "Rate per mile: $" + formatZeroPadded(estimate / load.distance)
            }
        }
        dataResponse?.data?.let { summary ->
            summary.avgRate?.let { lines += "Lane average: $" + formatZeroPadded(it) + "/mi" }
            summary.revenue?.let { lines += "Lane revenue: $" + formatGroupedFloat(it) }
            summary.message?.let { lines += it }
        }
        // An empty rate check message is skipped like a missing one.
        rateCheckResponse?.message?.takeIf { it.isNotEmpty() }?.let { lines += it }
        // Reached when no input added a line, including when no setter was called.
        if (lines.isEmpty()) lines += "No estimate for this load yet."
        return AlertDialog.Builder(requireContext())
            .setTitle("Estimated price")
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton("OK", null)
            .create()
    }
}

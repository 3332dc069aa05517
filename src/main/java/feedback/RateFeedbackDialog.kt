/*
 * Builds an AlertDialog from its arguments: a single-choice list of the three statuses,
 * preselected from the stored status, and a text field prefilled with the stored message. Submit
 * hands the chosen status and message to submit. submit sends a ShipmentStatusRequest for the lane
 * when a filter was given, and posts FeedbackEvent in either case. The dialog needs its arguments
 * from newInstance, since requireArguments throws without them.
 */
package feedback

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.requests.ShipmentStatusRequest
import app.tools.RateCheckFragment
import com.dralerex.truckloads.model.filter.Filter
import io.reactivex.disposables.Disposable

/**
 * Asks whether the rate check result was right (accurate, too high, too low) with an optional
 * message, sends the answer for the checked lane and posts a FeedbackEvent.
 */
class RateFeedbackDialog : DialogFragment() {

    /** The answer the user sent: one of the STATUS values and the message. */
    class FeedbackEvent(val status: String, val message: String?)

    private var request: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A null status falls back to "accurate". An unknown one, such as "medium", gets indexOf
        // -1 and is shown as Accurate, but status keeps "medium" until an item is tapped.
        var status = args.getString(ARG_STATUS) ?: STATUSES[0]
        val messageInput = EditText(requireContext()).apply {
            hint = "Tell us more (optional)"
            setText(args.getString(ARG_MESSAGE))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("How was this rate?")
            .setSingleChoiceItems(LABELS, STATUSES.indexOf(status).coerceAtLeast(0)) { _, which -> status = STATUSES[which] }
            .setView(messageInput)
            .setPositiveButton("Submit") { _, _ -> submit(status, messageInput.text.toString().ifBlank { null }) }
            .setNegativeButton("Cancel", null)
            .create()
    }

    private fun submit(status: String, message: String?) {
        val args = requireArguments()
        val filter = args.getParcelable<Filter>(ARG_FILTER)
        val interval = args.getSerializable(ARG_INTERVAL) as RateCheckFragment.RateInterval?
        if (filter != null) {
            // Each missing part of the lane is sent as an empty string: the first equipment's
            // service key, the interval's server key, the pickup address and the drop-off address.
            val feedback = ShipmentStatusRequest(
                filter.equipmentList.firstOrNull()?.serviceKey.orEmpty(),
                interval?.serverKey.orEmpty(),
                filter.getPickupLocation()?.address.orEmpty(),
                filter.cityZipAddress?.address.orEmpty(),
                status,
                message
            )
            request = TruckloadsApi.updateRequest(feedback).subscribe({ }, { it.printStackTrace() })
        }
        // Posted even when no filter was given and nothing was sent.
        EventBus.getInstance().post(FeedbackEvent(status, message))
    }

    companion object {
        private const val ARG_FILTER = "filter"
        private const val ARG_INTERVAL = "interval"
        private const val ARG_STATUS = "status"
        private const val ARG_MESSAGE = "message"
        private val STATUSES = arrayOf("accurate", "high", "low")
        private val LABELS = arrayOf("Accurate", "Too high", "Too low")

        /**
         * Null values are put into the Bundle as they are, and are read back as null.
         */
        fun newInstance(filter: Filter?, interval: RateCheckFragment.RateInterval?, status: String?, message: String?): RateFeedbackDialog {
            return RateFeedbackDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FILTER, filter)
                    putSerializable(ARG_INTERVAL, interval)
                    putString(ARG_STATUS, status)
                    putString(ARG_MESSAGE, message)
                }
            }
        }
    }
}

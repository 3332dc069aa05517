/*
 * Presents a dialog in which the user picks a reason to drop a booking that arrives as a
 * parcelable argument. The dialog then either rejects the booking through BookingManager or opens
 * follow-up options. The reason radio buttons are built when the view is created, and each gets a
 * generated id that is recorded in radioIdToIndex, so the checked-change listener can map a button
 * back to its position. Positions 0 and 1 swap the reason list for an authorization panel or a
 * support panel, and position 2 rejects at once. Network calls are Rx subscriptions held in one
 * CompositeDisposable, which is cleared when the view is destroyed.
 */
package app.booking.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import analytics.AnalyticsHelper
import dialogs.BaseDialogFragment
import app.booking.cache.BookingManager
import app.core.AppContextHolder
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import retrofit2.HttpException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import app.ui.ViewUtils
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.booking.BookItemResponse
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

class BookingActionDialog : BaseDialogFragment() {
    private lateinit var booking: Booking
    private lateinit var selectRadioGroup: RadioGroup

    private val rejectReasons: List<String> by lazy {
        AppContextHolder.getResources().getStringArray(R.array.booking_reject_reasons).toList()
    }

    /**
     * Maps each generated radio button id to its position in rejectReasons. SparseIntArray returns
     * 0 for a key that was never appended, so an unregistered id reads as position 0.
     */
    private val radioIdToIndex = SparseIntArray()

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws at once if the dialog was created without arguments, so it must be built
        // through newInstance.
        booking = arguments!!.get("booking") as Booking
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            // A recreated dialog is closed instead of restored
            dismiss()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.dialog_reject_booking, container, false)

        setupRadioGroup(layout)

        return layout
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    private fun setupRadioGroup(layout: View) {
        selectRadioGroup = layout.findViewById(R.id.select_radio_group)
        populateRadioButtons()
        selectRadioGroup.setOnCheckedChangeListener { _, radioButtonId: Int ->
            onRadioChecked(layout, radioButtonId)
        }
    }

    private fun onRadioChecked(layout: View, radioButtonId: Int) {
        // The position picks the flow: checking the third button looks up index 2 and rejects
        // immediately with "Low rate", while indexes 0 and 1 only reveal a panel.
        when (radioIdToIndex[radioButtonId]) {
            0 -> {
                showAuthorizationOptions(layout, reason = "Not authorized")
            }
            1 -> {
                showSupportOptions(layout, reason = "Don’t know how")
            }
            2 -> {
                rejectBooking(layout, "Low rate")
            }
        }
    }

    private fun showSupportOptions(layout: View, reason: String) {
        // Hides the reason list and shows the support panel, and sets fresh click listeners on it
        // each time it is shown.
        layout.findViewById<View>(R.id.reject_options_container).visibility = View.GONE
        layout.findViewById<View>(R.id.support_options_container).visibility = View.VISIBLE

        layout.findViewById<View>(R.id.button_visit_help_page).setOnClickListener {
            openHelpPage(it)
        }
        layout.findViewById<View>(R.id.button_yes).setOnClickListener {
            rejectBooking(layout, reason)
        }
    }

    private fun openHelpPage(view: View) {
        val intent = Intent(activity, BaseWebViewActivity::class.java)
        val url = BookingManager.getSupportUrl()
        intent.putExtra("URL_H5", url)
        startActivity(intent)

        AnalyticsHelper.trackBookingHowTo("cancel")

        // Dismissing right after startActivity closes the dialog while the web page opens, and the
        // booking is not rejected on this path.
        dismiss()
    }

    private fun showAuthorizationOptions(layout: View, reason: String) {
        layout.findViewById<View>(R.id.reject_options_container).visibility = View.GONE
        layout.findViewById<View>(R.id.auth_options_container).visibility = View.VISIBLE

        // The confirm button fetches and shares the shipment, and the no button rejects with the
        // reason passed in.
        val button = layout.findViewById<View>(R.id.buttons_confirm_booking)
        button.setOnClickListener {
            shareShipment(button, it)
        }
        layout.findViewById<View>(R.id.button_no).setOnClickListener {
            rejectBooking(layout, reason)
        }
    }

    private fun shareShipment(button: View, view: View) {
        // The button is disabled on subscribe and re-enabled only on error, because a successful
        // emission dismisses the dialog.
        disposables.add(TruckloadsApi.getShipment(shipmentId = booking.shipmentId, origin = booking.origin, "book")
            .doOnSubscribe { button.isEnabled = false }
            .doOnNext { shipment: Shipment ->
                ShipmentStateRepository.showCallDialog(activity!!, shipment, "booking card")
                dismiss()
            }
            .subscribeBy(onError = { error: Throwable ->
                if (error is HttpException && error.code() == 404) {
                    ToastHelper.showToastText(context!!, "This load was deleted")
                } else {
                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
                }
                button.isEnabled = true
            }))
    }

    private fun rejectBooking(layout: View, reason: String) {
        // On subscribe, every action button and radio button is disabled, so no second request
        // starts while one is pending. Both failure paths enable them again.
        disposables.add(BookingManager.rejectBooking(booking, reason)
            .doOnSubscribe { setButtonsEnabled(layout, false) }
            .subscribeBy(
                onError = { error: Throwable ->
                    ToastHelper.showToastText(
                        context!!,
                        ErrorMessages.messageFor(
                            error
                        )
                    )
                    setButtonsEnabled(layout, true)
                },
                onNext = { data: BookItemResponse ->
                    if (data.code == 200) {
                        showAcceptedMessage()
                        dismiss()
                        AnalyticsHelper.trackCancelBookShipment(reason)
                    } else {
                        ToastHelper.showToastText(context!!, data.message ?: "")
                        setButtonsEnabled(layout, true)
                    }
                }
            ))
    }

    private fun showAcceptedMessage() {
        (activity as TLTabActivity).showSnackbar(R.string.loads_booked)
    }

    private fun setButtonsEnabled(view: View, enabled: Boolean) {
        // Buttons from both follow-up panels are looked up whichever panel is visible, so the
        // layout must contain all four ids.
        view.findViewById<View>(R.id.button_yes).isEnabled = enabled
        view.findViewById<View>(R.id.button_visit_help_page).isEnabled = enabled
        view.findViewById<View>(R.id.button_no).isEnabled = enabled
        view.findViewById<View>(R.id.buttons_confirm_booking).isEnabled = enabled
        setRadioGroupEnabled(selectRadioGroup, enabled)
    }

    private fun setRadioGroupEnabled(group: RadioGroup, enabled: Boolean) {
        for (i in 0 until group.childCount) {
            group.getChildAt(i).isEnabled = enabled
        }
    }

    private fun populateRadioButtons() {
        val inflater = LayoutInflater.from(context)
        rejectReasons.forEachIndexed { i: Int, reason: String ->
            val radioButton = inflater.inflate(
                R.layout.radio_button_booking_reason,
                selectRadioGroup,
                false
            ) as RadioButton

            radioButton.apply {
                text = " $reason"
                // A fresh id per button keeps ids unique within the group, which radioIdToIndex
                // relies on.
                id = ViewUtils.nextViewId()
            }
            radioIdToIndex.append(radioButton.id, i)
            selectRadioGroup.addView(radioButton)
        }
    }

    companion object {
        /**
         * Parcels the booking under the "booking" key that onCreate reads back.
         */
        fun newInstance(booking: Booking): BookingActionDialog {
            val args = Bundle()
            args.putParcelable("booking", booking)
            return BookingActionDialog().apply {
                arguments = args
            }
        }
    }
}

/*
 * Shows a booking card dialog for one shipment and runs the actions that its buttons encode.
 * newInstance packs the shipment, the first DialogInfo and two source tags into arguments.
 * onViewCreated reads them back, and bindDialogInfo fills the title, HTML content, icon and up to
 * two buttons. Each button's action string is parsed as a URI and handled by scheme in
 * handleButtonAction. The "book" scheme runs bookShipment, whose RxJava chain books through
 * BookingManager and may fetch a batch-bid list, then opens a batch dialog, rebinds this same
 * dialog, opens a web page or shows a toast.
 */
package app.booking.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ListItemBinding2
import app.board.ShipmentBoardFragment
import app.booking.cache.BookingManager
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.profile2.ProfileInputFragment2
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import analytics.AnalyticsHelper
import com.bumptech.glide.Glide
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.booking.DialogInfo
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import dialogs.BaseDialogFragment
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BookingDialogFragment : BaseDialogFragment() {

    /**
     * Holds the booking subscription, assigned on each bookShipment call; onDestroyView disposes
     * whatever it holds at that point.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned in onViewCreated from arguments, so any method that reads it earlier throws.
     */
    private lateinit var shipment: Shipment
    private lateinit var viewBinding: ListItemBinding2

    /**
     * Both defaults apply when the arguments lack the key; source goes to the profile page, while
     * bigDataSource goes to booking and analytics.
     */
    private var source = ""
    private var bigDataSource = "unknown"

    companion object {
        fun newInstance(
            shipment: Shipment,
            info: DialogInfo,
            source: String,
            bigDataSource: String
        ) = BookingDialogFragment().apply {
            // These keys must match the ones onViewCreated reads back.
            arguments = Bundle().apply {
                putParcelable("shipment", shipment)
                putParcelable("dialog_message", info)
                putString("source", source)
                putString("big_data_source", bigDataSource)
            }
        }
    }

    /**
     * Hides the progress dialog on the parent fragment; does nothing when this dialog has no
     * parent fragment.
     */
    private fun dismissParentFragment() {
        parentFragment?.let { AppDialogs.hideProgressDialog3(it) }
    }

    /**
     * Shows a progress dialog on the parent fragment while a booking request runs.
     */
    private fun dismissParentFragmentAnimated() {
        parentFragment?.let { AppDialogs.showProgressDialog(it) }
    }

    /**
     * The button stays disabled from the tap until either the success or the error callback
     * re-enables it, which blocks repeated booking taps. Both callbacks also hide the progress
     * dialog and send an analytics event.
     */
    private fun bookShipment(button: View, suggestId: String?) {
        dismissParentFragmentAnimated()
        button.isEnabled = false
        disposable =
                BookingManager.bookShipment(shipment, bigDataSource, suggestId)
                        .flatMap {
                            // A second request fetches similar shipments only when the booking
                            // response asks for a batch list. If it fails, onErrorReturn swaps in
                            // a null list, so the booking result still reaches the subscriber.
                            if (it.data?.extInfo?.showBatchList == true) {
                                TruckloadsApi.getBatchBidList(
                                    buildSimilarBidRequest()
                                )
                                    .map { listResponse: ShipmentListResponse? -> Pair(it, listResponse) }
                                    .onErrorReturn { _ -> Pair<BookingResponse, ShipmentListResponse?>(it, null) }
                            } else {
                                // Pairing with null keeps the subscriber's input the same shape on
                                // every path.
                                Observable.just(Pair<BookingResponse, ShipmentListResponse?>(it, null))
                            }
                        }
                        .subscribe({ (bookingResponse, batchInfo) ->
                            dismissParentFragment()
                            button.isEnabled = true
                            // bigData is the analytics label: the server message, or empty,
                            // replaced by "Successfully booked" when operateSuccess is true.
                            var bigData = bookingResponse.message ?: ""
                            if (bookingResponse.code == 200) {
                                if (bookingResponse.data?.extInfo?.operateSuccess == true) {
                                    bigData = "Successfully booked"
                                }
                                // A non-empty batch list wins over the DIALOG and H5 types. For
                                // example, if showBatchList is true but the list fetch failed, the
                                // list is empty and the type checks below decide instead. A code
                                // of 200 that matches none of these branches leaves the dialog
                                // open and unchanged.
                                val batchShipmentList = ArrayList<Shipment>()
                                batchInfo?.data?.let {
                                    batchShipmentList.addAll(it)
                                }
                                if (bookingResponse.data?.extInfo?.showBatchList == true
                                    && batchShipmentList.isNotEmpty()) {
                                    // The batch dialog gets status 2 after a successful booking
                                    // and 3 otherwise.
                                    val status = if (bookingResponse.data?.extInfo?.operateSuccess == true) 2 else 3
                                    // Takes the suggest id from the first batch shipment; the list
                                    // is known to be non-empty here.
                                    val suggestId: String? = batchShipmentList.getOrNull(0)?.suggestId
                                    val contentBatchbid = bookingResponse.data?.dialogInfo?.contentBatchBid ?: ""
                                    AppDialogs.showBatchBidDialog(parentFragmentManager, batchShipmentList, 0f, status, "book",
                                        bigDataSource, suggestId, contentBatchbid)
                                    dismissAllowingStateLoss()

                                } else  if (bookingResponse.data?.type == "DIALOG") {
                                    // Rebinds this same dialog with the new DialogInfo instead of
                                    // dismissing it. This requires data and dialogInfo to be
                                    // non-null, or the !! throws.
                                    bindDialogInfo(bookingResponse.data!!.dialogInfo!!)
                                } else if (bookingResponse.data?.type == "H5") {
                                    // Opens the response's URL in the in-app web view, then closes
                                    // this dialog.
                                    Intent(requireContext(), BaseWebViewActivity::class.java).apply {
                                        putExtra(
                                            "URL_H5",
                                            bookingResponse.data?.dialogInfo?.url
                                        )
                                        startActivity(this)
                                    }
                                    dismissAllowingStateLoss()
                                }
                            } else {
                                // For a code other than 200, the server message is shown as a
                                // toast and the dialog stays open.
                                ToastHelper.showToastText(
                                    context!!,
                                    bookingResponse.message ?: ""
                                )
                            }
                            // Runs for every response, whatever its code or branch.
                            AnalyticsHelper.trackBookShipment(
                                shipment,
                                bigData,
                                bigDataSource,
                                shipment.displayType,
                                null,
                                null
                            )
                        }, {
                    // Error path for a failure in either request; the toast text comes from
                    // ErrorMessages.
                    dismissParentFragment()
                    button.isEnabled = true
                    ToastHelper.showToastText(
                        context!!,
                        ErrorMessages.messageFor(it)
                    )
                    AnalyticsHelper.trackBookShipment(
                        shipment, "Failed-network error", bigDataSource,
                        shipment.displayType,
                        null,
                        null
                    )
                })
    }

    /**
     * A null action parses as an empty string with no scheme, so it falls to the else branch.
     * Every branch but "book" dismisses the dialog; "book" keeps it open so the booking result can
     * rebind it.
     */
    private fun handleButtonAction(button: View, action: String?) {
        val uri = Uri.parse(action ?: "")
        when (uri.scheme) {
            "book" -> {
                val suggestIds = action?.substring("book://".length)
                bookShipment(button, suggestIds)
            }

            "call" -> {
                ShipmentStateRepository.showCallDialog(activity!!, shipment, "booking card")
                dismissAllowingStateLoss()
            }

            "page" -> {
                // Only the "profile" host opens a page, but every "page" action closes the dialog.
                if (uri.host == "profile") {
                    openProfilePage(uri)
                }
                dismissAllowingStateLoss()
            }

            "close" -> {
                dismissAllowingStateLoss()
            }

            "backhaul" -> {
                openBackhaulSearch()
                dismissAllowingStateLoss()
            }

            "inner_http", "inner_https" -> {
                // drop the "inner_" prefix to get the web address
                val link = action?.substring(6)
                Intent(context, BaseWebViewActivity::class.java).apply {
                    putExtra("URL_H5", link)
                    startActivity(this)
                }
                dismissAllowingStateLoss()
            }

            else -> {
                // Any other scheme is handed to the system as ACTION_VIEW. An exception, such as
                // no app being able to handle it, is logged, and the dialog is dismissed anyway.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    AppLogger.logThrowable(e)
                }
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Builds the batch-list query from the current shipment. The user id becomes 0 when the
     * session has none, and a missing coordinate becomes 0.0.
     */
    private fun buildSimilarBidRequest(): SimilarBidRequest {
        val userId = UserSession.getUserId() ?: 0L
        val shipmentIds = listOf(shipment.id)
        val equipments = shipment.equipment.map { it.serviceKey }
        val pickup = SimilarBidRequest.PickupInfo(
            shipment.pickup.dateLocal, SimilarBidRequest.Location(
                shipment.pickup.location?.lat ?: 0.0,
                shipment.pickup.location?.lng ?: 0.0
            )
        )
        val destination = SimilarBidRequest.LocationPoint(
            SimilarBidRequest.Location(
                shipment.dropOff.location?.lat ?: 0.0,
                shipment.dropOff.location?.lng ?: 0.0
            )
        )

        return SimilarBidRequest(userId, shipmentIds, equipments, pickup, destination)
    }

    private fun openBackhaulSearch() {
        val activity = activity
        val filter = AppUtils.buildFilterFromShipment(null, shipment)
        // Widens the filter's upper pickup date by one day, adding 86,400,000 ms.
        filter.pickupCustomDateTo = filter.pickupCustomDateTo + TimeUnit.DAYS.toMillis(1)
        val fragment = ShipmentBoardFragment.newInstance(
            filter = filter,
            isFromBackHaul = true
        )
        // Inside a tab activity the fragment is pushed onto the current tab. Otherwise a container
        // activity starts with only the fragment's arguments, and the fragment instance itself is
        // not used.
        if (activity is TLTabActivity) {
            activity.currentTabFragment.addFragment(fragment)
        } else {
            TabContainerActivity.start(
                requireContext(), ShipmentBoardFragment::class.java, fragment.arguments
            )
        }
    }

    private fun openProfilePage(uri:Uri) {
        val activity = activity
        val field = if (uri.pathSegments.size > 0) uri.pathSegments[0] else ""
        val fragment = ProfileInputFragment2.newInstance(true, source, field)
        if (activity is TLTabActivity) {
            activity.currentTabFragment.addFragment(fragment)
        } else {
            TabContainerActivity.start(
                requireContext(),
                ProfileInputFragment2::class.java,
                fragment.arguments
            )
        }
    }

    /**
     * Each section is hidden when its data is empty, so a rebind with new DialogInfo also clears
     * sections left over from the previous one.
     */
    private fun bindDialogInfo(dialogInfo: DialogInfo) {
        if (dialogInfo.title.isNullOrEmpty().not()) {
            viewBinding.title.text = dialogInfo.title
            viewBinding.title.visibility = View.VISIBLE
        } else {
            viewBinding.title.visibility = View.GONE
        }

        if (dialogInfo.content.isNullOrEmpty().not()) {
            viewBinding.content.text = Html.fromHtml(dialogInfo.content)
            viewBinding.content.visibility = View.VISIBLE
        } else {
            viewBinding.content.visibility = View.GONE
        }

        // Sizes the icon from the width and height in dp; a missing value becomes 0.
        if (dialogInfo.icon?.url.isNullOrEmpty().not()) {
            (viewBinding.icon.layoutParams as ViewGroup.LayoutParams).apply {
                width = ViewUtils.dpToPx(context!!, dialogInfo.icon?.width ?: 0f)
                height = ViewUtils.dpToPx(context!!, dialogInfo.icon?.height ?: 0f)
                viewBinding.icon.layoutParams = this
            }
            Glide.with(this).load(dialogInfo.icon?.url).into(viewBinding.icon)
            viewBinding.icon.visibility = View.VISIBLE
        } else {
            viewBinding.icon.visibility = View.GONE
        }

        // Only the first two btnList entries are shown, on the title2 and label views; any further
        // entries are ignored.
        val firstButton = dialogInfo.btnList?.getOrNull(0)
        if (firstButton != null) {
            viewBinding.title2.visibility = View.VISIBLE
            viewBinding.title2.text = firstButton.label
            viewBinding.title2.setOnClickListener {
                handleButtonAction(it, firstButton.action)
            }
        } else {
            viewBinding.title2.visibility = View.GONE
        }

        val secondButton = dialogInfo.btnList?.getOrNull(1)
        if (secondButton != null) {
            viewBinding.label.visibility = View.VISIBLE
            viewBinding.label.text = secondButton.label
            viewBinding.label.setOnClickListener { handleButtonAction(it, secondButton.action) }
        } else {
            viewBinding.label.visibility = View.GONE
        }
    }

    /**
     * The binding is stored here before onViewCreated and bindDialogInfo read it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ListItemBinding2.inflate(inflater, container, false).run {
        viewBinding = this
        root
    }

    /**
     * Disposing stops a pending booking response from touching views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shipment and dialog_message arguments are required; if either is missing, the !!
        // throws.
        shipment = arguments?.getParcelable<Shipment>("shipment")!!
        val dialogInfo = arguments?.getParcelable<DialogInfo>("dialog_message")!!
        source = arguments?.getString("source") ?: ""
        bigDataSource = arguments?.getString("big_data_source") ?: "unknown"

        // icon2 acts as a close control.
        viewBinding.icon2.setOnClickListener {
            dismissAllowingStateLoss()
        }

        bindDialogInfo(dialogInfo)

        // Sets a fixed 290 dp width, centred, with a transparent window background; taps outside
        // the dialog do not close it.
        dialog?.window?.apply {
            setLayout(ViewUtils.dpToPx(context!!, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog?.setCanceledOnTouchOutside(false)
    }
}

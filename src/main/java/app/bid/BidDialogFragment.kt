/*
 * Shows a bid-entry dialog that keeps the typed price in the form "$ " plus grouped digits, and
 * posts the bid when the submit view is tapped. onViewCreated reads the arguments from
 * newInstance, fills the field and wires the listeners. submitBid chains
 * BidOfferManager.requestBid with an optional similar-loads lookup, then handles the result on the
 * main thread, hands successful responses to the parent fragment and dismisses. The disposable
 * field holds the running request and decides whether text edits may re-enable submit, and
 * onDismiss uses turnOff to report how the dialog ended.
 */
package app.bid

import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import app.binding.EditFormBinding3
import app.eventbus.EventBus
import io.reactivex.Observable
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.bidding.offer.BidOfferManager
import app.resources.ResourceProvider
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import app.util.formatIntegerGrouped
import app.util.formatLongGrouped
import app.util.removeNonDigits
import io.reactivex.disposables.Disposable

class BidDialogFragment: BaseDialogFragment() {

    /**
     * -1 means no earlier bid; any value of 0 or more prefills the field and makes the submission
     * a rebid.
     */
    private var bidPrice = 0L
    /**
     * Digits parsed from the field at the moment of submitting (0 if none), reported by onDismiss.
     */
    private var submittedPrice = 0L
    /**
     * While this is non-null and not yet disposed, text edits leave the submit button's enabled
     * state alone; onDestroyView disposes it.
     */
    private var disposable: Disposable? = null
    /**
     * Set to false as soon as a response arrives, whatever its code; an error leaves it true, so
     * onDismiss then reports "turn off".
     */
    private var turnOff = true
    private var triHaulNumber:String ?= null
    private var triHaulId:String ?= null

    private lateinit var viewBinding:EditFormBinding3
    private lateinit var shipment:Shipment

    //region Factory

    companion object Factory {

        /**
         * A null bidPrice is stored as -1 so onViewCreated can tell a first bid from a rebid; the
         * dialog must be built here because onViewCreated requires the "shipment" argument.
         */
        fun newInstance(shipment: Shipment, bidPrice: Long?, source: String?, bigDataSource: String,
                        nextNode: String?, trihaulNum:String ?, trihaulId:String ?): BidDialogFragment {
            val args = Bundle()
            args.putParcelable("shipment", shipment)
            args.putLong("bid_price", bidPrice ?: -1L)
            args.putString("source",source)
            args.putString("next_node", nextNode)
            args.putString("tri_haul_number", trihaulNum)
            args.putString("tri_haul_id", trihaulId)
            //添加用于大数据埋点页面来源的参数
            args.putString("big_data_source", bigDataSource)
            return BidDialogFragment().apply { arguments = args }
        }
    }

    //endregion


    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = EditFormBinding3.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if(turnOff) {
            AnalyticsTracker2.getInstance().trackBidPricePopupAction("turn off","","A")
        }else{
            AnalyticsTracker2.getInstance().trackBidPricePopupAction("submit bid",submittedPrice.toString(),"A")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker2.getInstance().trackBidPricePopupPageview("A")
        dialog?.setCanceledOnTouchOutside(true)
        shipment = arguments?.getParcelable("shipment")!!
        bidPrice = arguments?.getLong("bid_price",-1L) ?: -1L
        triHaulNumber = arguments?.getString("tri_haul_number")
        triHaulId = arguments?.getString("tri_haul_id")
        val source = arguments?.getString("source") ?: "others"
        val nextNode = arguments?.getString("next_node")
        val bigDataSource = arguments?.getString("big_data_source") ?: "unknown_bid"

        // Shows the shipment's listed price grouped; with no price the label reads just "$ ".
        val label = shipment.price?.let { formatIntegerGrouped(it) } ?: ""

        viewBinding.etLabelValue.text = "$ $label"

        viewBinding.etEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            // Every edit is normalized: non-digits are stripped, and the rest is grouped and
            // prefixed, so the field holds either "" or "$ " plus grouped digits. Text with no
            // digits, or more digits than a Long can hold, clears the field.
            override fun afterTextChanged(s: Editable) {
                val typed = s.toString()
                val filtered = typed.removeNonDigits().toLongOrNull()?.let { formatLongGrouped(it) }
                val adjusted = filtered?.let { "$ $it" } ?: ""

                // replace re-enters this watcher; on that second pass the text already matches, so
                // this branch is skipped and the styling below runs once, for the final text.
                if (typed != adjusted) {
                    s.replace(0, s.length, adjusted)
                    return
                }

                // 更新前缀的样式
                updateBidPriceStyle()

                // 使能当前没有client操作时
                if (disposable?.isDisposed != false) {
                    updateSubmitEnabled()
                }
            }
        })

        //如果提供了报价，显示出来
        if(bidPrice >= 0) {
            // setText goes through the watcher, so the raw number gets its "$ " prefix and
            // grouping.
            viewBinding.etEdit.setText(bidPrice.toString())
        }
        // 设置初始化的前缀样式
        updateBidPriceStyle()
        // Sets the initial state of the submit button (disabled when nothing was prefilled).
        updateSubmitEnabled()

        viewBinding.tvUnit.setOnClickListener {
            val editText = viewBinding.etEdit.text.toString()
            // Strips the prefix and grouping; an empty field yields 0.
            submittedPrice = editText.removeNonDigits().toLongOrNull() ?: 0L

            //*****接口请求逻辑*****
            submitBid(bidPrice, submittedPrice, source, bigDataSource, nextNode)
        }

        viewBinding.etEdit.requestFocus()
        // Pans the window and forces the keyboard open, so the focused price field stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
    //endregion

    //region POST

    private fun submitBid(bidPrice: Long, submittedPrice: Long, source: String,bigDataSource: String, nextNode: String?) {

        // The parent shows the spinner, and submit is disabled until a callback calls
        // updateSubmitEnabled, which blocks double submits.
        showParentProgress()
        viewBinding.tvUnit.isEnabled = false

        // Rebid is decided by the price passed in, not by the typed one.
        val isRebid = bidPrice >= 0

        val biddingEmail = viewBinding.tvUnitValue.text.toString()

        // 请求client
        val single = BidOfferManager.requestBid(shipment,
            submittedPrice,
            isRebid,
            biddingEmail,
            nextNode,
            bigDataSource)
            // 需要时再请求相关贷款
            .switchMap { single ->

                val shouldExpose = single.data?.extInfo?.showBatchList ?: false

                // Similar loads are fetched only for a first bid that the server flags;
                // onErrorReturn turns a failed lookup into a null list so the bid result still
                // arrives.
                if (shouldExpose && !isRebid) {

                    // 返回投标响应和相关贷款, 相关贷款请求失败时为null
                    TruckloadsApi.getBatchBidList(buildSimilarBidRequest())
                        .map<Pair<BookingResponse, ShipmentListResponse?>> { single to it }
                        .onErrorReturn { single to null }
                } else {

                    // 只返回投标响应, 相关贷款为null
                    Observable.just(single to null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
        // The result is a pair of the bid response and the similar-loads response (possibly null).
        disposable = single.subscribe({
            val response = it.first
            val batchList = it.second
            updateSubmitEnabled()
            notifyParentRefresh()

            turnOff = false
            var state = response.message ?: ""
            val similars = ArrayList<Shipment>()
            // A 200 response is handed on and closes the dialog even when operateSuccess is false;
            // the tracked state then stays the server message.
            if (response.code == 200) {

                // response.data.extInfo?.operateSuccess 的值决定是否报价成功
                val operateSuccess = response.data?.extInfo?.operateSuccess == true
                if (operateSuccess) {

                    // Tells listeners the shipment's bid count grew by one, computed locally from
                    // the shipment passed in.
                    EventBus.post(
                        BidHistoryFragment.BidCountEvent(shipment.id, shipment.bidCount + 1L))
                    state = "success"
                }

                // 相关贷款列表
                batchList?.data?.let(similars::addAll)

                // The answer is shown from the page that opened this dialog: a dialog the server asks
                // for next (another price) would otherwise go into this dialog's own fragment
                // manager and be dismissed with it below.
                BidOfferManager.handleBidResponse(response, similars, requireParentFragment(), shipment, bigDataSource,bidPrice)
                ViewUtils.hideKeyboard(dialog?.currentFocus)
                // This allows for state loss because the response can arrive after the host has
                // saved its state.
                dismissAllowingStateLoss()
            } else {

                // Any other code keeps the dialog open so the user can retry.
                ToastHelper.showToastText(requireContext(), response.message ?: getString(R.string.list_progress_error))
            }

            AnalyticsHelper.trackBidShipment(
                shipment, state, isRebid, source,bigDataSource,shipment.origin,shipment.displayType, triHaulNumber, triHaulId)
        }, {

            updateSubmitEnabled()
            notifyParentRefresh()

            // Network failures also keep the dialog open, and are tracked as "network-error".
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(it))
            AnalyticsHelper.trackBidShipment(
                shipment, "network-error", isRebid, source,bigDataSource,shipment.origin,shipment.displayType, triHaulNumber, triHaulId)
        })
    }

    private fun updateSubmitEnabled() {

        // Because the watcher normalizes the text, a non-empty field always holds at least one
        // digit.
        viewBinding.tvUnit.isEnabled = viewBinding.etEdit.text.length > 0
    }

    private fun buildSimilarBidRequest(): SimilarBidRequest {

        // A missing user id becomes 0, and missing pickup or drop-off coordinates become 0.0
        // latitude and longitude.
        val carrierId = UserSession.getUserId() ?: 0L
        val shipmentIds = listOf(shipment.id)
        val serviceKeys = shipment.equipment.map(Equipment::serviceKey)
        val dateLocal = shipment.pickup.dateLocal
        val lat = shipment.pickup.location?.lat ?: 0.0
        val lng = shipment.pickup.location?.lng ?: 0.0
        val pickup = SimilarBidRequest.PickupInfo(dateLocal, SimilarBidRequest.Location(lat, lng))
        val dropOff = SimilarBidRequest.LocationPoint(SimilarBidRequest.Location(shipment.dropOff.location?.lat ?: 0.0, shipment.dropOff.location?.lng ?: 0.0))
        return SimilarBidRequest(carrierId, shipmentIds, serviceKeys, pickup, dropOff)
    }

    //endregion

    //region Helper

    private fun notifyParentRefresh() {

        // Hides the spinner that showParentProgress started; it does nothing when there is no
        // parent fragment.
        parentFragment?.let { AppDialogs.hideProgressDialog3(it) }
    }

    private fun showParentProgress() {

        parentFragment?.let { AppDialogs.showProgressDialog(it) }
    }

    /**
     * An empty field gets the smaller 16 hint size and font; any price switches to 24 with the
     * value font.
     */
    private fun updateBidPriceStyle() {
        val text = viewBinding.etEdit.text
        val isTextEmpty = text.isEmpty()

        if (isTextEmpty) {
            viewBinding.etEdit.textSize = 16f
            viewBinding.etEdit.typeface = ResourceProvider.getInstance().getTypeface(R.string.font_bid_price_hint)
        } else {
            viewBinding.etEdit.textSize = 24f
            viewBinding.etEdit.typeface = ResourceProvider.getInstance().getTypeface(R.string.font_price_value)
        }
    }

    //endregion
}

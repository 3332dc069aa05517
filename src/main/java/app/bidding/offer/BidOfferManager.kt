/*
 * Drives the bid flow for a load. showBidEntry stores the caller's context in the object's fields,
 * then either shows a signup prompt to a logged-out user or sends a first bid. That bid goes
 * through bidSingleLoad or, for a trihaul, bidFromDialog. Each bid goes through requestBid, which
 * caches a successful bid and posts events, and then handleBidResponse, which picks the next
 * screen from the response. A PAGE answer with a known price is re-sent by sendBidRequest with the
 * server's nextNode. Because this is a singleton, the stored fields persist until the next
 * showBidEntry call.
 */
package app.bidding.offer

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.booking.BookingMapper
import app.booking.cache.BookingCache
import app.booking.cache.BookingManager
import app.bid.BidDialogFragment
import app.bid.BidDialogFragment2
import app.bid.LoginPromptDialog
import app.booking.dialog.BookingDialogFragment
import app.dialogs.OfferResponseDialog
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.guide.GuideDialog
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppUtils
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import app.util.formatRoundedHalfUp
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import com.dralerex.truckloads.view.splash.ForceUpdateActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.core.AppContextHolder
import app.eventbus.EventBus

object BidOfferManager {


    /**
     * Entry source set by showBidEntry. trackOffer reports the location as load_detail only when
     * this equals that value exactly, so the empty default counts as load_list.
     */
    private var source: String = ""
    /**
     * True while the current flow started from batch bidding. sendBidRequest then skips the
     * similar-loads fetch, and the flag is passed on to BidDialogFragment2.
     */
    private var isFromBatchBid: Boolean = false
    /**
     * Intent for a counter offer waiting to be shown. showPendingCounterOfferDialog takes it and
     * sets this back to null, so each stored intent is shown at most once.
     */
    var counterOfferIntent: Intent? = null
    /**
     * trihaulNum and trihaulId are copied from showBidEntry and sent with every trackBidShipment
     * call made by the later callbacks; they also go to both price-entry dialogs.
     */
    private var trihaulNum: String? = null
    private var trihaulId: String? = null
    /**
     * Copied from showBidEntry and used only in the trackBidShipment calls.
     */
    private var displayType: String? = null

    /**
     * Holds the first nextNode of a trihaul flow while the first leg is requested. While it is
     * non-empty, handleBidResponse skips the re-request and goes straight to the offer dialog.
     * showBidEntry clears it when a new trihaul flow starts.
     */
    private var pendingNextNode: String? = null
    /**
     * The trihaul stored by showBidEntry at the start of a trihaul flow. handleBidResponse reads
     * its stored state and its first leg's state, and shows BidOfferFragment for it, even when the
     * response came from the leg's own request.
     */
    private var triHaulShipment: Shipment? = null
    /**
     * Starts true and is set false when the trihaul itself is already accepted or booked. After
     * that, the first-leg pre-request in handleBidResponse is skipped. showBidEntry sets it back
     * to true at the start of each trihaul flow.
     */
    private var checkTriHaulState = true


    /**
     * Builds the similar-loads query from one shipment: only its own id, the service keys of its
     * equipment, its pickup date, and the pickup and drop-off coordinates. A missing user id
     * becomes 0, and a missing location becomes 0.0 for both latitude and longitude.
     */
    private fun createSimilarBidRequest(shipment: Shipment): SimilarBidRequest {
        return SimilarBidRequest(
            userId = UserSession.getUserId() ?: 0L,
            shipmentIdList = listOf(shipment.id),
            equipment = shipment.equipment.map { it.serviceKey }.toMutableList(),

            pickup = SimilarBidRequest.PickupInfo(
                pickupDate = shipment.pickup.dateLocal,

                location = SimilarBidRequest.Location(
                    lat = shipment.pickup.location?.lat ?: 0.0,
                    lng = shipment.pickup.location?.lng ?: 0.0
                )
            ),

            dropOff = SimilarBidRequest.LocationPoint(
                location = SimilarBidRequest.Location(
                    lat = shipment.dropOff.location?.lat ?: 0.0,
                    lng = shipment.dropOff.location?.lng ?: 0.0
                )
            )

        )
    }

    /**
     * Price per mile shown in the batch dialog. A negative price, such as the -1 default when no
     * price was entered, gives 0. A distance of 0.1 or less also gives 0 instead of a huge or
     * infinite quotient. For example, a price of 1500 over a distance of 600 gives 2.5 before
     * formatRoundedHalfUp rounds it.
     */
    private fun calcPricePerMile(price: Long, shipment: Shipment): Float {
        if (price < 0) return 0f
        val ppm = if (shipment.distance > 0.1f) price / shipment.distance else 0f
        return formatRoundedHalfUp(ppm).toFloat()
    }

    /**
     * Returns the value typed as nullable, so the batch-list branch of switchMap produces the same
     * Pair type as the onErrorReturn and Observable.just branches, which carry null.
     */
    private fun <T> asNullable(value: T): T? = value

    /**
     * Hides the indicator shown by showParentLoading. When the fragment has no parent, nothing was
     * shown and nothing is hidden.
     */
    private fun dismissParentLoading(fragment: Fragment) {
        fragment.parentFragment?.let { AppDialogs.hideProgressDialog3(it) }
    }

    /**
     * Reports the result of the offer call-to-action. requestBid calls it with offer_success or
     * offer_failure, and sendBidRequest calls it with the response message. bidSingleLoad and
     * bidFromDialog call it with offer_failure for a non-200 code.
     */
    private fun trackOffer(result: String, hasMessage: Boolean) {
        val location = if (source != "load_detail") "load_list" else "load_detail"
        AnalyticsTracker2.getInstance().trackLoadCtaResult(
            "offer",
            source,
            location,
            result,
            hasMessage
        )
    }

    /**
     * Re-sends a bid carrying the server's nextNode after a PAGE response that included a price.
     * The loading indicator is on the parent fragment, so the callbacks dismiss it there. No
     * isAdded check is made, so toasts use the application context.
     */
    private fun sendBidRequest(
        fragment: Fragment,
        bidPrice: Long,
        price: Long,
        source: String?,
        bigDataSource: String,
        nextNode: String?,
        shipment: Shipment,
    ) {

        showParentLoading(fragment)

        // A bidPrice of 0 or more means a bid already exists, so this is a rebid.
        // handleBidResponse passes -1 when no bid price is known.
        val isRebid = bidPrice >= 0
        // Unlike bidSingleLoad, this sends the real price and the nextNode from the PAGE response.
        // The message is empty, so trackOffer's hasMessage is false.
        val requestBid = requestBid(shipment, price, isRebid, "", nextNode, bigDataSource)


        // Only the latest subscription is kept here; a new call replaces the reference to the
        // previous one.
        disposable = requestBid.switchMap { bidResponse ->
            if (bidResponse.data?.extInfo?.showBatchList == true && !isRebid && !isFromBatchBid) {
                // The similar-loads list is fetched only for a first bid outside batch bidding. If
                // that fetch fails, the error is mapped to a pair with no list, so the bid result
                // still reaches the subscriber with no list.
                TruckloadsApi.getBatchBidList(createSimilarBidRequest(shipment))
                    .map { pair ->
                        Pair(bidResponse, asNullable(pair))
                    }
                    .onErrorReturn {
                        Pair(bidResponse, null)
                    }
            } else {
                Observable.just(Pair(bidResponse, null))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (bidResponse, batchBidResponse) ->

                dismissParentLoading(fragment)
                // Starts as the server message and is replaced by success only when the bid was
                // carried out, so the tracking below reports either success or that message.
                var result: String = bidResponse.message ?: ""

                // Stays empty unless the similar-loads fetch ran and returned data.
                // handleBidResponse then shows the batch dialog only if the list has entries.
                val loadList = ArrayList<Shipment>()
                if (bidResponse.code == 200) {
                    if (bidResponse.data?.extInfo?.operateSuccess == true) {


                        // Posts the shipment's bid count plus one, for example 3 becomes 4. The
                        // shipment object itself is not changed.
                        EventBus.post(
                            BidHistoryFragment.BidCountEvent(
                                shipment.id,
                                shipment.bidCount + 1
                            )
                        )
                        result = "success"
                    }

                    // When the server flags afterBidDot, this dialog is shown in place of
                    // handleBidResponse, so no batch list or next screen follows.
                    if (bidResponse.data?.afterBidDot == true) {

                        AppDialogs.showBidRequestMcDotDialog(fragment.parentFragmentManager)
                    } else {
                        batchBidResponse?.data?.let {
                            loadList.addAll(it)
                        }
                        // The real price is passed here, so a further PAGE answer goes back to
                        // sendBidRequest with its new nextNode.
                        handleBidResponse(
                            bidResponse,
                            loadList,
                            fragment,
                            shipment,
                            bigDataSource,
                            bidPrice,
                            price,
                        )
                    }

                } else {
                    // For a non-200 code only a toast is shown, with the unknown_error text when
                    // the response has no message.
                    ToastHelper.showToastText(
                        AppContextHolder.getContext(),
                        bidResponse.message ?: AppContextHolder.getString(R.string.unknown_error)
                    )
                }
                // Success was already tracked in requestBid, so only non-success results are tracked here.
                // Otherwise a success would be reported twice.
                if (result != "success") {
                    trackOffer(result, false)
                }
                // Tracked for every delivered response, with the result worked out above.
                AnalyticsHelper.trackBidShipment(
                    shipment,
                    result,
                    isRebid,
                    source,
                    bigDataSource,
                    shipment.origin,
                    displayType,
                    trihaulNum,
                    trihaulId
                )
            }, { e ->
                dismissParentLoading(fragment)
                // For a stream error, the toast text comes from ErrorMessages and the result is
                // tracked as network-error.
                ToastHelper.showToastText(
                    AppContextHolder.getContext(),
                    ErrorMessages.messageFor(e)
                )
                AnalyticsHelper.trackBidShipment(
                    shipment,
                    "network-error",
                    isRebid,
                    source,
                    bigDataSource,
                    shipment.origin,
                    displayType,
                    trihaulNum,
                    trihaulId
                )
            })


    }

    /**
     * Sends a first bid for a single load with price 0, an empty message and no nextNode, then
     * lets handleBidResponse pick the screen. The caller's price is carried on so a PAGE answer
     * can re-send it through sendBidRequest. The default of -1 makes handleBidResponse open a
     * price-entry dialog instead.
     */
    private fun bidSingleLoad(
        fragment: Fragment,
        shipment: Shipment,
        shipmentState: ShipmentState?,
        source: String?,
        bigDataSource: String,
        price: Long
    ) {
        AppDialogs.showProgressDialog(fragment)
        // Elvis binds tighter than >=, so this reads as (bidPrice ?: -1) >= 0. A null state or
        // null bidPrice gives false, and a stored bidPrice of 0 gives true. It decides only the
        // similar-loads fetch and the tracking; the request itself is always sent as a first bid.
        val isRebid = shipmentState?.bidPrice ?: -1L >= 0
        val requestBid = requestBid(shipment, 0L, false, "", null, bigDataSource)
        // This subscription is not kept in disposable. Both callbacks check isAdded before
        // touching the fragment.
        requestBid.switchMap { bidResponse ->
            if (bidResponse.data?.extInfo?.showBatchList == true && !isRebid) {
                TruckloadsApi.getBatchBidList(createSimilarBidRequest(shipment))
                    .map { pair ->
                        Pair(bidResponse, asNullable(pair))
                    }
                    .onErrorReturn {
                        Pair(bidResponse, null)
                    }
            } else {
                Observable.just(Pair(bidResponse, null))
            }
        }.subscribe({ (bidResponse, batchBidResponse) ->
            if (!fragment.isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(fragment)
            // Stays the server message, because unlike sendBidRequest nothing here replaces it
            // with success.
            var result: String = bidResponse.message ?: ""

            val loadList = ArrayList<Shipment>()
            if (bidResponse.code == 200) {
                batchBidResponse?.data?.let {
                    loadList.addAll(it)
                }
                handleBidResponse(
                    bidResponse,
                    loadList,
                    fragment,
                    shipment,
                    bigDataSource,
                    shipmentState?.bidPrice,
                    price,
                )


            } else {
                // A non-200 code counts as an offer failure here. A stream error is instead
                // tracked as offer_failure inside requestBid.
                trackOffer("offer_failure", false)
                ToastHelper.showToastText(
                    AppContextHolder.getContext(),
                    bidResponse.message ?: ""
                )
            }
            AnalyticsHelper.trackBidShipment(
                shipment,
                result,
                isRebid,
                source,
                bigDataSource,
                shipment.origin,
                displayType,
                trihaulNum,
                trihaulId
            )
        }, {
            if (!fragment.isAdded) return@subscribe
            AppDialogs.hideProgressDialog3(fragment)
            ToastHelper.showToastText(
                AppContextHolder.getContext(),
                ErrorMessages.messageFor(it)
            )
            AnalyticsHelper.trackBidShipment(
                shipment,
                "network-error",
                isRebid,
                source,
                bigDataSource,
                shipment.origin,
                displayType,
                trihaulNum,
                trihaulId
            )
        })
    }

    /**
     * Trihaul variant. It sends a first bid for the given shipment, which is either the trihaul or
     * its first leg. The answer goes to handleBidResponse with fromTriHaulBidDialog set and the
     * default price of -1, so a PAGE answer takes the trihaul branch. No similar-loads list is
     * fetched, so the batch dialog never opens from here.
     */
    private fun bidFromDialog(
        fragment: Fragment,
        shipment: Shipment,
        bidPrice: Long?,
        bigDataSource: String
    ) {
        AppDialogs.showProgressDialog(fragment)
        // Read as (bidPrice ?: -1) >= 0, the same as in bidSingleLoad, and used only for tracking.
        val isRebid = bidPrice ?: -1L >= 0

        requestBid(
            shipment = shipment,
            price = 0,
            isRebid = false,
            message = "",
            nextNode = null,
            bigDataSource = bigDataSource
        ).subscribe(
            { bidResponse ->
                if (fragment.isAdded) {
                    AppDialogs.hideProgressDialog3(fragment)
                    var result: String = bidResponse.message ?: ""

                    val loadList = ArrayList<Shipment>()
                    if (bidResponse.code == 200) {
                        handleBidResponse(
                            bidResponse,
                            loadList,
                            fragment,
                            shipment,
                            bigDataSource,
                            bidPrice,
                            fromTriHaulBidDialog = true
                        )


                    } else {
                        trackOffer("offer_failure", false)
                        ToastHelper.showToastText(
                            AppContextHolder.getContext(),
                            bidResponse.message ?: ""
                        )
                    }
                    // Tracking uses the source field set by showBidEntry, since this method has no
                    // source parameter.
                    AnalyticsHelper.trackBidShipment(
                        shipment,
                        result,
                        isRebid,
                        source,
                        bigDataSource,
                        shipment.origin,
                        displayType,
                        trihaulNum,
                        trihaulId
                    )
                }
            }
            , { e ->
                if (fragment.isAdded) {
                    AppDialogs.hideProgressDialog3(fragment)
                    ToastHelper.showToastText(
                        AppContextHolder.getContext(),
                        ErrorMessages.messageFor(e)
                    )
                    AnalyticsHelper.trackBidShipment(
                        shipment,
                        "network-error",
                        isRebid,
                        source,
                        bigDataSource,
                        shipment.origin,
                        displayType,
                        trihaulNum,
                        trihaulId
                    )
                }
            }
        )
    }


    /**
     * Shows the progress dialog on the parent fragment. With no parent no indicator appears, and
     * dismissParentLoading likewise does nothing.
     */
    private fun showParentLoading(fragment: Fragment) {

        fragment.parentFragment?.let {
            AppDialogs.showProgressDialog(it)
        }

    }

    /**
     * Picks what the user sees after a 200 bid response. The batch dialog wins when the server
     * asked for the similar-loads list and the list is non-empty. Otherwise data.type chooses a
     * booking dialog (DIALOG), a web page (H5) or, for PAGE, a follow-up: a re-sent bid when a
     * price is known, the trihaul offer fragment in the trihaul flow, or a price-entry dialog. Any
     * other type shows nothing. PAGE dialogs go on the child fragment manager and the others on
     * the parent's.
     */
    fun handleBidResponse(
        bidResponse: BookingResponse,
        loadList: List<Shipment>,
        fragment: Fragment,
        shipment: Shipment,
        bigDataSource: String,
        bidPrice: Long?,
        price: Long = -1L,
        fromTriHaulBidDialog: Boolean = false,
    ) {



        if (bidResponse.data?.extInfo?.showBatchList == true && loadList.size > 0) {
            // The value is 3 when the server reports that the bid did not go through and 1 when it
            // did. The dialog also gets the price per mile and the first list entry's suggestId.
            val bidRes =
                if (!bidResponse.data!!.extInfo!!.operateSuccess) 3 else 1
            AppDialogs.showBatchBidDialog(
                fragment.parentFragmentManager,
                loadList,
                calcPricePerMile(
                    price,
                    shipment
                ),
                bidRes,
                "bid failed",
                bigDataSource,
                loadList.getOrNull(0)?.suggestId
            )

        } else {
            if (bidResponse.data?.type == "DIALOG") {

                // The dialog content comes from dialogInfo, and the booking dialog is opened with
                // the bid label.
                BookingDialogFragment.newInstance(
                    shipment,
                    bidResponse.data!!.dialogInfo!!,
                    "bid",
                    bigDataSource
                ).show(fragment.parentFragmentManager, null)

            } else if (bidResponse.data?.type == "H5") {

                // Opens the web view with dialogInfo.url under the URL_H5 key; a missing url is
                // passed as null.
                val intent =
                    Intent(fragment.requireContext(), BaseWebViewActivity::class.java)
                intent.putExtra(
                    "URL_H5",
                    bidResponse.data?.dialogInfo?.url
                )
                fragment.startActivity(intent)

            } else if (bidResponse.data?.type == "PAGE") {

                val nextNode = bidResponse.data?.extInfo?.nextNode

                // Any price of 0 or more is re-sent with the new nextNode. The default of -1 means
                // no price has been entered yet.
                if (price > -1) {


                    sendBidRequest(
                        fragment,
                        bidPrice ?: -1,
                        price,
                        source,
                        bigDataSource,
                        nextNode,
                        shipment,
                    )
                } else if (fromTriHaulBidDialog) {
                    // Both states are looked up by complexId from the stored trihaul, not from the
                    // shipment passed in, which may be the first leg. A missing trihaul or leg
                    // looks up an empty id.
                    val triHaulState =
                        ShipmentStateRepository.getStateById(triHaulShipment?.complexId ?: "")
                    val singleLoadComplexId =
                        triHaulShipment?.shipmentList?.getOrNull(0)?.complexId ?: ""
                    val singleLoadState =
                        ShipmentStateRepository.getStateById(singleLoadComplexId)
                    // First pass of a trihaul flow. Unless the trihaul was already accepted or
                    // booked, or its first leg is already accepted, the trihaul's nextNode is held
                    // and the first leg is requested too. The leg's response returns here with
                    // pendingNextNode set, so it falls through to the offer fragment.
                    if (checkTriHaulState && singleLoadState?.bidState != "ACCEPTED") {
                        if (pendingNextNode.isNullOrEmpty()) {
                            // Remember this node and request the first leg before showing the offer dialog
                            pendingNextNode = nextNode
                            shipment.shipmentList?.getOrNull(0)?.let {
                                bidFromDialog(
                                    fragment,
                                    it,
                                    bidPrice,
                                    bigDataSource
                                )
                            }
                            // Returns before any dialog; the fragment opens when the first leg's
                            // response arrives. If the shipment has no legs, nothing is requested
                            // and nothing is shown.
                            return
                        }
                    }
                    // There are three cases. If the trihaul is open and its first leg is accepted
                    // or booked, the value 2 is passed with only this response's node. If both are
                    // open, 0 is passed with the held trihaul node and the leg's node. If the
                    // trihaul is accepted or booked, 1 is passed with the held and current nodes.
                    if (triHaulState?.bidState != "ACCEPTED" && triHaulState?.isBooked != true) {
                        if (singleLoadState?.bidState == "ACCEPTED" || singleLoadState?.isBooked == true) {
                            triHaulShipment?.let {
                                BidOfferFragment.create(
                                    it,
                                    source,
                                    bigDataSource,
                                    nextNode,
                                    null,
                                    2,

                                ).show(fragment.childFragmentManager, null)
                            }
                        } else {
                            triHaulShipment?.let {
                                BidOfferFragment.create(
                                    it,
                                    source,
                                    bigDataSource,
                                    pendingNextNode,
                                    nextNode,
                                    0,

                                    ).show(fragment.childFragmentManager, null)
                            }
                        }
                    } else {
                        triHaulShipment?.let {
                            BidOfferFragment.create(
                                it,
                                source,
                                bigDataSource,
                                pendingNextNode,
                                nextNode,
                                1,

                                ).show(fragment.childFragmentManager, null)
                        }
                    }
                } else {
                    // AppUtils.isBidInputEnabled decides which price-entry dialog opens; only
                    // BidDialogFragment2 receives isFromBatchBid.
                    if (AppUtils.isBidInputEnabled()) {
                        BidDialogFragment2.newInstance(
                            shipment,
                            bidPrice,
                            source,
                            bigDataSource,
                            nextNode,
                            isFromBatchBid,
                            trihaulNum,
                            trihaulId
                        ).show(
                            fragment.childFragmentManager,
                            null
                        )
                    } else {
                        BidDialogFragment
                            .newInstance(
                                shipment,
                                bidPrice,
                                source,
                                bigDataSource,
                                nextNode,
                                trihaulNum,
                                trihaulId
                            )
                            .show(
                                fragment.childFragmentManager,
                                null
                            )
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of the user's bids and converts each entry with bidConverter. Page 0 goes
     * to updateBookings with true, and other pages are added with saveBookings. A non-200 code
     * leaves the cache as it is and returns an empty list with hasMore false. The map runs on the
     * io scheduler, so subscribers receive results there.
     */
    fun loadBidList(page: Int): Observable<BidListResult> {

        return TruckloadsApi
            .getBidList(page)
            .observeOn(Schedulers.io())
            .map { response ->
                if (response.code == 200) {

                    val resultList = response.data?.resultList
                        ?.map { bidConverter.fromBid(it) }
                        ?: emptyList()

                    // A missing hasMore is read as no more pages.
                    val hasMore = response.data?.hasMore ?: false

                    if (page == 0) {
                        bidCache.updateBookings(resultList, true)
                    } else {
                        bidCache.saveBookings(resultList)
                    }

                    BidListResult(
                        response.code,
                        response.message,
                        page,
                        hasMore,
                        resultList
                    )
                } else {
                    BidListResult(
                        response.code,
                        response.message,
                        page,
                        false,
                        emptyList()
                    )
                }
            }
    }

    /**
     * Side effects run before subscribers see the response. On success the returned bid is cached.
     * For a rebid, a booking-success event is posted. For a first bid, a list refresh is posted. A
     * stream error tracks offer_failure. Note that sendBidRequest relies on these for success and
     * failure.
     */
    fun requestBid(
        shipment: Shipment,
        price: Long,
        isRebid: Boolean,
        message: String,
        nextNode: String?,
        bigDataSource: String,
    ): Observable<BookingResponse> =
        TruckloadsApi
            .bidOnShipment(shipment.id, price, message, nextNode, shipment.getEventSource(bigDataSource))
            .doOnNext { response ->
                if (response.code == 200) {

                    // Set only when extInfo reports operateSuccess. A 200 response without it
                    // tracks nothing, caches nothing and posts nothing.
                    var isSuccess = false
                    val data = response.data
                    data?.extInfo?.let { info ->
                        if (info.operateSuccess) {
                            isSuccess = true
                            trackOffer("offer_success", message.isNotEmpty())
                            // The bid is cached only when the server sent a bidItem, while success
                            // is tracked either way.
                            info.processVarMap?.bidItem?.let { bids ->
                                val bid = BookingMapper().fromBid(bids)
                                bidCache.saveBookings(listOf(bid))
                                if (isRebid) EventBus.post(BookingManager.BookingSuccessEvent(bid))

                            }
                        }

                    }
                    // A successful first bid posts a refresh for the shipment's complexId, with
                    // reset left false.
                    if (isSuccess && !isRebid) {
                        postBidRefresh(shipmentId = shipment.complexId)
                    }
                }
            }

            .doOnError {
                trackOffer(
                    "offer_failure",
                    message.isNotEmpty()
                )
            }

    /**
     * Shows the stored counter-offer dialog on the top activity. It returns early and keeps the
     * intent for a later call when the top activity is not a FragmentActivity, is the force-update
     * screen, or is the tab activity on its first launch. Past that point the intent is cleared
     * before the tag and login checks, so it is dropped if the dialog is already showing or the
     * user is logged out.
     */
    fun showPendingCounterOfferDialog() {
        val activity = ApplicationHelper.getTopActivity()
        if (activity !is FragmentActivity ||
            activity is ForceUpdateActivity ||
            activity is TLTabActivity && activity.firstLaunch
        ) return

        val intent = counterOfferIntent ?: return
        counterOfferIntent = null
        val dialogTag = "CounterOfferPushDialog"
        // The fixed tag keeps a second copy from being added while one is already showing.
        if (activity.supportFragmentManager.findFragmentByTag(dialogTag) == null && UserSession.isLoggedIn()) {

            val dialog = OfferResponseDialog.create(intent)
            dialog.show(activity.supportFragmentManager, dialogTag)

        }
    }


    /**
     * Shows the login prompt with the shipment and analytics params as arguments. The activity is
     * set as listener only when it implements GuideDialog.GuideListener. The transaction goes on
     * the back stack under the same name as the tag, and DialogFragment.show with a transaction
     * commits it.
     */
    fun showSignupDialog(
        context: FragmentActivity,
        shipment: Shipment,
        params: BookingAnalyticsParams
    ) {
        val dialog = LoginPromptDialog()
        if (context is GuideDialog.GuideListener) {
            dialog.setListener(context as GuideDialog.GuideListener?)
        }
        val args = Bundle()
        args.putParcelable(
            "shipment",
            shipment
        )
        args.putParcelable(
            "booking_analytics_params",
            params
        )
        dialog.arguments = args
        context.supportFragmentManager.beginTransaction()
            .also {
                it.addToBackStack("SignupToBidDialog")
                dialog.show(
                    it,
                    "SignupToBidDialog"
                )
            }
    }


    /**
     * Posts a BiddableEvent for one shipment. reset defaults to false, which is the value
     * requestBid uses.
     */
    fun postBidRefresh(reset: Boolean = false, shipmentId: String) {
        val event = BookingManager.BiddableEvent(true, reset, shipmentId)
        EventBus.post(event)
    }

    /**
     * Sends a bid action and wraps the answer. Only a 200 code with data converts and caches the
     * bid. Otherwise booking is null while code and message are still passed on.
     */
    fun bidAction(action: String): Observable<BookingManager.BookingActionResult> =
        TruckloadsApi
            .sendBidAction(action)
            .map { response ->

                val bid = response.data

                val booking = if (response.code == 200 && bid != null) {

                    val parsed = bidConverter.fromBid(bid)
                    bidCache.saveBookings(listOf(parsed))
                    parsed
                } else {
                    null
                }

                BookingManager.BookingActionResult(
                    response.code,
                    response.message,
                    booking
                )
            }


    /**
     * Result of one loadBidList page. The page number is echoed so callers can tell which page the
     * list belongs to.
     */
    class BidListResult(
        val code: Int,
        val message: String?,
        val page: Int,
        val hasMore: Boolean,
        val resultList: List<Booking>
    )

    /**
     * Holds only the subscription from the latest sendBidRequest.
     */
    private var disposable: Disposable? = null
    /**
     * Shared by requestBid, loadBidList and bidAction, so every cached bid goes to this one
     * instance.
     */
    private val bidCache: BookingCache = BookingCache()
    private val bidConverter = BookingMapper()

    /**
     * Entry point for a bid tap. It first copies the caller's context into the object's fields,
     * which later callbacks and tracking read. It returns true when it handled the tap, either by
     * showing the signup prompt or by sending a bid, and false only when the shipment is not
     * biddable. The price, -1 by default, becomes bidFromDialog's bidPrice in the trihaul flow and
     * bidSingleLoad's price elsewhere.
     */
    fun showBidEntry(
        fragment: Fragment,
        shipment: Shipment,
        shipmentState: ShipmentState?,
        params: BookingAnalyticsParams,
        source: String,
        bigDataSource: String,
        displayType: String?,
        trihaulNum: String? = null,
        trihaulId: String? = null,
        price: Long? = -1,
        fromTriHaulBidDialog: Boolean = false,
        fromBatchBid: Boolean = false
    ): Boolean {
        val activity = fragment.requireActivity()
        this.source = source
        this.isFromBatchBid = fromBatchBid
        this.displayType = displayType
        this.trihaulNum = trihaulNum
        this.trihaulId = trihaulId
        if (canBidWithoutLogin(shipment)) {
            showSignupDialog(activity, shipment, params)
            // Read as (bidPrice ?: -1) >= 0 and tracked with the login result.
            val isRebid = shipmentState?.bidPrice ?: -1L >= 0
            AnalyticsHelper.trackBidShipment(
                shipment,
                "login",
                isRebid,
                source,
                bigDataSource,
                shipment.origin,
                displayType,
                trihaulNum,
                trihaulId,
            )
            return true
        }
        if (isBiddable(shipment)) {

            if (fromTriHaulBidDialog) {
                // Each trihaul flow resets the held node and the state check, so values left from
                // an earlier flow don't skip the first-leg request.
                triHaulShipment = shipment
                pendingNextNode = null
                checkTriHaulState = true
                // When the trihaul itself is already accepted or booked, only its first leg is
                // requested and the pre-request in handleBidResponse is turned off.
                if (shipmentState?.bidState == "ACCEPTED" || shipmentState?.isBooked == true) {
                    checkTriHaulState = false
                    shipment.shipmentList?.getOrNull(0)?.let {
                        bidFromDialog(
                            fragment,
                            it,
                            price,
                            bigDataSource
                        )
                    }
                } else {
                    bidFromDialog(fragment, shipment, price, bigDataSource)
                }
            } else {
                // A null price becomes -1, so handleBidResponse opens a price-entry dialog for a
                // PAGE answer.
                bidSingleLoad(fragment, shipment, shipmentState, source, bigDataSource, price ?: -1)
            }
            return true
        } else return false

    }

    fun isBiddable(shipment: Shipment): Boolean {
        return shipment.biddable
    }

    /**
     * True only for a biddable shipment with a logged-out user. showBidEntry checks this before
     * isBiddable, so the signup prompt takes precedence over bidding.
     */
    fun canBidWithoutLogin(shipment: Shipment): Boolean {
        return isBiddable(shipment) && !UserSession.isLoggedIn()
    }


}

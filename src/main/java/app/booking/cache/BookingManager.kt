/*
 * Runs the book-now flow for a shipment and keeps the local booking cache in step with server
 * replies. handleBookClick stores the click's analytics context in shared fields. It then either
 * sends guest users to sign-up or checks canBookNow and calls startBooking, which chains
 * bookShipment with an optional batch-bid lookup and shows a dialog, web page or toast. canBook is
 * written only by observeCanUse, so that stream must have emitted true before any click passes
 * canBookNow. The list, reject, action and delete calls cache mapped bookings and then move
 * delivery to the main thread.
 */
package app.booking.cache

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import androidx.fragment.app.Fragment
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.bidding.offer.BidOfferManager
import app.booking.BookingMapper
import app.booking.BookingNavigator
import app.booking.dialog.BookingDialogFragment
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.facility.BookingRepository
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppLogger
import app.util.ToastHelper
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.request.SimilarBidRequest
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.booking.BookItemResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import io.reactivex.Observable
import io.reactivex.Flowable

/**
 * A singleton, so one set of context fields serves every caller; each handleBookClick overwrites
 * the values that later trackEvent and analytics calls read.
 */
object BookingManager {

    // Events and results
    class BiddableEvent(val biddable: Boolean, val atOnce: Boolean, val shipmentId: String)
    class ResetEvent
    class BookingSuccessEvent(val booking: Booking)
    /**
     * booking is set only when the action returned code 200 with data; otherwise it is null.
     */
    class BookingActionResult(val code: Int, val message: String?, val booking: Booking?)
    class BookingUpdatedEvent

    // Booking state
    private var disposable: Disposable? = null
    /**
     * Stays false until observeCanUse emits, so canBookNow and shouldShowBook return false before
     * then.
     */
    private var canBook = false
    private var source: String = ""
    private var displayType: String? = null
    private var trihaulNum: String? = null
    private var trihaulId: String? = null
    private var supportUrl = "http://support.example/service/how-to-use-book-now/"
    private var pendingSource = ""

    private val bookingCache = BookingCache()
    private val bookingLauncher = BookingNavigator()

    // Tracks the outcome of a book action
    private fun trackEvent(result: String) {
        // Any source other than "load_detail" maps to "load_list", e.g. "search" gives
        // "load_list", while the raw source is passed too.
        val source = if (this.source == "load_detail") "load_detail" else "load_list"
        AnalyticsTracker2.getInstance().trackLoadCtaResult("book", this.source, source, result, false)
    }

    fun handleBookClick(
        fragment: Fragment, shipment: Shipment, shipmentState: ShipmentState?,
         params: BookingAnalyticsParams, source: String,
        bookingSourceId: String, displayType: String?,
        trihaulNum: String? = null, trihaulId: String? = null
    ): Boolean {
        val activity = fragment.requireActivity()
        this.source = source
        this.displayType = displayType
        this.trihaulNum = trihaulNum
        this.trihaulId = trihaulId

        // The guest check runs before canBookNow, so a guest viewing a book-now load gets the
        // sign-up screen even while canBook is false; true marks the click as handled.
        if (isBookNowOnly(shipment)) {
                // Book in guest mode - login
                bookingLauncher.showSignupToBook(activity, shipment, params)
                trackEvent("book_login")
                AnalyticsHelper.trackBookShipment(shipment, "login",
                    bookingSourceId, displayType, trihaulNum, trihaulId)
            return true
        }

        // Not bookable: returns false with no request, dialog or tracking.
        if (!canBookNow(shipment)) return false

        startBooking(fragment, shipment, params, bookingSourceId)
        return true
    }

    fun isBookNowEnabled(): Boolean {
        return AppPrefs.isBidChanged()
    }

    /**
     * Missing coordinates are sent as 0.0, and a missing user id as 0.
     */
    private fun buildSimilarBidRequest(shipment: Shipment): SimilarBidRequest {
        return SimilarBidRequest(
            UserSession.getUserId() ?: 0,
            listOf(shipment.id),
            shipment.equipment.map { it.serviceKey },
            SimilarBidRequest.PickupInfo(
                shipment.pickup.dateLocal,
                SimilarBidRequest.Location(
                    shipment.pickup.location?.lat ?: 0.0,
                    shipment.pickup.location?.lng ?: 0.0
                )
            ),
            SimilarBidRequest.LocationPoint(
                SimilarBidRequest.Location(
                    shipment.dropOff.location?.lat ?: 0.0,
                    shipment.dropOff.location?.lng ?: 0.0
                )
            )
        )
    }

    private fun startBooking(fragment: Fragment, shipment: Shipment, params: BookingAnalyticsParams, bookingSourceId: String) {
        AppDialogs.showProgressDialog(fragment)
        // bookShipment's doOnNext caches the booking and posts its event before this subscriber
        // sees the reply.
        bookShipment(shipment, bookingSourceId, null)
            .switchMap { bookResp ->
                if (bookResp.data?.extInfo?.showBatchList == true) {
                    // The batch list is fetched only when the server asks for it; an error there
                    // becomes a null second value, so the booking reply is still handled.
                    TruckloadsApi.getBatchBidList(buildSimilarBidRequest(shipment))
                        .map { Pair(bookResp, asNullable(it)) }
                        .onErrorReturn { Pair(bookResp, null) }
                } else {
                    Observable.just(Pair(bookResp, null))
                }
            }
            .subscribe({ pair ->
                val bookResp = pair.first
                val batchResp = pair.second
                // Once the fragment is detached the reply is dropped, including the tracking calls
                // below.
                if (!fragment.isAdded) return@subscribe
                AppDialogs.hideProgressDialog3(fragment)

                val listBatchBid = ArrayList<Shipment>()
                if (bookResp?.code == 200) {
                    batchResp?.data?.let { listBatchBid.addAll(it) }
                    // The batch dialog needs both the flag and a non-empty list; otherwise the
                    // reply's type decides between the dialog and the web page.
                    if (bookResp.data?.extInfo?.showBatchList == true && listBatchBid.isNotEmpty()) {
                        // operateSuccess true gives showType 2; false or null gives 3.
                        val showType = if (bookResp.data?.extInfo?.operateSuccess == true) 2 else 3
                        AppDialogs.showBatchBidDialog(fragment.childFragmentManager, listBatchBid,
                            0f, showType, "book failed", bookingSourceId,
                            listBatchBid.getOrNull(0)?.suggestId,
                            bookResp.data?.dialogInfo?.contentBatchBid ?: ""
                        )
                    } else if (bookResp.data?.type == "DIALOG") {
                        val dialogInfo = bookResp.data?.dialogInfo
                        BookingDialogFragment.newInstance(shipment, dialogInfo!!, "book", bookingSourceId)
                            .show(fragment.childFragmentManager, null)
                    } else if (bookResp.data?.type == "H5") {
                        val intent = Intent(fragment.requireContext(), BaseWebViewActivity::class.java)
                        intent.putExtra("URL_H5", bookResp.data?.dialogInfo?.url)
                        fragment.startActivity(intent)
                    }
                } else {
                    // Any code other than 200 shows the server message, or an empty toast if there
                    // is none.
                    ToastHelper.showToastText(AppContextHolder.getContext(), bookResp.message ?: "")
                }

                // The server message is tracked as the result whichever branch ran above.
                trackEvent(bookResp.message ?: "")
                AnalyticsHelper.trackBookShipment(shipment, bookResp.message ?: "",
                    bookingSourceId, displayType, trihaulNum, trihaulId)
            }, { error ->
                if (!fragment.isAdded) return@subscribe
                AppDialogs.hideProgressDialog3(fragment)
                ToastHelper.showToastText(AppContextHolder.getContext(), ErrorMessages.messageFor(error))
                AnalyticsHelper.trackBookShipment(shipment, "Failed-network error",
                    bookingSourceId, displayType, trihaulNum, trihaulId)
            })
    }

    /**
     * Widens the value to a nullable type so that this branch's Pair type matches the
     * Pair(bookResp, null) built in the other branch of switchMap.
     */
    private fun <T> asNullable(value: T): T? = value

    fun getSupportUrl(): String = supportUrl
    fun isBatchEnabled() = AppPrefs.isBookingChanged()
    fun getCanBook(): Boolean = canBook
    fun shouldShowBook(shipment: Shipment): Boolean {
        // && binds tighter than ||, so this is (canBook && canBookNow) || bookNow == false; a null
        // bookNow makes the right side false.
        return canBook && canBookNow(shipment) || shipment.bookNow == false
    }
    /**
     * Writes the same flag that isBookNowEnabled reads.
     */
    fun setPendingBooking(value: Boolean) = AppPrefs.setBidChanged(value)
    /**
     * Writes the same flag that isBatchEnabled reads.
     */
    fun setBookingSubmitted(value: Boolean) = AppPrefs.setBookingChanged(value)
    fun reset() {}
    fun disposeSubscription() = disposable?.dispose()
    /**
     * The event's biddable is always false, and the argument is passed as atOnce.
     */
    fun postBookingEvent(biddable: Boolean, shipmentId: String) = EventBus.post(BiddableEvent(false, biddable, shipmentId))

    // Booking API
    fun checkCanUse() {
        // Only errors are handled here; canBook is updated by observeCanUse's doOnNext.
        observeCanUse().subscribeBy(onError = { AppLogger.logException(it) })
    }

    fun refreshBookings() {
        // Reset books/bids
        bookingCache.openRealmObservable().subscribe({
            setBookingSubmitted(false)
            setPendingBooking(false)
            EventBus.post(ResetEvent())
        }, { AppLogger.logException(it)} )
    }

    fun observeCanUse(): Flowable<Boolean> {
        // Every emission overwrites canBook, so it follows the latest readiness value.
        return BookingRepository.observeReady().doOnNext { ready ->
            this.canBook = ready
            AppLogger.debug("BookingManager", "canUse: $ready")
        }
    }

    fun fetchBookingStatus(bookingId: String): Observable<CommonResponse> {
        // A 404 is treated like a success, so a booking already gone on the server is also removed
        // locally.
        return BookingRepository.deleteBooking(bookingId)
            .observeOn(Schedulers.io())
            .doOnNext { resp ->
                if (resp.code == 200 || resp.code == 404) {
                    // Remove from cache when deleted or already gone
                    bookingCache.deleteBooking(bookingId)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun canBookNow(shipment: Shipment): Boolean {
        // ?: and != bind tighter than &&, so all three must hold: canBook, bookNow (null counts as
        // false), and a non-null broker.
        return getCanBook() && shipment.bookNow ?: false && shipment.broker != null
    }

    fun isBookNowOnly(shipment: Shipment): Boolean {
        // Book-now load viewed in guest mode
        return ((shipment.bookNow ?: false) && UserSession.isLoggedIn().not())
    }

    fun fetchBookList(page: Int, pageSize: Int = 20): Observable<BidOfferManager.BidListResult> {
        return BookingRepository.getBookingList(page, pageSize)
            .observeOn(Schedulers.io())
            .map { resp ->
                if (resp.code == 200) {
                    val books = resp.data?.items?.map {
                        BookingMapper().fromServerBooking(it)
                    } ?: emptyList()

                    // hasMore is true whenever this page had at least one item: a 20-item page
                    // gives true, and an empty page stops paging.
                    val hasMore: Boolean = books?.size!! > 0
                    if (page == 0) {
                        // First page refreshes the cache
                        bookingCache.updateBookings(books, false)
                    } else {
                        // Later pages go through saveBookings, while page 0 goes through
                        // updateBookings.
                        bookingCache.saveBookings(books)
                    }

                    BidOfferManager.BidListResult(
                        resp.code, resp.message,
                        page, hasMore, books
                    )
                } else {
                    // A failed page caches nothing and returns an empty list with hasMore false.
                    BidOfferManager.BidListResult(
                        resp.code, resp.message, page,
                        false, emptyList()
                    )
                }
            }
    }

    fun rejectBooking(booking: Booking, reason: String): Observable<BookItemResponse> {
        // On 200 with data, the booking is cached and BookingSuccessEvent posted on the io thread,
        // before delivery moves to the main thread.
        return BookingRepository.rejectBooking(booking.id, reason)
            .observeOn(Schedulers.io())
            .doOnNext { resp ->
                if (resp.code == 200) {
                    resp.data?.let {
                        val booking = BookingMapper().fromServerBooking(it)
                        bookingCache.saveBookings(listOf(booking))
                        // Notify listeners
                        EventBus.post(BookingSuccessEvent(booking))
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun performAction(action: String?): Observable<BookingActionResult> {
        return BookingRepository.sendAction(action)
            .observeOn(Schedulers.io())
            .map { resp ->
                val booking = resp.data
                // The mapped booking is cached and returned only for code 200 with data; otherwise
                // the result carries null.
                val cachedBooking = if (resp.code == 200 && booking != null) {
                    val mapped = BookingMapper().fromServerBooking(resp.data!!)
                    bookingCache.saveBookings(listOf(mapped))
                    mapped
                } else null

                BookingActionResult(resp.code, resp.message, cachedBooking)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun bookShipment(shipment: Shipment, sourceId: String, nextNode: String?): Observable<BookingResponse> {
        // Computes the analytics source that createBooking receives, derived from sourceId.
        val source = shipment.getEventSource(sourceId) // big data events
        return BookingRepository.createBooking(shipment.id, shipment.pickup.deadhead, nextNode, shipment.origin ?: "", shipment, source)
            .doOnNext { resp ->
                if (resp.code == 200 && resp.data?.extInfo?.operateSuccess == true) {
                    trackEvent("book_success")
                    resp.data!!.extInfo!!.processVarMap?.bookItem?.let {
                        val booking = BookingMapper().fromServerBooking(it)
                        bookingCache.saveBookings(listOf(booking))
                    }
                    // Posts BiddableEvent(false, false, complexId), keyed by complexId rather than
                    // id.
                    postBookingEvent(false, shipment.complexId)
                }
            }
            .doOnError { trackEvent("book_failure"); AppLogger.logException(it) }
    }
}

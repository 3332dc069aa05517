/*
 * Drives the my-loads list. It loads pages of bids or bookings, picked by the biddable flag fixed
 * at construction, and forwards either results or error messages to MyLoadsView. Page loads hold
 * one subscription, which each new load disposes. Reject requests collect in a CompositeDisposable
 * that clearDisposables ends and resetDisposables replaces. Opening a booking's shipment fetches
 * it by id and origin, then shows the call dialog or an error toast.
 */
package app.booking

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Shipment

import app.bidding.offer.BidOfferManager
import app.booking.cache.BookingManager
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.push.PushReceiver
import app.util.ShipmentStateRepository
import app.util.ToastHelper
import app.util.AppLogger
import analytics.AnalyticsHelper

import app.eventbus.EventBus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import retrofit2.HttpException

import app.rx.subscribeWithHandlers

import io.reactivex.android.schedulers.AndroidSchedulers

import app.bidding.offer.BidOfferManager.BidListResult

class BookingPresenter(
    view: MyLoadsView,
    savedInstanceState: Bundle?,
    biddable: Boolean
) {
  private val view: MyLoadsView
  /**
   * The next page to request, set to one past the last page that loaded with code 200.
   */
  private var page: Int

  /**
   * The in-flight page load, kept outside the composite so that a new load cancels only this one.
   */
  private var disposable: Disposable? = null
  private var disposables: CompositeDisposable
  private val savedInstanceState: Bundle?
  private val biddable: Boolean
  fun openShipmentDetails(activity: FragmentActivity, booking: Booking) {
    // This subscription is not stored, so clearDisposables does not cancel it.
    TruckloadsApi.getShipment(booking.shipmentId, booking.origin, "book")
        .subscribeWithHandlers(
            onError = ShipmentErrorHandler(activity),
            onNext = ShipmentOpener(activity)
        )
  }

  private fun forwardBidsSuccess(result: BidListResult) {
    if (result.code == 200) {
      // For example, a result for page 2 with hasMore false sets page to 3 and reports page 2 to
      // the view as the last page.
      page = result.page + 1
      view.updateBookings(
          result.page,
          !result.hasMore,
          result.resultList
      )
    } else {
      // A non-200 code reaches the view as a load failure carrying the server's message.
      view.onLoadResult(result.page, result.message)
    }
  }

  private fun forwardBidsError(from: Int, e: Throwable) {
    val message: String = ErrorMessages.messageFor(e)
    view.onLoadResult(from, message)
  }

  // Loads from the stored page when fromStart is set, otherwise from page 0.
  private fun loadBids(fromStart: Boolean) {
    // Cancelling the earlier load stops a slower, stale response from reaching the view after a
    // newer one.
    disposable?.dispose()
    val from: Int
    if (fromStart) {
      from = page
    } else {
      from = 0
    }
    val bidListObservable =
        if (biddable) BidOfferManager.loadBidList(from) else BookingManager.fetchBookList(from)
    // Results are moved to the main thread because they update the view.
    disposable = bidListObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
        { result -> forwardBidsSuccess(result) },
        { e ->
          forwardBidsError(
              from,
              e
          )
        }
    )
  }

  fun rejectBooking(booking: Booking) {
    view.showLoadingDialog()
    disposables.add(BookingManager.fetchBookingStatus(booking.id).subscribe(
        { result ->
          view.dismissLoadingDialog()
          // A 404 also counts as success, so a booking the server no longer has is removed from
          // the list.
          if (result.code == 200 || result.code == 404) {
            view.onBookingDeleted(booking)
          } else {
            view.showMessage(result.message)
          }
        },
        { e ->
          view.dismissLoadingDialog()
          val message: String = ErrorMessages.messageFor(e)
          view.showMessage(message)
        }))
  }

  fun openBookingDetails(fragmentActivity: FragmentActivity?, booking: Booking) {
    view.openLoadDetail(booking)
    AnalyticsHelper.trackViewRc(booking)
  }

  fun onSaveState(outState: Bundle) {}
  fun onBiddableChanged(repeated: Boolean) {
    // Notifications for the current mode are cancelled on every call. The stored flag is cleared
    // and BookingUpdatedEvent is posted only when repeated is true.
    PushReceiver.instance.cancelBookingNotifications(biddable)
    if (repeated) {
      if (biddable) {
        BookingManager.setPendingBooking(false)
      } else {
        BookingManager.setBookingSubmitted(false)
      }
      EventBus.post(BookingManager.BookingUpdatedEvent())
    }
  }

  fun refresh() {
    loadBids(true)
  }

  fun loadMore() {
    loadBids(false)
  }

  fun resetDisposables() {
    // Once a CompositeDisposable is disposed, it disposes anything added to it later, so this must
    // run after clearDisposables and before any new reject request.
    disposables = CompositeDisposable()
  }

  fun clearDisposables() {
    disposables.dispose()
  }

  fun getView(): MyLoadsView {
    return view
  }

  private class ShipmentOpener(
      private val activity: FragmentActivity
  ) : (Shipment) -> Unit {
    private fun open(shipment: Shipment) {
      ShipmentStateRepository.showCallDialog(activity, shipment, "booking card")
    }

    override fun invoke(shipment: Shipment) {
      open(shipment)
    }
  }

  private class ShipmentErrorHandler(
      private val activity: FragmentActivity
  ) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
      // Non-HTTP failures and HTTP errors other than 404 are logged and shown with the mapped
      // message. A 404 means the load is gone, so it only shows a toast and is not logged.
      if (throwable !is HttpException) {
        AppLogger.logException(throwable)
        ToastHelper.showToastText(activity, ErrorMessages.messageFor(throwable))
      } else if (throwable.code() == 404) {
        ToastHelper.showToastText(activity, "This load was deleted")
      } else {
        AppLogger.logException(throwable)
        ToastHelper.showToastText(activity, ErrorMessages.messageFor(throwable))
      }
    }
  }

  companion object {}

  init {
    this.view = view
    page = 0
    disposables = CompositeDisposable()
    this.savedInstanceState = savedInstanceState
    this.biddable = biddable
  }
}

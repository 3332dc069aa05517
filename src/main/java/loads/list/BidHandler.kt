package loads.list

import app.session.UserSession
import com.dralerex.truckloads.model.realm.ShipmentState

/**
 * State of a load's bid button and of its book button, read from the stored ShipmentState.
 * The BID_ and SIGN_UP_TO_BID values are bid states, the BOOK_ values book states; NOT_CALLED
 * means the button does not apply.
 */
enum class BidHandler {
    NOT_CALLED,
    BID_NOW,
    BID_PLACED,
    BID_ACCEPTED,
    BID_REJECTED,
    BID_LOSE,
    EXPIRED,
    SIGN_UP_TO_BID,
    BOOK_NOW,
    BOOK_NOW_ONLY,
    BOOK_REQUESTED,
    BOOKED,
    BOOK_REJECTED;

    companion object {
        /**
         * Bid state from the stored bid status. Without a stored bid a guest is asked to sign up;
         * a member may bid when the load is biddable, which the bid history screen always is.
         */
        fun getStateFor(state: ShipmentState?, fromBidHistory: Boolean = false): BidHandler {
            return when (state?.bidState) {
                ShipmentState.BID_SENT -> BID_PLACED
                ShipmentState.BID_ACCEPTED, ShipmentState.BID_AWARDED -> BID_ACCEPTED
                ShipmentState.BID_REJECTED -> BID_REJECTED
                ShipmentState.BID_LOSE -> BID_LOSE
                ShipmentState.BID_EXPIRED -> EXPIRED
                else -> when {
                    !fromBidHistory -> NOT_CALLED
                    UserSession.isLoggedIn() -> BID_NOW
                    else -> SIGN_UP_TO_BID
                }
            }
        }

        /** Bid button state of a load; a guest may bid only where the load allows it. */
        fun loadCallStateFor(state: ShipmentState?, biddable: Boolean, canBidWithoutLogin: Boolean): BidHandler {
            if (!biddable) return NOT_CALLED
            val bidState = getStateFor(state, fromBidHistory = true)
            return if (bidState == SIGN_UP_TO_BID && canBidWithoutLogin) BID_NOW else bidState
        }

        /** Book button state of a load from the stored book status. */
        fun bookCallStateFor(state: ShipmentState?, enabled: Boolean, canBookNow: Boolean, bookNowOnly: Boolean): BidHandler {
            return when (state?.bookState) {
                ShipmentState.BOOK_REQUESTED -> BOOK_REQUESTED
                ShipmentState.BOOK_BOOKED -> BOOKED
                ShipmentState.BOOK_REJECTED -> BOOK_REJECTED
                else -> when {
                    !enabled || !canBookNow -> NOT_CALLED
                    bookNowOnly -> BOOK_NOW_ONLY
                    else -> BOOK_NOW
                }
            }
        }

        /**
         * Which bottom actions a load shows, as four flags read by index: [0] book (with bid),
         * where [1] says book now is enabled and [2] that only the call is offered beside it;
         * [1] the bid button alone, with [2] showing the rate check beside it; [2] the closed-load
         * action; otherwise [3] says whether messaging stays on beside the contact buttons. A booked
         * or requested load shows only the contact buttons, even where it could also be bid on.
         */
        fun resolveActions(bookState: BidHandler?, loadState: BidHandler?): Array<Int> {
            val canBid = loadState == BID_NOW || loadState == BID_PLACED || loadState == SIGN_UP_TO_BID
            val message = if (loadState == BID_LOSE) 0 else 1
            return when {
                bookState == BOOK_NOW || bookState == BOOK_NOW_ONLY ->
                    arrayOf(1, 1, if (bookState == BOOK_NOW_ONLY) 0 else 1, message)
                bookState == BOOKED || bookState == BOOK_REQUESTED -> arrayOf(0, 0, 0, message)
                canBid -> arrayOf(0, 1, if (loadState == BID_PLACED) 0 else 1, message)
                loadState == EXPIRED || loadState == BID_LOSE || loadState == BID_REJECTED ||
                    bookState == BOOK_REJECTED -> arrayOf(0, 0, 1, message)
                else -> arrayOf(0, 0, 0, message)
            }
        }
    }
}

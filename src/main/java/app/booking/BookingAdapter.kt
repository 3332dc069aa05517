package app.booking

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.model.realm.Booking

/**
 * The paged booking list of the booked and offered loads screens: the rows of [BookingsAdapter],
 * a header that shows while the list is empty, and loading of further pages at the list's end.
 */
class BookingAdapter(context: Context) : BookingsAdapter(context) {

    interface BookingAdapterListener {
        fun onItemClick(index: Int, booking: Booking)
        fun onActionClick(index: Int, booking: Booking, id: String?)
        fun onDeleteClick(index: Int, booking: Booking)
        fun onRebidClick(index: Int, booking: Booking)
        fun onBookingClick(index: Int, booking: Booking)
        fun onDetailsClick(index: Int, booking: Booking)
    }

    private var headerView: View? = null

    fun setListener(listener: BookingAdapterListener) {
        setOnBookingClickListener(object : OnBookingClickListener {
            override fun onCancelClick(position: Int, item: Booking) = listener.onDeleteClick(position, item)
            override fun onEditClick(position: Int, item: Booking) = listener.onBookingClick(position, item)
            override fun onAcceptClick(position: Int, item: Booking) = listener.onDetailsClick(position, item)
            override fun onDeclineClick(position: Int, item: Booking) = listener.onDeleteClick(position, item)
            override fun onActionClick(position: Int, item: Booking, action: String?) =
                listener.onActionClick(position, item, action)
            override fun onCardClick(position: Int, item: Booking) = listener.onItemClick(position, item)
        })
    }

    /**
     * Binds the adapter to the list; [onLoadMore] runs when the user reaches the last row.
     */
    fun attachTo(onLoadMore: () -> Unit, recyclerView: RecyclerView) {
        setOnLoadMoreListener({ onLoadMore() }, recyclerView)
    }

    fun addHeader(view: View) {
        headerView = view
        addHeaderView(view)
        updateHeader()
    }

    fun setItems(bookings: List<Booking>) {
        setNewData(bookings.toMutableList())
        updateHeader()
    }

    fun addItems(bookings: List<Booking>) {
        addData(bookings)
        updateHeader()
    }

    fun setNoMoreItems() {
        loadMoreEnd(true)
    }

    fun setHasMore(hasMore: Boolean) {
        if (hasMore) loadMoreComplete() else loadMoreEnd(true)
    }

    fun removeItem(index: Int) {
        remove(index)
        updateHeader()
    }

    // The header says there is no history, so it shows only while the list is empty.
    private fun updateHeader() {
        headerView?.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
    }
}

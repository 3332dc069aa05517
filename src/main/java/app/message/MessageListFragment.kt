/*
 * Shows one category of in-app messages, chosen by the "main type" argument, as a paged list with
 * pull-to-refresh, and sends taps on those messages to booking, bidding, verification, web and Q&A
 * screens. onCreate reads the arguments and builds a SubMessagePresenter for that type.
 * onCreateContentView then picks the matching inner adapter, and results come back through the
 * SubMessageCallback methods, which replace or append the adapter data. Pull-to-refresh, a
 * MessageRefreshEvent and a login PageEvent all go through loadData to presenter.refresh, while
 * scrolling to the end calls presenter.loadMore. Every inner adapter registers R.id.message_delete
 * for long clicks, which open a delete popup that calls the API and removes the row when the call
 * succeeds.
 */
package app.message

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.dralerex.truckloads.R
import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.jobs.response.SubMessage
import com.dralerex.truckloads.jobs.response.SubMessageList
import com.dralerex.truckloads.model.realm.AttachedFile
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.utils.view.CustomTypefaceSpan
import com.dralerex.truckloads.view.custom.CustomFontTextView
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

import analytics.AnalyticsTracker2

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.auth.LoginFragment2

import app.base.BaseFragment

import app.binding.RefreshableListBinding

import app.booking.RateConfirmationFragment

import app.bidding.offer.BidOfferManager

import app.booking.cache.BookingManager

import app.eventbus.EventBus

import extensions.setDebouncedClick
import app.navigation.Navigator

import app.facility.ErrorMessages
import app.facility.TruckloadsApi

import app.facilitymap.QaTabsFragment
import app.facilitymap.QuestionDetailFragment

import app.format.LocationUtils

import app.messages.SubMessageCallback

import app.messages2.SubMessagePresenter

import app.push.PushReceiver

import app.session.UserSession

import app.ui.ViewUtils

import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.PhoneUtils
import app.util.ShipmentStateRepository
import app.util.TimeFormatter
import app.util.ToastHelper
import app.util.formatCompactFloat
import app.util.formatGroupedTwo
import app.util.formatZeroPadded

import io.realm.RealmList

import java.util.Locale

import kotlin.math.max

import io.reactivex.disposables.Disposable

/**
 * The fragment is registered on the EventBus from onCreate to onDestroy, so both onEventMainThread
 * overloads receive events only during that span. The presenter is attached over the same span.
 */
class MessageListFragment : BaseFragment(), SubMessageCallback {

    /**
     * Assigned in onCreateContentView; because it is lateinit, reading it before that throws.
     */
    private lateinit var viewBinding: RefreshableListBinding
    private lateinit var presenter: SubMessagePresenter
    /**
     * Assigned only inside setupView for a recognised type. For a null or unknown type, setupView
     * closes the screen and returns before assigning it.
     */
    private lateinit var subAdapter: BaseQuickAdapter<SubMessage, BaseViewHolder>
    /**
     * Holds only the verification status request. It is disposed before a new request starts and
     * again in onDestroyView.
     */
    private var disposable: Disposable? = null
    private var mainType: String? = null
    /**
     * When true and the user is logged out, updateActionVisibility shows the sign-in prompt inside
     * the empty view.
     */
    private var needAuthentication: Boolean = false
    /**
     * When set, replaces the per-type default toolbar title chosen in setupView.
     */
    private var titleName: String? = null
    private var loaded: Boolean = false

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RefreshableListBinding.inflate(inflater!!, container, false)
        // setupView depends on mainType, which readArguments already set in onCreate; onCreate
        // runs before this method.
        setupView(viewBinding)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Shows the spinner before the first response arrives. Either onSubMessagesLoaded or
        // onSubMessageError turns it off again.
        viewBinding.refreshLayout.isRefreshing = true
        loadData()
    }

    override fun isLoaded(): Boolean = loaded

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Re-checks the sign-in prompt each time the page becomes visible, because the login
            // state may have changed while it was hidden.
            updateActionVisibility()
        }
    }

    /**
     * isAdd is false for a refresh result, which replaces the whole list, and true for a next
     * page, which is appended. A null data list is treated as empty.
     */
    override fun onSubMessagesLoaded(isAdd: Boolean, hasNextPage: Boolean, subMessages: SubMessageList) {
        val items = subMessages.data.orEmpty()
        viewBinding.refreshLayout.isRefreshing = false
        viewBinding.refreshLayout.visibility = View.VISIBLE
        // Hides the empty header whenever rows may be shown; showEmptyState reverses both of these
        // visibilities.
        viewBinding.listHeader.visibility = View.GONE
        if (!isAdd) {
            // The empty state is chosen only on a refresh. An empty next page just appends
            // nothing.
            if (items.isEmpty()) {
                showEmptyState()
            } else {
                subAdapter.setNewData(items)
                // The read event is posted only after a refresh that returned at least one
                // message.
                EventBus.post(MessageFragment.MessageReadEvent(mainType))

                if (mainType == "live") {
                    // For the live type, any pending live push notification is cleared once the
                    // list has loaded with items.
                    PushReceiver.instance.cancelLivePushNotification()
                }
            }
        } else {
            subAdapter.addData(items)
        }

        // For example, a page reporting hasNextPage = true lets the footer fire onLoadMore again.
        // A page reporting false ends paging for this list until the next refresh.
        if (hasNextPage) {
            subAdapter.loadMoreComplete()
        } else {
            subAdapter.loadMoreEnd(true)
        }
    }

    /**
     * A failed refresh only stops the spinner and shows a toast when the message is not blank. A
     * failed next page marks the adapter's load-more footer as failed instead.
     */
    override fun onSubMessageError(isAdd: Boolean, errorMsg: String?) {
        viewBinding.refreshLayout.isRefreshing = false
        if (!isAdd) {
            if (!errorMsg.isNullOrBlank()) {
                ToastHelper.showToastText(context!!, errorMsg)
            }
        } else {
            subAdapter.loadMoreFail()
        }
    }

    /**
     * Used by the verification request; dismissProgress hides the dialog in both the success and
     * the error callback.
     */
    fun showProgress() {
        AppDialogs.showProgressDialog(
            this,
            null,
            false
        )
    }

    fun dismissProgress() {
        AppDialogs.hideProgressDialog3(this)
    }

    override fun onDestroyView() {
        // Disposes the pending verification request so its callbacks do not run against a
        // destroyed view.
        disposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * The bundle keys must match those in readArguments exactly. mainType selects the adapter
         * in setupView, and name overrides the default title.
         */
        fun newInstance(mainType: String?, needAuthentication: Boolean, name: String?): MessageListFragment {
            val fragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putString("main type", mainType)
            bundle.putString("title name", name)
            bundle.putBoolean("need authenticationRequired", needAuthentication)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        // The presenter is built after readArguments so it receives the type. It is attached
        // before the view exists so the first refresh has a callback target.
        presenter = SubMessagePresenter(mainType)
        presenter.attachView(this)
        EventBus.register(this)
    }

    override fun onDestroy() {
        // Mirrors onCreate: detaches the presenter and stops receiving bus events.
        presenter.detachView()
        EventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Also fires when this fragment itself posts a MessageRefreshEvent after deleting its last
     * row, so the list reloads.
     */
    fun onEventMainThread(event: MessageFragment.MessageRefreshEvent) {
        loadData()
    }

    /**
     * When there are no arguments, mainType stays null, which makes setupView close the screen.
     */
    fun readArguments() {
        arguments?.let {
            mainType = it.getString("main type")
            needAuthentication = it.getBoolean("need authenticationRequired")
            titleName = it.getString("title name")
        }
    }

    /**
     * Each recognised type sets the toolbar title, taking the argument name first and the default
     * text otherwise, and assigns the adapter. The shared listeners are wired only after that
     * when-block.
     */
    fun setupView(viewBinding: RefreshableListBinding) {
        if (mainType == null) {
            close()
            return
        }

        when (mainType) {
            "live" -> {
                viewBinding.countText.text = titleName ?: "Live loads updates"
                subAdapter = LiveLoadAdapter()
            }

            "version" -> {
                viewBinding.countText.text = titleName ?: "New Version Available"
                subAdapter = VersionMessageAdapter()
            }

            "broker" -> {
                viewBinding.countText.text = titleName ?: getText(R.string.view_as_broker)
                // Starts the multi-item adapter with an empty mutable list; rows arrive later
                // through setNewData and addData.
                val brokerMessageAdapter = BrokerMessageAdapter(ArrayList<SubMessage>())
                subAdapter = brokerMessageAdapter
            }

            "verify" -> {
                viewBinding.countText.text = titleName ?: "Carrier Verification"
                subAdapter = VerifyMessageAdapter()
            }

            "bid" -> {
                viewBinding.countText.text = titleName ?: "My Offers"
                subAdapter = BidMessageAdapter()
            }

            "book" -> {
                viewBinding.countText.text = titleName ?: "Bookings"
                subAdapter = BookingMessageAdapter()
            }

            "question_answer" -> {
                viewBinding.countText.text = titleName ?: "Q&A"
                viewBinding.messageText.text = "My Q&A"
                // The "My Q&A" shortcut is shown only to logged-in users. The login PageEvent
                // handler re-evaluates it.
                viewBinding.messageText.visibility = if (!UserSession.isLoggedIn()) View.GONE else View.VISIBLE
                viewBinding.messageText.setDebouncedClick {
                    QaTabsFragment.Launcher.start(requireContext())
                }
                subAdapter = QuestionAnswerAdapter()
            }

            else -> {
                close()
                return
            }
        }

        // Tints the back arrow with colorPrimary. SRC_ATOP keeps the drawable's shape and alpha
        // but replaces its colour.
        viewBinding.toolbar.navigationIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_back_gray)!!
            .apply {
                setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.colorPrimary
                        ),
                        PorterDuff.Mode.SRC_ATOP
                    )
                )
            }
        viewBinding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        subAdapter.bindToRecyclerView(viewBinding.recyclerView)
        subAdapter.setOnLoadMoreListener({ onLoadMore() }, viewBinding.recyclerView)
        // These child listeners receive only the views an adapter registers through
        // addOnClickListener or addOnLongClickListener. Views given a direct setOnClickListener in
        // convert never reach onItemChildClick.
        subAdapter.setOnItemChildLongClickListener { adapter, view, i -> onItemChildLongClick(adapter, view, i) }
        subAdapter.setOnItemChildClickListener { adapter, view, i -> onItemChildClick(adapter, view, i) }
        viewBinding.refreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Pull-to-refresh reloads the list from its first page through presenter.refresh.
        viewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
    }

    /**
     * Swaps the list for the header holding the empty view. The next onSubMessagesLoaded makes the
     * list visible again.
     */
    fun showEmptyState() {
        viewBinding.refreshLayout.visibility = View.GONE
        viewBinding.listHeader.visibility = View.VISIBLE
    }

    /**
     * After a login change, the list reloads, the sign-in prompt is updated and, for Q&A, the "My
     * Q&A" link visibility is re-checked.
     */
    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        loadData()
        updateActionVisibility()
        if (mainType == "question_answer") {
            viewBinding.messageText.visibility = if (!UserSession.isLoggedIn()) View.GONE else View.VISIBLE
        }
    }

    fun loadData() {
        presenter.refresh()
    }

    fun onBackClick(view: View?) {
        close()
    }

    /**
     * Reached for call_broker (broker title rows and booking rows), message_book (booking rows)
     * and message_delete (Q&A rows only), because only those ids are registered with
     * addOnClickListener. The cast expects a non-null item at that position.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val message = adapter?.getItem(position) as SubMessage
        when (view.id) {
            R.id.message_call_broker -> {
                AnalyticsTracker2.getInstance().trackBrokerMessageAction("call broker")
                // When the message has no broker phone, the tap does nothing beyond the analytics
                // event.
                message.params?.brokerPhone?.let { phoneNumber ->
                    PhoneUtils.dialNumber(activity!!, phoneNumber)
                }
            }

            R.id.message_book -> {
                // A missing booking id becomes an empty string and a missing shipment id becomes
                // -1. The Booking is always built and opened.
                val bookingId: String = message.params?.bookingId.orEmpty()
                val shipmentId: Long = message.params?.shipmentId ?: -1L
                val brokerName = message.params?.brokerCompanyName
                val from = message.params?.from
                val to = message.params?.to
                val attachedFiles = RealmList<AttachedFile>()
                // Each rate-confirmation URL becomes one AttachedFile of type "rate_confirmation"
                // with an empty id and a zero updatedAt. For example, two URLs give two
                // attachments, and no URLs give an empty list.
                message.params?.rcUrls?.let {
                    it.forEach { url ->
                        attachedFiles.add(AttachedFile(id = "", type = "rate_confirmation", url = url, updatedAt = 0L))
                    }
                }
                val book = Booking(
                    id = bookingId,
                    shipmentId = shipmentId,
                    fromAddress = from,
                    toAddress = to,
                    brokerCompanyName = brokerName,
                    attachedFiles = attachedFiles
                )
                RateConfirmationFragment.start(this@MessageListFragment.context!!, book)
            }

            R.id.message_delete -> {
                // Q&A rows without a question id return here without opening anything.
                val questionId = message.params?.questionId ?: return
                QuestionDetailFragment.Launcher.start(requireContext(), questionId)
            }
        }
    }

    /**
     * Returns true for every child long click, so the event is consumed even when the view is not
     * message_delete and no popup opens.
     */
    fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val message = adapter?.getItem(position) as SubMessage
        if (view.id == R.id.message_delete) {
            showOptionsPopup(view, message)
        }
        return true
    }

    /**
     * Load-more calls presenter.loadMore() while pull-to-refresh and loadData() call
     * presenter.refresh(); the results come back through onSubMessagesLoaded with isAdd telling
     * replace from append.
     */
    fun onLoadMore() {
        presenter.loadMore()
    }

    fun onRefresh() {
        loadData()
    }

    fun onTopBarClick(view: View?) {
        LoginFragment2.Launcher.launch(requireContext(), "message_top_bar")
    }

    /**
     * The left panel and bottom rule of the empty view are always hidden. The right panel and top
     * rule show only when the user is logged out and needAuthentication is true; for example, a
     * logged-in user never sees them.
     */
    private fun updateActionVisibility() {
        var binding = viewBinding.emptyBinding
        binding.leftPanel.visibility = View.GONE
        binding.bottomRule.visibility = View.GONE
        binding.rightPanel.visibility = if (!UserSession.isLoggedIn() && needAuthentication) View.VISIBLE else View.GONE
        binding.topRule.visibility = if (!UserSession.isLoggedIn() && needAuthentication) View.VISIBLE else View.GONE
        // Tapping the first text of the empty view opens the login screen with the
        // "message_top_bar" source.
        binding.firstText.setOnClickListener { view -> onTopBarClick(view) }
    }

    private fun showOptionsPopup(view: View, message: SubMessage) {

        // The delete callback is shared by both popup placements below; only the popup's position
        // differs between them.
        val deleteListener = object : DeleteMenuPopup.OnDeleteListener {

            override fun onDelete() {
                // The request is made only when the popup's delete action fires.
                TruckloadsApi.deleteMessage(message.id)
                    .subscribe(
                        { response ->
                            if (response.code == 200) {
                                // The row is looked up again by id rather than by the long-pressed
                                // position, because the list may have been refreshed or shortened
                                // while the request was running. If the row is no longer there,
                                // nothing is removed.
                                val index = subAdapter.data.indexOfFirst { it.id == message.id }
                                if (index != -1) {
                                    subAdapter.remove(index)
                                }

                                // When the last row has been removed, the empty state is shown and
                                // a refresh event is posted. This fragment receives that event too
                                // and reloads.
                                if (subAdapter.data.isEmpty()) {
                                    showEmptyState()
                                    EventBus.post(MessageFragment.MessageRefreshEvent())
                                }
                            } else {
                                // Any non-200 code shows the server's message, or an empty string
                                // when it has none.
                                ToastHelper.showToastText(context!!, response.message ?: "")
                            }
                        }, {
                            ToastHelper.showToastText(
                                context!!,
                                ErrorMessages.messageFor(it)
                            )
                        }
                    )
            }


        }

        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // deltaY is the pixel distance from the anchor's bottom edge to the screen's bottom. For
        // example, with a screen height of 1920 and a bottom of 1850, deltaY is 70; at density 2,
        // 48 dp is 96 px and 70 ≤ 96, so the popup opens above the anchor.
        val deltaY = ViewUtils.screenHeight - rect.bottom

        // Near the bottom of the screen the popup opens above the anchor
        if (deltaY <= ViewUtils.dpToPx(context!!, 48.0f)) {
            val deleteMenuPopup = DeleteMenuPopup(context!!, true, deleteListener)
            // Both placements shift the popup 89 dp to the left of the drop-down position.
            val x = -ViewUtils.dpToPx(context!!, 89.0f)
            // Moving up by the popup's 48 dp plus the anchor height places the popup above the
            // anchor instead of below it; only its 10 dp bottom padding lies over the anchor.
            val y = -(ViewUtils.dpToPx(context!!, 48.0f) + view.height)
            deleteMenuPopup.showAsDropDown(
                view,
                x,
                y,
                Gravity.END or Gravity.BOTTOM
            )
        } else {
            val deleteMenuPopup = DeleteMenuPopup(context!!, false, deleteListener)
            val x = -ViewUtils.dpToPx(context!!, 89.0f)
            // Below the anchor, the popup is raised by 9 dp so it slightly overlaps the anchor's
            // lower edge.
            val y = -ViewUtils.dpToPx(context!!, 9.0f)
            deleteMenuPopup.showAsDropDown(
                view,
                x,
                y,
                Gravity.END or Gravity.BOTTOM
            )
        }
    }

    /**
     * Multi-item adapter for broker messages. Item type 0 binds rate-info rows and type 1 binds
     * title rows, using SubMessage.itemType; any other type is left unbound.
     */
    inner class BrokerMessageAdapter(data: MutableList<SubMessage>) : BaseMultiItemQuickAdapter<SubMessage, BaseViewHolder>(data) {

        init {
            addItemType(0, R.layout.item_message_broker_rate_info)
            addItemType(1, R.layout.item_message_broker_title)
        }

        override fun convert(helper: BaseViewHolder?, item: SubMessage?) {
            when (item?.itemType) {
                0 -> bindRateInfo(helper, item)
                1 -> bindTitleMessage(helper, item)
            }
        }

        fun bindRateInfo(helper: BaseViewHolder?, item: SubMessage?) {
            helper?.setText(R.id.message_origin, item?.params?.from)
            helper?.setText(R.id.message_destination, item?.params?.to)
            // The rate is concatenated as is; for example, a rate of 2.5 gives "$2.5/mile".
            helper?.setText(R.id.message_per_mi, "$" + item?.params?.rate + "/mile")
            helper?.setText(R.id.message_origin_time, TimeFormatter.formatMonthDay(item?.params?.fromDate))
            helper?.setText(R.id.message_destination_time, TimeFormatter.formatMonthDay(item?.params?.toDate))
            helper?.setText(R.id.message_total, "$" + item?.params?.price?.let { formatGroupedTwo(it) })
            helper?.setText(R.id.message_time, TimeFormatter.formatTimestamp(item?.time!!))
            // Rate rows open the delete popup on a long press. A plain tap opens shipment details
            // through a direct listener rather than through onItemChildClick.
            helper?.addOnLongClickListener(R.id.message_delete)
            helper?.setOnClickListener(R.id.message_delete) { view -> openBrokerDetails(item, view) }
        }

        fun bindTitleMessage(helper: BaseViewHolder?, item: SubMessage?) {
            helper?.setText(R.id.broker_company_name, item?.title)
            helper?.setText(R.id.broker_info_message, item?.message)
            helper?.setText(R.id.message_time, TimeFormatter.formatTimestamp(item?.time!!))
            // The call button on title rows is routed to the fragment's onItemChildClick, which
            // dials brokerPhone.
            helper?.addOnClickListener(R.id.message_call_broker)
            helper?.addOnLongClickListener(R.id.message_delete)
        }

        private fun openBrokerDetails(item: SubMessage?, view: View?) {
            AnalyticsTracker2.getInstance().trackBrokerMessageAction("check details")
            // When the id chain is null, the id stays null.
            val shipmentId: String? = item?.params?.shipmentId?.toString()
            val origin: String? = item?.params?.origin

            Navigator.navigate(this@MessageListFragment,
                ShipmentDetailsFragment.newInstanceWithArgs(
                    shipmentId = shipmentId, shipmentOrigin = origin, source = "broker message"
                )
            )
        }
    }

    /**
     * Live-load adapter that binds feed cards. A tap on the card opens shipment details, while the
     * action buttons first fetch the full shipment.
     */
    inner class LiveLoadAdapter : BaseQuickAdapter<SubMessage, BaseViewHolder>(R.layout.item_feed_card) {

        /**
         * The full shipment is fetched first. If BookingManager says it can be booked now, the
         * book flow runs; otherwise, if BidOfferManager finds it biddable, the offer flow runs;
         * otherwise nothing happens after the progress dialog closes.
         */
        fun onBookClick(item: SubMessage, view: View) {
            val shipmentId: Long = item.params?.shipmentId ?: 0L
            fetchShipment(shipmentId, item.params?.origin) { shipment ->
                val shipmentState = ShipmentStateRepository.getStateById(shipment.complexId)
                val bookingAnalyticsParams = BookingAnalyticsParams(
                    "Load Details", "List"
                )
                // The decision uses the fetched shipment, not the bookNow and biddable message
                // params that chose the button label in convert.
                if (BookingManager.canBookNow(shipment)) {
                    startLoad("book", shipment)
                    BookingManager.handleBookClick(
                        this@MessageListFragment,
                        shipment,
                        shipmentState,
                        bookingAnalyticsParams,
                        "message_all_card",
                        "live loads message",
                        shipment.displayType
                    )
                } else if (BidOfferManager.isBiddable(shipment)) {
                    // An existing bid price in the locally stored shipment state tracks the tap as
                    // "re-offer" instead of "offer".
                    if (shipmentState?.bidPrice != null) {
                        startLoad("re-offer", shipment)
                    } else {
                        startLoad("offer", shipment)
                    }
                    BidOfferManager.showBidEntry(
                        this@MessageListFragment, shipment,
                        shipmentState, bookingAnalyticsParams,
                        "message_all_card",
                        "live loads message",
                        shipment.displayType
                    )
                }
            }
        }

        /**
         * Handler for bid_now_button. It shows the call dialog when the fetched shipment's broker
         * phone is present, and a toast when the phone is null, blank or "0".
         */
        fun onBidClick(item: SubMessage, view: View) {
            val shipmentId: Long = item.params?.shipmentId ?: 0L
            fetchShipment(shipmentId, item.params?.origin) { shipment ->
                val phone: String? = shipment.broker?.phone?.number
                if (phone.isNullOrBlank() || phone == "0") {
                    ToastHelper.showToastText(view.context, "Phone not available")
                } else {
                    ShipmentStateRepository.showCallDialog(activity!!, shipment, "Load Card")
                }
            }
        }

        /**
         * Shows a non-cancelable progress dialog and hides it in either callback. If the fragment
         * is no longer added when the result arrives, both callbacks return early without touching
         * the dialog or calling onLoaded.
         */
        private fun fetchShipment(shipmentId: Long, origin: String?, onLoaded: (Shipment) -> Unit) {
            AppDialogs.showProgressDialog(
                this@MessageListFragment,
                cancelable = false
            )
            TruckloadsApi.getShipment(shipmentId, origin, "default")
                .subscribe(
                    { shipment ->
                        if (!this@MessageListFragment.isAdded) return@subscribe
                        AppDialogs.hideProgressDialog3(this@MessageListFragment)
                        onLoaded(shipment)
                    }, { throwable ->
                        if (!this@MessageListFragment.isAdded) return@subscribe
                        AppDialogs.hideProgressDialog3(this@MessageListFragment)
                        ToastHelper.showToastText(this@MessageListFragment.context!!, ErrorMessages.messageFor(throwable))
                    }
                )
        }

        /**
         * Records the first-CTA and lifetime-CTA analytics, then the CTA event with the shipment's
         * equipment service keys. It is called before the booking or bid UI opens.
         */
        private fun startLoad(cta: String?, shipment: Shipment) {
            AppUtils.setFirstCtaIfAbsent()
            AppUtils.saveFirstCta()
            AnalyticsTracker2.getInstance().setLifetimeCta(1)
            AnalyticsTracker2.getInstance().trackLoadCta(
                cta,
                "message_all",
                "load_list",
                shipment, shipment.equipment.map { it.serviceKey }
            )
        }

        /**
         * Builds a line such as "Van, Reefer・<size>・42000 lbs.・53 ft." from the equipment list,
         * the load-size string resource, the weight and the length. A missing weight or length
         * drops its "・" segment entirely.
         */
        private fun buildDetailText(item: SubMessage): String {
            val params = item.params
            val equipment = params?.equipment?.joinToString(", ")
            val size = params?.loadSize?.let { loadSize ->
                getString(loadSize.descriptionResId)
            } ?: ""
            // toInt truncates toward zero, so 42000.9 pounds shows as "42000 lbs.".
            val weight = params?.weight?.let { pounds -> "・${pounds.toInt()} lbs." } ?: ""
            val length = params?.length?.let { feet -> "・${feet.toInt()} ft." } ?: ""
            return "${equipment}・${size}$weight$length"
        }

        /**
         * The formatted distance is set in the circular book font, followed by " mi" at 14 dp; the
         * true argument makes the size density-independent.
         */
        private fun buildDistanceSpan(distanceMiles: Float): SpannableStringBuilder {
            val ss = SpannableStringBuilder()
            ss.append(
                LocationUtils.formatDistance(distanceMiles),
                CustomTypefaceSpan(R.string.circular_book),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.append(
                " mi",
                AbsoluteSizeSpan(14, true),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ss
        }

        /**
         * The month abbreviation and a space are set at 14 dp, then the day of month in the book
         * font. convert passes 0L when there is no pickup date.
         */
        private fun buildDateSpan(dateUtc: Long): SpannableStringBuilder {
            val ss = SpannableStringBuilder()
            ss.append(
                TimeFormatter.formatMonthAbbrevUtc(dateUtc) + " ",
                AbsoluteSizeSpan(14, true),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.append(
                TimeFormatter.formatDayOfMonth(dateUtc),
                CustomTypefaceSpan(R.string.circular_book),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ss
        }

        /**
         * Both spans cover only index 0 to 1, the "$" character, which gets 14 dp and the bold
         * font. The number after it keeps the view's own style.
         */
        private fun buildPriceSpan(price: Float): SpannableStringBuilder {
            val ss = SpannableStringBuilder()
            ss.append("$ " + formatCompactFloat(price))
            ss.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                CustomTypefaceSpan(R.string.proxima_nova_bold),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return ss
        }

        /**
         * The distance is floored at 0.1 miles so the division never uses zero. For example, a
         * price of 1500 over 500 miles gives 3.0 before formatting. convert calls this only when
         * distance is above 0.1.
         */
        private fun buildPricePerMile(price: Float, distance: Float): String {
            val flooredDistance = max(distance, 0.1f)
            val pricePerMile = price / flooredDistance
            return "${formatZeroPadded(pricePerMile)} $/mi"
        }

        private fun openLiveDetails(item: SubMessage, view: View) {
            val shipmentId: String? = item.params?.shipmentId?.toString()
            val origin: String? = item.params?.origin
            Navigator.navigate(this@MessageListFragment,
                ShipmentDetailsFragment.newInstanceWithArgs(
                    shipmentId = shipmentId, shipmentOrigin = origin, source = "live loads message"
                )
            )
        }

        /**
         * Every branch below sets visibility explicitly, because view holders are recycled. A
         * branch that left a view untouched would show the previous row's state.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: SubMessage
        ) {

            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            val isUnread = !item.isRead
            helper.setVisible(R.id.unread_dot, isUnread)

            helper.setText(R.id.card_origin, item.params?.from)
            helper.setText(R.id.card_destination, item.params?.to)

            helper.setText(R.id.tv_equip_weight_len, buildDetailText(item))

            // The tomorrow-pickup badge is always hidden on message cards.
            helper.setVisible(R.id.tomorrow_packup, false)

            val price = item.params?.price?.toFloat()
            val distance = item.params?.distance
            // A missing distance counts as 0. That hides the per-mile price and shows a zero
            // distance.
            val distanceFloat = distance ?: 0f

            if (price != null) {
                helper.setVisible(R.id.price, true)
                helper.setText(R.id.price, buildPriceSpan(price))
                // For example, a distance of 0.05 hides pricePerMile, while 250 shows price
                // divided by 250.
                when (distanceFloat > 0.1f) {
                    true -> {
                        helper.setVisible(R.id.pricePerMile, true)
                        helper.setText(R.id.pricePerMile, buildPricePerMile(price, distanceFloat))
                    }

                    false -> helper.setVisible(R.id.pricePerMile, false)
                }
            } else {
                helper.setVisible(R.id.price, false)
                helper.setVisible(R.id.pricePerMile, false)
            }

            val pickupMillis = item.params?.fromDate ?: 0L
            helper.setText(R.id.date, buildDateSpan(pickupMillis))

            helper.setText(R.id.distance_info, buildDistanceSpan(distanceFloat))
            // When bookNow is true, the main button reads "book"; otherwise, when biddable is
            // true, the same button reads "offer"; otherwise only bid_now_button is shown. Both
            // labels of the main button lead to onBookClick.
            when (item.params?.bookNow == true) {
                true -> {
                    helper.setVisible(R.id.book_now_button, true)
                    helper.setVisible(R.id.bid_now_button, false)
                    helper.setText(R.id.book_now_button, R.string.book_title)

                }

                false -> {
                    when (item.params?.biddable == true) {
                        true -> {
                            helper.setVisible(R.id.book_now_button, true)
                            helper.setVisible(R.id.bid_now_button, false)
                            helper.setText(R.id.book_now_button, R.string.offer_title)
                        }

                        false -> {
                            helper.setVisible(R.id.book_now_button, false)
                            helper.setVisible(R.id.bid_now_button, true)
                        }
                    }
                }
            }

            // Clears any foreground drawable on the card container.
            helper.getView<View>(R.id.feed_container).foreground = null

            // A long press opens the delete popup, a tap opens shipment details, and the two
            // buttons use the handlers above.
            helper.addOnLongClickListener(R.id.message_delete)
            helper.setOnClickListener(R.id.message_delete) { view -> openLiveDetails(item, view) }
            helper.setOnClickListener(R.id.book_now_button) { view -> onBookClick(item, view) }
            helper.setOnClickListener(R.id.bid_now_button) { view -> onBidClick(item, view) }
        }
    }

    /**
     * Starts with no data. Type 4 uses the plain message layout, while types 5 and 6 share the
     * checkbox layout but bind its link differently.
     */
    inner class VerifyMessageAdapter : BaseMultiItemQuickAdapter<SubMessage, BaseViewHolder>(null) {

        init {
            addItemType(4, R.layout.item_user_message)
            addItemType(5, R.layout.item_user_message_checkbox)
            addItemType(6, R.layout.item_user_message_checkbox)
        }

        override fun convert(helper: BaseViewHolder, item: SubMessage) {
            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            helper.setText(R.id.message_title, item.title)
            helper.setText(R.id.message_note, item.message)
            helper.addOnLongClickListener(R.id.message_delete)
            when (item.itemType) {
                4 -> {
                    // The title is matched case-insensitively; for example, "Account Approved"
                    // lowercases to contain "approved", so the row shows no chevron.
                    val title = item.title!!.lowercase(Locale.getDefault())
                    if (title.contains("approved")) {
                        (helper.getView<TextView>(R.id.message_title)).setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                        // The explicit no-op listener replaces a verification listener that a
                        // recycled holder may still carry from an unapproved row.
                        helper.setOnClickListener(R.id.message_delete) { view -> ignoreClick(view) }
                    } else {
                        (helper.getView<TextView>(R.id.message_title)).setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_rate_more_chevron_right,
                            0
                        )
                        helper.setOnClickListener(R.id.message_delete) { view -> onVerifyClick(view) }
                    }
                }

                5 -> {
                    // Only a "failed" result shows the link, which opens params.url in the in-app
                    // web view.
                    when (item.params?.result == "failed") {
                        true -> {
                            helper.setVisible(R.id.message_verify_link, true)
                            helper.setOnClickListener(R.id.message_verify_link) { view -> openVerifyUrl(item, view) }
                        }

                        else -> {
                            helper.setVisible(R.id.message_verify_link, false)
                        }
                    }
                }

                6 -> {
                    val tvLink = helper.getView<TextView>(R.id.message_verify_link)
                    // A missing URL becomes an empty string, which hides the link.
                    val actionLink = item.params?.url.orEmpty()

                    if (actionLink.isNotEmpty()) {
                        tvLink.visibility = View.VISIBLE
                        tvLink.text = item.params?.actionText

                        // A missing or unparsable actionBg gives a null tint. That clears any tint
                        // left on the recycled view.
                        val bg = try {
                            ColorStateList.valueOf(Color.parseColor(item.params?.actionBg))
                        } catch (e: Exception) {
                            null
                        }
                        ViewCompat.setBackgroundTintList(tvLink, bg)

                        tvLink.setOnClickListener { view -> openVerifyLink(item, view) }
                    } else {
                        tvLink.visibility = View.GONE
                    }
                }
            }
        }

        private fun ignoreClick(view: View) {
        }

        private fun onVerifyClick(view: View?) {
            requestVerification()
        }

        /**
         * Disposing the previous request means only the latest response is delivered. The progress
         * dialog stays up until either callback runs.
         */
        private fun requestVerification() {
            showProgress()
            disposable?.dispose()
            disposable = TruckloadsApi.updateMeStatus()
                .subscribe(
                    { updateMeStatusResponse ->
                        dismissProgress()
                        if (updateMeStatusResponse.code == 200) {
                            val data = updateMeStatusResponse.data
                            if (data != null) {
                                val verifyStatus = data.verifyStatus
                                if (verifyStatus != null) {
                                    // A user who is not verified gets the web view at
                                    // verifyStatus.url; a verified user gets a toast.
                                    if (!verifyStatus.verified!!) {
                                        val webViewIntent = Intent(
                                            activity,
                                            BaseWebViewActivity::class.java
                                        )
                                        webViewIntent.putExtra(
                                            "URL_H5",
                                            verifyStatus.url
                                        )
                                        startActivity(webViewIntent)
                                    } else {
                                        ToastHelper.showToastText(
                                            context!!,
                                            "You are currently approved."
                                        )
                                    }
                                }
                                // Connected brokers are updated whenever the response has data,
                                // even when verifyStatus is null.
                                UserSession.updateConnectedBrokers(data.connectedBrokers)
                            }
                        } else {
                            ToastHelper.showToastText(
                                context!!,
                                updateMeStatusResponse.message ?: ""
                            )
                        }
                    }, { throwable ->
                        dismissProgress()
                        ToastHelper.showToastText(
                            context!!,
                            ErrorMessages.messageFor(throwable)
                        )
                    }
                )
        }

        /**
         * Opens params.url in BaseWebViewActivity under the "URL_H5" extra, the same way
         * openVerifyLink does.
         */
        private fun openVerifyUrl(item: SubMessage, view1: View?) {
            val webViewIntent = Intent(activity, BaseWebViewActivity::class.java)
            webViewIntent.putExtra("URL_H5", item.params?.url)
            startActivity(webViewIntent)
        }

        private fun openVerifyLink(item: SubMessage, view1: View?) {
            val webViewIntent = Intent(activity, BaseWebViewActivity::class.java)
            webViewIntent.putExtra("URL_H5", item.params?.url)
            startActivity(webViewIntent)
        }
    }

    /**
     * Version messages: tapping the row opens params.url in the in-app web view.
     */
    inner class VersionMessageAdapter : BaseQuickAdapter<SubMessage, BaseViewHolder>(R.layout.item_user_message) {

        override fun convert(helper: BaseViewHolder, item: SubMessage) {
            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            helper.setText(R.id.message_title, item.title)
            helper.setText(R.id.message_note, item.message)
            helper.addOnLongClickListener(R.id.message_delete)
            helper.setOnClickListener(R.id.message_delete) { view -> openWebView(item, view) }
        }

        fun openWebView(item: SubMessage, view: View) {
            val webViewIntent = Intent(activity, BaseWebViewActivity::class.java)
            webViewIntent.putExtra("URL_H5", item.params?.url)
            startActivity(webViewIntent)
        }
    }

    /**
     * Booking messages: a tap on the row opens shipment details. The book and call buttons go
     * through the fragment's onItemChildClick.
     */
    inner class BookingMessageAdapter : BaseQuickAdapter<SubMessage, BaseViewHolder>(R.layout.item_booking_message) {

        private fun openBookingDetails(item: SubMessage, view: View) {
            val shipmentId: String? = item.params?.shipmentId?.toString()
            val origin: String? = item.params?.origin
            Navigator.navigate(this@MessageListFragment,
                ShipmentDetailsFragment.newInstanceWithArgs(
                    shipmentId = shipmentId, shipmentOrigin = origin, source = "book message"
                )
            )
        }

        override fun convert(helper: BaseViewHolder, item: SubMessage) {
            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            helper.setText(R.id.message_title, item.title)
            helper.setText(R.id.message_note, item.message)
            helper.addOnClickListener(R.id.message_book)
            helper.addOnClickListener(R.id.message_call_broker)
            helper.addOnLongClickListener(R.id.message_delete)
            helper.setOnClickListener(R.id.message_delete) { view -> openBookingDetails(item, view) }
            // This uses let rather than ?.let, so a null phone still reaches the lambda, where
            // isNullOrEmpty makes the result false. A phone of "0" also counts as not callable.
            val canCallByPhone = item.params?.brokerPhone.let {
                !it.isNullOrEmpty() && it != "0"
            }
            when (item.params?.status) {
                "accepted" -> {
                    // For "accepted", a callable broker shows only the green call button and hides
                    // the book button; without a phone, the whole status container is hidden.
                    if (canCallByPhone) {
                        helper.setVisible(R.id.status_container, true)
                        helper.setVisible(R.id.message_call_broker, true)
                        val callBtn = helper.getView<TextView>(R.id.message_call_broker)
                        callBtn.setBackgroundResource(R.drawable.btn_radius_green_stroke_shape)
                        callBtn.setTextColor(callBtn.resources.getColor(R.color.colorGreen3))
                        helper.setVisible(R.id.message_book, false)
                    } else {
                        helper.setVisible(R.id.status_container, false)
                    }
                }

                "rc" -> {
                    // For "rc", the container always shows with the orange-styled call button and
                    // the book button. The call button is visible only when the phone is callable.
                    helper.setVisible(R.id.status_container, true)
                    helper.setVisible(R.id.message_call_broker, canCallByPhone)
                    val callBtn = helper.getView<TextView>(R.id.message_call_broker)
                    callBtn.setBackgroundResource(R.drawable.btn_radius_orange_stroke_shape)
                    callBtn.setTextColor(callBtn.resources.getColor(R.color.colorPrimary))
                    helper.setVisible(R.id.message_book, true)
                }

                else -> {
                    // Any other status, including null, hides the status container.
                    helper.setVisible(R.id.status_container, false)
                }
            }
        }
    }

    /**
     * Bid and offer messages: a tap opens shipment details, and an optional action link opens a
     * URL.
     */
    inner class BidMessageAdapter : BaseQuickAdapter<SubMessage, BaseViewHolder>(R.layout.item_user_message) {

        private fun openBidDetails(item: SubMessage, view: View) {
            val shipmentId: String? = item.params?.shipmentId?.toString()
            val origin: String? = item.params?.origin
            Navigator.navigate(this@MessageListFragment,
                ShipmentDetailsFragment.newInstanceWithArgs(
                    shipmentId = shipmentId, shipmentOrigin = origin, source = "bid message"
                )
            )
        }

        override fun convert(helper: BaseViewHolder, item: SubMessage) {
            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            helper.setText(R.id.message_title, item.title)
            // HTML in styleBody, when present, takes the place of the plain message text.
            when (item.params?.styleBody.isNullOrEmpty()) {
                false -> {
                    helper.setText(R.id.message_note, Html.fromHtml(item.params?.styleBody))
                }

                true -> {
                    helper.setText(R.id.message_note, item.message)
                }
            }

            helper.addOnLongClickListener(R.id.message_delete)
            helper.setOnClickListener(R.id.message_delete) { view -> openBidDetails(item, view) }

            // The action link shows only when actionText is non-empty. Its tint comes from
            // actionBg, and an unparsable colour gives a null tint.
            when (!item.params?.actionText.isNullOrEmpty()) {
                true -> {
                    helper.setVisible(R.id.load_now_link, true)
                    helper.setText(R.id.load_now_link, item.params?.actionText)
                    var backgroundTint: ColorStateList? = null
                    try {
                        backgroundTint = ColorStateList.valueOf(Color.parseColor(item.params?.actionBg))
                    } catch (e: Exception) {
                        // An unparsable colour leaves the tint cleared
                    }
                    ViewCompat.setBackgroundTintList(helper.getView<View>(R.id.load_now_link), backgroundTint)

                    helper.setOnClickListener(R.id.load_now_link) { view -> openMessageUrl(item, view) }
                }

                false -> {
                    helper.setVisible(R.id.load_now_link, false)
                }
            }
        }

        /**
         * Opens the URL with an external ACTION_VIEW intent. Exceptions, for example when no app
         * handles the URL, are logged instead of being thrown.
         */
        private fun openMessageUrl(item: SubMessage, view: View) {
            try {
                this@MessageListFragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(item.params?.url)))
            } catch (e: Exception) {
                AppLogger.logThrowable(e)
            }
        }
    }

    /**
     * Q&A messages: shows the question, the answer, the answerer and the place title, and hides
     * the "more" tip and the helpful controls.
     */
    inner class QuestionAnswerAdapter : BaseQuickAdapter<SubMessage, BaseViewHolder>(R.layout.item_message_question) {

        override fun convert(helper: BaseViewHolder, item: SubMessage) {
            helper.setText(R.id.title_note, TimeFormatter.formatTimestamp(item.time))
            helper.setText(R.id.question_content, item.params?.question)
            helper.setText(R.id.answer_content, item.params?.answer)
            // An empty or missing answerer name becomes "Anonymous user". Either name is followed
            // by two spaces and "answered you".
            helper.setText(R.id.answer_title, StringBuilder().append(item.params?.answerUserName.takeIf { !it.isNullOrEmpty() } ?: "Anonymous user").append("  answered you").toString())
            helper.setText(R.id.original_title, item.params?.placeTitle)
            helper.setVisible(R.id.more_tip, false)
            helper.setVisible(R.id.helpful_container, false)
            val answerContent = helper.getView<CustomFontTextView>(R.id.answer_content)
            // The answer font is set on every bind, so recycled views always carry it.
            answerContent.setCustomFont(getString(R.string.circular_book))
            // message_delete is registered for both events: a tap reaches onItemChildClick and
            // opens the question detail, and a long press opens the delete popup.
            helper.addOnClickListener(R.id.message_delete)
            helper.addOnLongClickListener(R.id.message_delete)
        }
    }
}

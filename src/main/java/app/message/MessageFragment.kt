/*
 * Shows the user's message catalogs in a pull-to-refresh list, with banners above it for
 * notification settings, login and load alerts. onCreate builds a CatalogPresenter and passes this
 * fragment to it as the list callback. Loading is started through presenter.setLoading, and
 * results come back through onCatalogsLoaded, onCatalogAdded, onCatalogRemoved and onLoadError,
 * which switch between the list, empty and header views. Bus events for refresh, login, token and
 * read changes reach the onEventMainThread overloads. The inner MessageAdapter holds the shown
 * list and its read flags, and posts NewMessageEvent when its unread state differs from the host
 * activity's badge flag.
 */
package app.message

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.binding.RowSummaryBinding
import app.binding.SwipeListBinding
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.feedback.FeedbackFragment
import app.messages.MessageCatalogCallback
import app.messages.MessageCatalogListCallback
import app.messages2.CatalogPresenter
import app.navigation.Navigator
import app.session.TokenManager
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppLogger
import app.util.NetworkUtils
import app.util.NotificationHelper
import app.util.TimeFormatter
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.dralerex.truckloads.view.tools.AlertActivity
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

class MessageFragment : BaseFragment(), MessageCatalogListCallback, SwipeRefreshLayout.OnRefreshListener {

    class MessageRefreshEvent
    class MessageReadEvent(val mainType: String?)
    class NewMessageEvent(val newMessage: Boolean)

    val hasToolbar = true

    val hasBottomNav = true

    private lateinit var viewBinding: SwipeListBinding
    private lateinit var adapter: MessageAdapter
    private lateinit var presenter: MessageCatalogCallback

    /**
     * Held in the companion, so the flag is shared by every instance for the life of the process:
     * once the banner is closed, later fragments keep it hidden too.
     */
    companion object {
        private var alertBannerShown = true
    }

    /**
     * Called each time the fragment becomes visible, so the panels follow current state. The left
     * panel and bottom rule hide once tracking notifications are enabled, and the right panel and
     * top rule hide once the user is logged in.
     */
    private fun initViews() {
        viewBinding.includedView.apply {
            leftPanel.visibility = if (NotificationHelper.areTrackingNotificationsEnabled()) View.GONE else View.VISIBLE
            bottomRule.visibility = if (NotificationHelper.areTrackingNotificationsEnabled()) View.GONE else View.VISIBLE
            secondText.setOnClickListener {
                NotificationHelper.openNotificationSettings(requireContext())
            }
            rightPanel.visibility = if (UserSession.isLoggedIn()) View.GONE else View.VISIBLE
            topRule.visibility = if (UserSession.isLoggedIn()) View.GONE else View.VISIBLE
            firstText.setOnClickListener {
                LoginFragment2.Launcher.launch(requireContext(), "message_top_bar")
            }
        }
    }

    /**
     * The alert banner lives in progressLayout. It is shown only while not dismissed and when the
     * user is logged out or lacks LOAD_ALERT access; in every other case it is hidden.
     */
    private fun updateAlertBanner() {
        if (alertBannerShown && (!UserSession.isLoggedIn() || !MembershipPlans.canAccess(
                MemberFeatures.LOAD_ALERT))) {
            viewBinding.progressLayout.visibility = View.VISIBLE
            viewBinding.emptyLayoutIcon.setOnClickListener {
                viewBinding.progressLayout.visibility = View.GONE
                alertBannerShown = false
            }
            viewBinding.progressLayout.setOnClickListener {
                // Level 1 opens the alert screen, or the login screen first when logged out,
                // tagging both with source "message". Any other level goes to the subscription
                // promo for the LOAD_ALERT tier.
                if (MembershipPlans.migrateLegacyLevel() == 1) {
                    if (UserSession.isLoggedIn()) {
                        val intent = Intent(activity, AlertActivity::class.java)
                        intent.putExtra("source", "message")
                        startActivity(intent)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("source", "message")
                        TerminalActivity.start(activity!!,
                            LoginFragment2::class.java, bundle)
                    }
                } else {
                    SubscriptionPromoActivity.launchFromActivity(activity!!,
                        "notification bottom load alert",
                        MembershipPlans.getMemberLevelName(MemberFeatures.LOAD_ALERT))
                }
            }
        } else {
            viewBinding.progressLayout.visibility = View.GONE
        }
    }
    
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SwipeListBinding.inflate(inflater!!, container, false)
        // The adapter and listeners are wired here, before the root is returned, so that the later
        // calls into adapter find it initialized.
        setupRecyclerView(viewBinding)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        EventBus.register(this)
        showRefreshing()
        // The presenter already exists here because onCreate runs before the content view is
        // built.
        presenter.setLoading(true)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // A logged-in user leaving the page calls setLoading(false). Becoming visible refreshes
        // both banners. A logged-out user leaving does nothing.
        if (UserSession.isLoggedIn() && !isVisibleToUser) {
            presenter.setLoading(false)
        } else if (isVisibleToUser) {
            initViews()
            updateAlertBanner()
        }
    }

    override fun showMessage(msg: String) {
        hideRefreshing()
        dismissLoading()
        ToastHelper.showToastText(activity!!, msg)
    }

    fun setupRecyclerView(viewBinding: SwipeListBinding) {
        adapter = MessageAdapter(mutableListOf())
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

        viewBinding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context!!, R.color.colorAccent))
        viewBinding.swipeRefreshLayout.setOnRefreshListener(this)
        viewBinding.footerLayout.setOnClickListener { Navigator.navigate(this, FeedbackFragment()) }

        // Tapping the empty-state text retries the same load that runs when the view is first
        // created.
        viewBinding.emptyLayoutText.setOnClickListener {
            showRefreshing()
            presenter.setLoading(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here rather than in the view callbacks because setLoading,
        // editCatalog and the adapter's click handlers all reach this lateinit field.
        presenter = CatalogPresenter()
        presenter.showCatalogList(this)
    }

    override fun onDestroy() {
        presenter.hideDialog()
        // Unregistered in onDestroy although registration happens in onContentViewCreated, so
        // events can still arrive between onDestroyView and onDestroy while viewBinding points at
        // the old views.
        EventBus.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onEventMainThread(event: MessageRefreshEvent) {
        presenter.setLoading(false)
    }
    
    fun refreshIfCreated() {
        // The CREATED check stops a call before onCreate has assigned presenter, which would throw
        // for the uninitialized lateinit.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            presenter.editCatalog(null)
        }
    }

    override fun onCatalogsLoaded(messageCatalogs: List<MessageCatalogsResponse.MessageCatalog>) {
        hideRefreshing()
        AppLogger.logDebug("message refresh")
        // An empty result switches to the empty view and leaves the adapter's old rows in place,
        // since replaceMessages is not called.
        if (messageCatalogs.isNotEmpty()) {
            showList()
            adapter.replaceMessages(messageCatalogs)
        } else {
            showEmptyView()
        }
    }

    override fun onCatalogAdded(messageCatalog: MessageCatalogsResponse.MessageCatalog?) {
        // A null catalog, or one whose mainType is null, reaches markRead as null, which marks
        // every row read.
        adapter.markRead(messageCatalog?.mainType)
    }

    override fun onCatalogRemoved(messageCatalog: MessageCatalogsResponse.MessageCatalog) {
        // Closes the dialog opened by the row's delete button before the row is removed.
        dismissLoading()
        adapter.deleteMessage(messageCatalog)
    }

    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        showRefreshing()
        presenter.setLoading(false)
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        showRefreshing()
        presenter.setLoading(false)
    }

    fun onEventMainThread(event: MessageReadEvent) {
        adapter.markRead(event.mainType)
    }

    override fun onRefresh() {
        presenter.setLoading(true)
    }

    fun showList() {
        viewBinding.recyclerView.visibility = View.VISIBLE
        viewBinding.emptyLayout.visibility = View.GONE
        viewBinding.headerLayout.visibility = View.GONE
    }

    fun showEmptyView() {
        viewBinding.emptyLayout.visibility = View.VISIBLE
        viewBinding.recyclerView.visibility = View.GONE
        viewBinding.headerLayout.visibility = View.GONE
    }

    fun showLoadingDialog() {
        AppDialogs.showActivityProgressDialog(activity)
    }

    fun dismissLoading() {
        AppDialogs.hideProgressDialog2(activity)
    }

    fun showRefreshing() {
        viewBinding.swipeRefreshLayout.isRefreshing = true
    }

    fun hideRefreshing() {
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * On error both the list and the empty view are hidden and only the header stays.
     * NewMessageEvent(false) is then posted, which clears the unread signal whatever the adapter
     * holds.
     */
    override fun onLoadError(t: Throwable) {
        dismissLoading()
        hideRefreshing()
        viewBinding.emptyLayout.visibility = View.GONE
        viewBinding.recyclerView.visibility = View.GONE
        viewBinding.headerLayout.visibility = View.VISIBLE
        // A blocked device gets the no-network message; any other error shows the text that
        // ErrorMessages maps for it.
        if (t is TruckloadsApi.DeviceBlockedException) {
            Navigator.showMessage(this, R.string.alert_no_network)
        } else {
            ToastHelper.showToastText(activity!!, ErrorMessages.messageFor(t))
        }
        EventBus.post(NewMessageEvent(false))
    }

    /**
     * Reads context, presenter and activity from the enclosing fragment, so it must only be used
     * while the fragment is attached.
     */
    inner class MessageAdapter(private val messages: MutableList<MessageCatalogsResponse.MessageCatalog>) : RecyclerView.Adapter<MessageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val inflater = LayoutInflater.from(context)
            val binding = RowSummaryBinding.inflate(inflater, parent, false)
            return MessageViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return messages.size
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val catalog = messages[position]

            loadIcon(holder.iconView, catalog.iconUrl)
            if (catalog.isRead) {
                holder.redDotView.visibility = View.GONE
            } else {
                holder.redDotView.visibility = View.VISIBLE
            }
            holder.titleView.text = catalog.name
            // A catalog that needs login, shown to a logged-out user, gets a blank date and the
            // login prompt instead of its body. Otherwise body and date show normally, and a
            // createdAt of 0 gives an empty date.
            if (catalog.authenticationRequired) {
                // if message is login message, and not login
                if (!UserSession.isLoggedIn()) {
                    holder.dateView.text = ""
                    holder.bodyView.text = getString(R.string.message_need_login)
                } else {
                    holder.dateView.text = if (catalog.createdAt != 0L) TimeFormatter.formatTimestamp(catalog.createdAt) else ""
                    holder.bodyView.text = catalog.body
                }
            } else {
                holder.bodyView.text = catalog.body
                holder.dateView.text = if (catalog.createdAt != 0L) TimeFormatter.formatTimestamp(catalog.createdAt) else ""
            }

            // Both listeners are set again on every bind, so each captures the catalog at the
            // current position and a recycled holder never acts on an older item.
            holder.deleteButton.setOnClickListener {
                showLoadingDialog()
                // The loading dialog stays up until onCatalogRemoved or onLoadError dismisses it.
                presenter.showCatalog(catalog)
            }

            holder.contentLayout.setOnClickListener {
                // check network
                if (NetworkUtils.isNetworkAvailable()) {
                    if (!catalog.url.isNullOrEmpty()) {
                        val intent = Intent(activity, BaseWebViewActivity::class.java)
                        intent.putExtra("URL_H5", catalog.url)
                        startActivity(intent)
                    } else {
                        Navigator.navigate(this@MessageFragment,
                            MessageListFragment.newInstance(catalog.mainType, catalog.authenticationRequired, catalog.name))
                    }
                } else {
                    Navigator.showMessage(this@MessageFragment, R.string.alert_no_network)
                }
            }
        }

        /**
         * A non-null type marks only the first row whose mainType matches, for example the row at
         * index 2 for "system", and redraws just that row; an unknown type changes nothing. Null
         * marks every row read. The badge is checked afterwards in both cases.
         */
        fun markRead(messageBelong: String?) {
            if (messageBelong != null) {
                val position = messages.indexOfFirst { it.mainType == messageBelong }
                if (position != -1) {
                    messages[position].isRead = true
                    notifyItemChanged(position)
                    AppLogger.logDebug("message read $messageBelong success")
                }
            } else {
                // no type given: mark all messages read
                messages.forEach { it.isRead = true }
                notifyDataSetChanged()
                AppLogger.logDebug("message read all success")
            }

            updateUnreadBadge()
        }

        fun updateUnreadBadge() {
            val unreadCount = messages.count { !it.isRead }
            // Posts only on a mismatch. For example, a badge flag of true with 0 unread gives true
            // xor false, so NewMessageEvent(false) is posted; a flag of true with 3 unread posts
            // nothing. The cast requires the host to be a TLTabActivity.
            if ((activity as TLTabActivity).isNewMessageComing xor (unreadCount > 0)) {
                EventBus.post(NewMessageEvent(unreadCount > 0))
            }
        }

        fun deleteMessage(messageCatalog: MessageCatalogsResponse.MessageCatalog) {
            // Matched by equals against the list. The open swipe menu is closed before the -1
            // check, so it closes even when the catalog is not found.
            val position = messages.indexOf(messageCatalog)
            SwipeMenuLayout.getViewCache()?.closeMenu()
            if (position == -1) return
            messages.removeAt(position)
            notifyItemRemoved(position)
            updateUnreadBadge()

            // Removing the last row switches to the empty view, since onCatalogsLoaded is not
            // called again.
            if (messages.isEmpty()) {
                showEmptyView()
            }
        }

        /**
         * The parameter shadows the field, so this.messages is needed to reach the adapter's own
         * list. The badge is recomputed before the redraw.
         */
        fun replaceMessages(messages: List<MessageCatalogsResponse.MessageCatalog>) {
            this.messages.clear()
            this.messages.addAll(messages)

            updateUnreadBadge()
            notifyDataSetChanged()
        }

        fun loadIcon(view: ImageView, url: String?) {
            // Glide ties the request to the view, and the placeholder is shown both while loading
            // and when the url is null or fails.
            Glide.with(view)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(view)
        }
    }

    /**
     * Maps binding views to their roles: value shows the title, subtitle the date, label the body,
     * avatar the unread dot, and row is the delete button.
     */
    inner class MessageViewHolder(viewBinding: RowSummaryBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        val contentLayout: RelativeLayout = viewBinding.container
        val iconView: ImageView = viewBinding.icon
        val titleView: TextView = viewBinding.value
        val dateView: TextView = viewBinding.subtitle
        val bodyView: TextView = viewBinding.label
        val redDotView: ImageView = viewBinding.avatar
        val deleteButton: LinearLayout = viewBinding.row
    }
}

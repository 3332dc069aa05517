/*
 * Shows the user's chat conversations as a paged list and switches between the list, an empty
 * view, a login prompt, a progress spinner and a connection-error panel. Pages flow from the view
 * model into ConversationAdapter. Both the adapter's refresh load state and the status LiveData
 * from NimManager end in updateViewState, which picks the visible section. On each visibility
 * change the fragment tells the message service whether the list is on screen, refreshes when the
 * membership level changed, and rebinds the top banners. The adapter builds each card, gates the
 * estimated price by membership, and handles opening and deleting conversations.
 */
package app.message

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.im.Conversation
import com.dralerex.truckloads.view.tools.SwipeMenuLayout
import analytics.AnalyticsHelper
import app.auth.LoginFragment2
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.binding.LoadingListBinding
import app.binding.SwipeItemBinding2
import app.chat2.NimManager
import app.facility.ErrorMessages
import app.navigation.Navigator
import app.session.UserSession
import app.util.NotificationHelper
import app.util.TimeFormatter
import app.util.ToastHelper
import app.util.formatCompactFloat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ui.loadstate.RetryLoadStateAdapter

class ConversationListFragment : BaseFragment() {
    private lateinit var viewBinding: LoadingListBinding

    val isShowHeader = true

    val isShowFooter = true

    /**
     * Last connection status seen. It drops repeated LiveData emissions and chooses the
     * placeholder in updateViewState.
     */
    private var statusCode: StatusCode? = null

    private val viewModel by viewModels<ConversationListViewModel>()
    private val adapter = ConversationAdapter()
    /**
     * Membership level as of the last check. Card binding reads feature access, so a change of
     * level needs a full adapter refresh.
     */
    private var messageMode = MembershipPlans.getMemberLevel()
    /**
     * Last refresh state handled. The listener runs for every change in loadStates, including
     * append and prepend, so comparing only refresh avoids repeated view updates and toasts.
     */
    private var loadState: LoadState? = null

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = LoadingListBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Seeding from the current value means the observer's first emission usually matches it,
        // so it does not trigger an extra refresh.
        statusCode = NimManager.getStatus().value
        (viewBinding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The footer shows append loading and errors, and its retry button calls adapter.retry.
        viewBinding.list.adapter = adapter.withLoadStateFooter(RetryLoadStateAdapter(adapter::retry))
        adapter.addLoadStateListener { loadStates ->
            val state = loadStates.refresh
            if (state != loadState) {
                loadState = state
                // While a refresh is loading, the previous section stays visible. Only a finished
                // or failed refresh re-evaluates the views.
                if (state !is LoadState.Loading) {
                    updateViewState()
                }
                if (state is LoadState.Error) {
                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(state.error))
                }
            }
        }
        // Keeps the list at the top when a conversation reaches the first row, for example when a
        // new message moves it from position 7 to 0. Without this the new top item would sit above
        // the visible area.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (fromPosition == 0 || toPosition == 0) {
                    viewBinding.list.scrollToPosition(0)
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    viewBinding.list.scrollToPosition(0)
                }
            }
        })
        // Tied to the fragment's lifecycleScope, so collection stops when the fragment is
        // destroyed. submitData suspends for as long as each PagingData generation is live.
        lifecycleScope.launch {
            viewModel.pagingData.collect {
                adapter.submitData(it)
            }
        }
        // A new status runs the full status handling. A repeated UNLOGIN still re-evaluates the
        // views, because the app login state may have changed while the IM status stayed the same.
        NimManager.getStatus().observe(this) { st ->
            if (statusCode != st) {
                statusCode = st
                handleStatusChange(st)
            } else if (st == StatusCode.UNLOGIN) {
                updateViewState()
            }
        }
        viewBinding.errorSection.retryButton.setOnClickListener {
            // Only reconnects. The visible section updates later, when the status observer sees
            // the resulting status changes.
            NimManager.connect()
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            if (UserSession.isLoggedIn()) {
                // While the list is visible, the message service is told that all sessions are
                // being viewed. When the list is hidden, this is cleared with
                // MSG_CHATTING_ACCOUNT_NONE.
                NIMClient.getService(MsgService::class.java).setChattingAccount("all", SessionTypeEnum.None)
            }
            val newMode = MembershipPlans.getMemberLevel()
            if (newMode != messageMode) {
                messageMode = newMode
                // A refresh rebinds the cards, so price locks follow the new membership level.
                adapter.refresh()
            }
            bindTopBanners()
            AnalyticsHelper.trackMessageListView(UserSession.isLoggedIn())
        } else {
            if (UserSession.isLoggedIn()) {
                NIMClient.getService(MsgService::class.java)
                    .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
            }
            // Closes any swipe menu left open, so it does not stay open when the user returns.
            SwipeMenuLayout.getViewCache()?.close()
        }
    }

    /**
     * LOGINED only reloads the adapter. Kick-outs and UNLOGIN first reset the view model's data,
     * then refresh the adapter. Every status, handled or not, ends by recomputing the visible
     * section.
     */
    private fun handleStatusChange(status: StatusCode?) {
        when (status) {
            StatusCode.LOGINED -> {
                adapter.refresh()
            }
            StatusCode.KICK_BY_OTHER_CLIENT, StatusCode.KICKOUT, StatusCode.UNLOGIN -> {
                viewModel.reload()
                adapter.refresh()
            }
            else -> {}
        }
        updateViewState()
    }

    private fun updateViewState() {
        // With no IM account, the choice depends on app login and connection status. Example:
        // logged in and CONNECTING shows the spinner; logged in but LOGINED with no account shows
        // the empty view. With an account, NET_BROKEN adds the footer, for example an empty list
        // plus footer when conversationCount is 0.
        if (NimManager.getCurrentAccount().isNullOrEmpty()) {
            if (!UserSession.isLoggedIn()) {
                setContentVisibility(showList = false, showLogin = true)
            } else when (statusCode) {
                StatusCode.CONNECTING, StatusCode.LOGINING, StatusCode.SYNCING -> {
                    setContentVisibility(showList = false, showProgress = true)
                }
                StatusCode.LOGINED -> {
                    setContentVisibility(showList = false, showEmpty = true)
                }
                else -> setContentVisibility(showList = false, showConnectionError = true)
            }
        } else {
            val showFooter = statusCode == StatusCode.NET_BROKEN
            if (viewModel.conversationCount > 0) {
                setContentVisibility(showList = true, showFooter = showFooter)
            } else {
                setContentVisibility(showList = false, showEmpty = true, showFooter = showFooter)
            }
        }
    }

    /**
     * Every flag defaults to false, so each call sets all six sections and callers pass only the
     * ones to show. No earlier state can leave two sections visible by mistake.
     */
    private fun setContentVisibility(
        showList: Boolean = false,
        showEmpty: Boolean = false,
        showLogin: Boolean = false,
        showProgress: Boolean = false,
        showConnectionError: Boolean = false,
        showFooter: Boolean = false
    ) {
        viewBinding.list.isVisible = showList
        viewBinding.emptySection.root.isVisible = showEmpty
        viewBinding.headerSection.root.isVisible = showLogin
        viewBinding.progress.isVisible = showProgress
        viewBinding.errorSection.root.isVisible = showConnectionError
        viewBinding.footerSection.root.isVisible = showFooter
    }

    private fun bindTopBanners() {
        // Recomputed on every visibility change, because the user may have changed notification
        // settings or logged in elsewhere. The notification banner hides once tracking
        // notifications are enabled, and the login banner hides once logged in.
        viewBinding.toolbarSection.apply {
            leftPanel.isGone = NotificationHelper.areTrackingNotificationsEnabled()
            bottomRule.isGone = NotificationHelper.areTrackingNotificationsEnabled()
            secondText.setOnClickListener { onNotificationSettingClick(it) }
            rightPanel.isGone = UserSession.isLoggedIn()
            topRule.isGone = UserSession.isLoggedIn()
            titleText.setText(R.string.text_no_message)
            firstText.setOnClickListener { onLoginClick(it) }
        }
    }

    private fun onNotificationSettingClick(view: View) {
        trackAction("notification setting")
        NotificationHelper.openNotificationSettings(requireContext())
    }

    private fun onLoginClick(view: View) {
        trackAction("login")
        LoginFragment2.launch(requireContext(), "message_top_bar")
    }

    private fun trackAction(action: String) {
        AnalyticsHelper.trackMessageListAction(action, UserSession.isLoggedIn())
    }

    private fun openConversation(conversation: Conversation) {
        trackAction("click message")
        // Opens the chat screen on top of this fragment and tags it with the source page name.
        Navigator.navigate(this, ConversationFragment.newInstance(conversation, "message list page"), "MessageRoomFragment")
    }

    private class ConversationViewHolder(val binding: SwipeItemBinding2) : RecyclerView.ViewHolder(binding.root)

    private inner class ConversationAdapter : PagingDataAdapter<Conversation, ConversationViewHolder>(Conversation.DIFF_CALLBACK) {

        /**
         * Gives the avatar a colour based on company plus broker name. hashCode can be negative,
         * which makes key % 5 range from -4 to 4, so every negative remainder falls to the last
         * colour. Example: a key of -7 gives -2, which is the else branch. The literals are Long
         * ARGB values, and toInt keeps the alpha byte as the sign bit.
         */
        private fun colorForCompany(item: Conversation): Int {
            val key = ((item.getCompany() ?: "") + (item.getBrokerName() ?: "")).hashCode()
            return when (key % 5) {
                0 -> 0xFF4097BF
                1 -> 0xFF6878B9
                2 -> 0xFFBFA840
                3 -> 0xFF364854
                else -> 0xFF40BFBD
            }.toInt()
        }

        override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
            val item = getItem(position)!!
            // Avatar Logic
            val initial = item.getCompany()?.firstOrNull()?.uppercaseChar()
            // A null or empty company gives a null initial, which clears the avatar text.
            holder.binding.item1Bottom.text = initial?.toString()
            holder.binding.item1Bottom.backgroundTintList = ColorStateList.valueOf(colorForCompany(item))
            // Unread dot
            holder.binding.view.visibility =
                if (item.unreadCount > 0) View.VISIBLE else View.GONE
            // Header: company (primary) and broker name (secondary)
            holder.binding.itemBottomId.text = item.getCompany()
            // Hides the secondary name when it is null or empty, rather than leaving an empty gap.
            if (item.getBrokerName().isNullOrEmpty()) {
                holder.binding.itemBottomDate.visibility = View.GONE
            } else {
                holder.binding.itemBottomDate.visibility = View.VISIBLE
                holder.binding.itemBottomDate.text = item.getBrokerName()
            }

            // Time and Preview
            holder.binding.tvPaymentAmount.text = TimeFormatter.formatTimestamp(item.time)
            holder.binding.itemBottomQuantity.text = item.content

            // Route Information
            val fromAddr = item.getPickupAddress()
            val toAddr = item.getDropOffAddress()
            holder.binding.itemTop.text = "$fromAddr to $toAddr"

            // Pick up Date Note
            val pickupDateStr = item.getPickupDate()?.let {
                TimeFormatter.monthDayFormat.get()?.format(it)
            }
            holder.binding.textView6.text = pickupDateStr

            // Price & Feature Lock Logic
            val price = item.getPrice()
            val estPrice = item.getEstPrice()
            // Holders are recycled, so every branch sets all three views: the price label, the
            // separator and the lock panel. A known price is shown alone. Without access, only the
            // lock panel shows. With access and an estimate, the estimate and separator show.
            // Otherwise all three are hidden.
            if (price != null) {
                // Case: Price is already known
                holder.binding.viewPayments.isVisible = true
                holder.binding.viewPayments.text = "$ ${formatCompactFloat(price)}"
                holder.binding.itemBottomSeparator.isGone = true
                holder.binding.linearLayout.isGone = true
            } else {
                if (!MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
                    holder.binding.viewPayments.isGone = true
                    holder.binding.itemBottomSeparator.isGone = true
                    holder.binding.linearLayout.isVisible = true
                    // Re-attached on each bind, so it always uses the current card. It opens the
                    // subscription promo with the name of the plan that unlocks estimated prices.
                    holder.binding.linearLayout.setOnClickListener {
                        trackAction("est price")
                        val requiredPlan = MembershipPlans.getMemberLevelName(MemberFeatures.EST_PRICE)
                        SubscriptionPromoActivity.launchFromActivity(
                            activity!!,
                            "message card est price",
                            requiredPlan
                        )
                    }
                } else {
                    if (estPrice != null) {
                        holder.binding.viewPayments.isVisible = true
                        holder.binding.itemBottomSeparator.isVisible = true
                        holder.binding.linearLayout.isGone = true

                        holder.binding.viewPayments.text = "$ ${formatCompactFloat(estPrice)}"
                    } else {
                        holder.binding.viewPayments.isGone = true
                        holder.binding.itemBottomSeparator.isGone = true
                        holder.binding.linearLayout.isGone = true
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
            val holder = ConversationViewHolder(SwipeItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
            // Listeners are attached once per holder. The item is looked up at click time, and
            // NO_POSITION, such as during a removal animation, is ignored.
            holder.binding.constraintLayout2.setOnClickListener {
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                getItem(position)?.let { openConversation(it) }
            }
            holder.binding.itemBottom.setOnClickListener {
                val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
                getItem(position)?.let {
                    // Closes the swipe menu first, so the holder is not reused while it is still
                    // open.
                    holder.binding.swipeMenuLayout.close()
                    viewModel.deleteConversation(it)
                    trackAction("delete message")
                }
            }
            return holder
        }
    }
}

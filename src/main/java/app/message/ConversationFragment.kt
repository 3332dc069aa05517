/*
 * Shows one chat conversation about a shipment. It has a header with company, broker, route,
 * pickup date and price, a message list panel and an input controller, and both panels share one
 * ChatRoomContainer built from the fragment arguments. Setup runs once the content view exists.
 * From then on, incoming SDK messages flow through messageObserver into the list until onDestroy
 * unregisters it. The fragment is also the container's ChatNavigator, so the panels call back into
 * it for sends, the empty state and the keyboard, and two of those callbacks report to the backend
 * behind separate 30-second throttles.
 */
package app.message

import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.MessageListBinding
import app.facility.TruckloadsApi
import app.messages.ChatNavigator
import app.navigation.Navigator
import app.session.UserSession
import app.ui.ViewUtils
import app.util.PhoneUtils
import app.util.TimeFormatter
import app.util.formatCompactFloat
import chat.room.ChatRoomContainer
import chat.room.MessageInputController
import chat.room.MessageListPanel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.model.im.Conversation
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment

class ConversationFragment : BaseFragment(R.layout.message_list), ChatNavigator,
    View.OnClickListener {
    private var messageList: MessageListPanel? = null
    private var inputPanel: MessageInputController? = null
    private lateinit var viewBinding: MessageListBinding
    /**
     * Epoch milliseconds of the last markMessagesRead call made by showEmptyState; the initial 0
     * lets the first call through.
     */
    private var lastHistoryLoad: Long = 0
    /**
     * Epoch milliseconds of the last sendChatMessage report made by onMessageSent; the initial 0
     * lets the first sent message be reported.
     */
    private var lastReceiveTime: Long = 0

    private var sessionType: SessionTypeEnum? = null
    private var conversation: Conversation? = null
    private var conversationId: String? = ""
    private var visible = false
    private var source = ""

    /**
     * Held in a field so the same instance is passed to observeReceiveMessage both when
     * registering and when unregistering.
     */
    private var messageObserver = Observer<List<IMMessage>> { messages ->
        handleIncomingMessages(
            messages
        )
    }

    companion object {
        val argKey = "im_conversation_data"

        /**
         * Packs the conversation as a Serializable and the source tag into the arguments that
         * initConversation reads back.
         */
        fun newInstance(conversation: Conversation, source: String): ConversationFragment {
            val fragment = ConversationFragment()
            val args = Bundle()
            args.putSerializable(argKey, conversation)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    private fun bindClickListeners() {
        viewBinding.item.viewDetail.setOnClickListener(this)
        viewBinding.item.call.setOnClickListener(this)
        viewBinding.item.back.setOnClickListener(this)
    }

    private fun initConversation() {
        arguments?.let {
            conversation = it.getSerializable(argKey) as Conversation
            sessionType = conversation?.origin?.sessionType
            conversationId = conversation?.id
            source = it.getString("source", "")
            AnalyticsTracker2.getInstance().trackChatPageView(source, conversationId ?: "")
        }

        // The container binds the conversation id, session type and this fragment as navigator,
        // and both panels below receive this same instance.
        val container = ChatRoomContainer(
            activity!!,
            conversationId!!,
            sessionType!!,
            this
        )
        // On a repeated call the existing list panel is kept and only rebound to the new container
        // instead of being built again.
        if (messageList == null) {
            // 消息列表
            messageList =
                MessageListPanel(container, viewBinding.root, null, false)
            messageList?.initialize()
        } else {
            messageList?.resetWith(container, null)
        }

        // 输入面板
        inputPanel = MessageInputController(container, viewBinding.header)

        // init headerData
        conversation?.let {
            viewBinding.item.company.text = it.getCompany()
            viewBinding.item.brokerName.text = it.getBrokerName()
            // For example, pickup "Dallas" and drop-off "Austin" give "Dallas to Austin".
            viewBinding.item.route.text = it.getPickupAddress() + " to " + it.getDropOffAddress()
            // The pickup date is formatted as epoch milliseconds; when it is null the label keeps
            // whatever text it already had.
            it.getPickupDate()?.let {
                viewBinding.item.pickupTime.text = "Pickup: " + TimeFormatter.monthDayFormat.get()
                    ?.format(it.toLong())
            }

            // A null price sets the text to null; otherwise the text is "$ " followed by the price
            // formatted by formatCompactFloat.
            viewBinding.item.price.text =
                it.getPrice().takeIf { it != null }?.let { "$ ${formatCompactFloat(it.toFloat())}" }
        }

        // isInvisible hides the call button but keeps its layout space, and it does so when the
        // phone is null or empty.
        viewBinding.item.call.isInvisible = TextUtils.isEmpty(conversation?.getPhone())


        // 监听在线消息
        observeIncoming(true)

        bindClickListeners()
    }

    private fun handleIncomingMessages(messages: List<IMMessage>) {
        // Empty batches are dropped before they reach the list panel.
        if (messages.isNullOrEmpty()) {
            return
        }
        messageList?.addMessages(messages)
    }

    private fun observeIncoming(enable: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(messageObserver, enable)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = MessageListBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        initConversation()
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // While visible, this tells the SDK which conversation is on screen; when hidden, it
            // resets the account and session type to none.
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(conversationId, sessionType)
        } else {
            NIMClient.getService(MsgService::class.java)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        }
    }

    override fun onMessageSent(msg: IMMessage) {
        // 记录客户最后一次发消息的时间
        conversation ?: return
        // At most one sent message is reported per 30 seconds. With a report at t=0, a send at
        // t=10s is skipped, and a send at t=31s is reported and starts a new window.
        if (System.currentTimeMillis() - lastReceiveTime < 30_000) {
            return
        }
        lastReceiveTime = System.currentTimeMillis()

        // Only text messages send their content. Image and file messages send a single space, and
        // any other type sends an empty type string.
        var type = ""
        var content = " "
        when (msg.msgType) {
            MsgTypeEnum.text -> {
                content = msg.content
                type = "text"
            }
            MsgTypeEnum.image -> {
                type = "image"
            }
            MsgTypeEnum.file -> {
                type = "file"
            }
            else -> {}
        }
        // Missing ids are sent as empty strings, and both success and error results are ignored.
        TruckloadsApi.sendChatMessage(
            conversation?.getBrokerId()?.toString() ?: "",
            UserSession.getUserId()?.toString() ?: "",
            conversation?.id ?: "",
            conversation?.getShipmentOrigin() ?: "",
            conversation?.getShipmentId()?.toString() ?: "",
            type,
            content
        ).subscribe({
        }, {
        })
    }

    override fun showEmptyState() {
        // Same 30-second throttle as onMessageSent, with its own timestamp, so markMessagesRead is
        // called at most once per window even if the empty state is shown repeatedly.
        if (System.currentTimeMillis() - lastHistoryLoad < 30_000) {
            return
        }
        lastHistoryLoad = System.currentTimeMillis()
        TruckloadsApi.markMessagesRead(
            conversation?.getBrokerId()?.toString() ?: "",
            UserSession.getUserId()?.toString() ?: "",
            conversation?.id ?: ""
        ).subscribe({
        }, {
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to the input controller after the base handling.
        inputPanel?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        // Clicks are routed by view id to the three header buttons wired in bindClickListeners,
        // and each one is logged to analytics first.
        v ?: return
        when (v.id) {
            R.id.back -> {
                AnalyticsTracker2.getInstance().trackChatPageAction("back", conversationId ?: "")
                navigateBack()
            }
            R.id.view_detail -> {
                AnalyticsTracker2.getInstance().trackChatPageAction("view detail", conversationId ?: "")
                // Opens the details of this conversation's shipment, tagged with source "message".
                conversation?.let {
                    Navigator.navigate(
                        this@ConversationFragment, ShipmentDetailsFragment.newInstanceWithArgs(
                            shipmentId = it.getShipmentId()?.toString(),
                            shipmentOrigin = it.getShipmentOrigin(),
                            source = "message"
                        )
                    )
                }
            }
            R.id.call -> {
                AnalyticsTracker2.getInstance().trackChatPageAction("call", conversationId ?: "")
                conversation?.getPhone()?.let {
                    PhoneUtils.dialNumber(activity!!, it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer is removed when the fragment is destroyed, not when its view is.
        observeIncoming(false)
        messageList?.pauseObserving()
    }

    override fun onPause() {
        super.onPause()
        inputPanel?.hideKeyboard()
    }

    override fun getCurrentFragment(): Fragment
        = this

    /**
     * Hands the message to the list panel and always reports it as handled.
     */
    override fun canHandleMessage(msg: IMMessage): Boolean {
        messageList?.sendMessage(msg)
        return true
    }

    override fun isLoaded(): Boolean {
        return visible
    }

    override fun onMessageReceived(msg: IMMessage) {
        inputPanel?.restoreRevokedText(msg)
    }

    override fun openChatList() {
        messageList?.scrollToBottomDelayed()
    }

    override fun closeChat() {
        inputPanel?.hidePanel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun refreshChat() {
        ViewUtils.hideKeyboard(viewBinding.header.inputField)
    }
}

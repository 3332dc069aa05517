/*
 * Drives a chat room's message list: it loads history pages from the local message store, falls
 * back to a server pull, shows them in a RecyclerView through ChatAdapter, and keeps the rows
 * current from SDK status, revoke and attachment-progress observers. The panel hands its own
 * messages list to ChatAdapter, so index lookups here and adapter notifications share one set of
 * rows. New arrivals are sorted by time and history pages go in at the top, so index 0 holds the
 * oldest loaded message, which becomes the anchor for the next older page. initialize must run
 * before anything else: it creates the views, the Handler that posts adapter notifications, and
 * the observer registrations, then starts the first query.
 */
package chat.room

import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.ChatAdapter
import app.chat2.MessageFactory
import app.chat2.MessageSender
import app.chat2.MsgType
import app.chat2.NimManager
import app.eventbus.OperateMenuPopup
import app.message.FileMessageFragment
import app.message.ImageMessageFragment
import app.util.AppUtils
import app.util.AppLogger
import app.util.ActivityChecks
import analytics.AnalyticsTracker2
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import dialogs2.ConfirmDialogFragment
import push.NotifyTextBuilder
import app.navigation.Navigator
import navigation.TabChildFragment
import java.util.Collections

/**
 * container and anchorMessage are vars because resetWith swaps them when the panel is reused;
 * persistClear is passed unchanged to the server history pull.
 */
class MessageListPanel(
    private var container: ChatRoomContainer,
    private val rootView: View,
    private var anchorMessage: IMMessage?,
    private val persistClear: Boolean
) {

    companion object {
        /**
         * Orders models by send time, oldest first, by comparing a Long difference against zero
         * rather than converting it to Int, so large gaps keep their sign. For times 1000 and 2500
         * the gap is -1500, the result is -1, and the 1000 message sorts first.
         */
        private val timeComparator = Comparator<IMMessageModel> { m1, m2 ->
            val timeGap = m1.imMessage.time - m2.imMessage.time
            when {
                timeGap == 0L -> 0
                timeGap < 0 -> -1
                else -> 1
            }
        }
    }

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var messageListView: RecyclerView
    private lateinit var adapter: ChatAdapter
    /**
     * Stays null until initialize runs; every post goes through ?., so notifications requested
     * before then are silently dropped.
     */
    private var handler: Handler? = null

    /**
     * Shared with ChatAdapter, which receives this list in setupMessageList; positions used by
     * indexOfUuid and notifyItemChanged refer to the same rows the adapter shows.
     */
    private val messages = mutableListOf<IMMessageModel>()

    /**
     * Local queries fetch up to 100 messages per page; the server pull asks for half that, 50.
     */
    private val pageSize = 100
    /**
     * True until the first history page has been applied or a server pull returns nothing; while
     * set, addHistoryMessages removes duplicates, shows the empty state and jumps to the bottom.
     */
    private var initialLoad = true

    /**
     * Order matters: the views and adapter must exist before the query callbacks touch them, and
     * the Handler must exist before any notification is posted.
     */
    fun initialize() {
        setupMessageList()
        setupSwipeRefresh()
        handler = Handler()
        observeMessages(true)
        queryRecentMessages()
    }

    /**
     * The message is appended to the list right away, before the send callback returns, so the
     * user sees it immediately; the proxy is told only on success and failures are just logged.
     * The false argument is the flag resendMessage sets to true.
     */
    fun sendMessage(imMessage: IMMessage?) {
        if (imMessage == null) return
        MessageSender.sendMessage2(
            attachPushPayload(imMessage),
            false,
            object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    container.proxy.onMessageSent(imMessage)
                }

                override fun onFailed(code: Int) {
                    AppLogger.error("MessageListPanelEx", "send msg failed, code:$code")
                }

                override fun onException(exception: Throwable) {
                    AppLogger.errorWithThrowable(
                        "MessageListPanelEx",
                        "send msg failed",
                        exception
                    )
                }
            }
        )
        appendLocalMessage(imMessage)
    }

    /**
     * Adds a push payload only when the builder returns one; the same message object is changed in
     * place and returned.
     */
    private fun attachPushPayload(imMessage: IMMessage): IMMessage {
        val payload = NotifyTextBuilder().buildPayload(imMessage)
        if (payload != null) {
            imMessage.pushPayload = payload
        }
        return imMessage
    }

    /**
     * Messages for another session are dropped. After appending, the row just above the new one is
     * refreshed so its display can react to the new neighbour; with five rows after the append,
     * row 3 is refreshed.
     */
    private fun appendLocalMessage(imMessage: IMMessage) {
        if (container.sessionId != imMessage.sessionId) return
        val modelList = arrayListOf(IMMessageModel(imMessage))
        adapter.updateTimeAnchors(modelList, false, true)
        adapter.appendMessages(modelList)
        if (adapter.messages.size >= 2) {
            adapter.notifyItemRangeChanged(adapter.messages.size - 2, 1)
        }
        scrollToBottom(false)
    }

    /**
     * immediate jumps straight to the last row; otherwise the list scrolls there with animation.
     */
    private fun scrollToBottom(immediate: Boolean) {
        if (immediate) {
            messageListView.scrollToPosition(adapter.getLastIndex())
        } else {
            messageListView.smoothScrollToPosition(adapter.getLastIndex())
        }
    }

    /**
     * Waits 200 ms before a jump or 80 ms before a smooth scroll, presumably giving layout a
     * moment to settle; nothing happens before initialize has created the handler.
     */
    fun scrollToBottomDelayed(immediate: Boolean = true) {
        handler?.postDelayed({ scrollToBottom(immediate) }, if (immediate) 200L else 80L)
    }

    /**
     * Posted to the handler so the notification runs after the current work; a negative index, as
     * indexOfUuid returns for a missing message, is ignored.
     */
    private fun notifyItemChanged(index: Int) {
        handler?.post {
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun notifyDatasetChanged() {
        handler?.post {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only accepts messages newer than the current oldest one; older ones are dropped. The scan
     * stops at the first row with a later time, so equal times land after existing rows. With
     * times [10, 20, 30], a message at 25 goes in at index 2, one at 5 is rejected, and an empty
     * list takes it at index 0.
     */
    private fun insertMessage(imMessage: IMMessage) {
        if (messages.size != 0 && imMessage.time <= messages[0].imMessage.time) return

        var insertIndex = 0
        while (insertIndex < messages.size) {
            val item = messages[insertIndex]
            if (imMessage.time < item.imMessage.time) break
            insertIndex++
        }

        val model = IMMessageModel(imMessage)
        messages.add(insertIndex, model)
        adapter.updateTimeAnchors(messages, false, true)
        handler?.post { adapter.notifyItemInserted(insertIndex) }
    }

    private fun removeMessage(model: IMMessageModel, immediate: Boolean) {
        deleteMessageRecord(model, immediate, true)
    }

    /**
     * Deletes the message from the SDK's local history, then has the adapter drop its row. The
     * second SDK argument is the inverse of isTip, so removeMessage, which passes true, sends
     * false.
     */
    private fun deleteMessageRecord(
        model: IMMessageModel,
        immediate: Boolean,
        isTip: Boolean
    ) {
        NIMClient.getService(MsgService::class.java).deleteChattingHistory(model.imMessage, !isTip)
        val kept = mutableListOf<IMMessageModel>()
        messages.forEach { item ->
            if (item.imMessage.uuid == model.imMessage.uuid) return@forEach
            kept.add(item)
        }
        adapter.removeMessage(model, immediate)
    }

    /**
     * Sorts in place with timeComparator; null or empty lists are left alone.
     */
    private fun sortMessages(list: List<IMMessageModel>?) {
        if (list.isNullOrEmpty()) return
        Collections.sort(list, timeComparator)
    }

    /**
     * True when the last completely visible row is at or past the adapter's last index;
     * addMessages reads it before adding rows to decide whether to follow new messages down.
     */
    private fun isLastItemVisible(): Boolean {
        val layoutManager = messageListView.layoutManager as LinearLayoutManager
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        return lastVisible >= adapter.getLastIndex()
    }

    /**
     * An empty page from the server pull means there is no older history, so the initial-load
     * phase ends there. Pulled pages are reversed before use, while locally queried pages are used
     * as they arrive.
     */
    private fun addHistoryMessages(result: List<IMMessage>, fromPull: Boolean) {
        if (result.isEmpty()) {
            if (fromPull) initialLoad = false
            return
        }

        if (fromPull) Collections.reverse(result)

        // On the first load, any fetched message already shown, matched by isTheSame, has its row
        // removed from the adapter so the page does not duplicate it.
        if (initialLoad && messages.size > 0) {
            for (remote in result) {
                var index = 0
                for (local in messages) {
                    if (local.imMessage.isTheSame(remote)) {
                        adapter.removeAt(index)
                        break
                    }
                    index++
                }
            }
        }

        // Two separate model sets are built from the same messages: timeList, which also includes
        // the rows already shown, is used only to compute time anchors across the whole range,
        // while displayList is inserted at position 0 above the existing rows as the older page.
        val timeList = arrayListOf<IMMessageModel>()
        val displayList = arrayListOf<IMMessageModel>()
        for (msg in result) {
            timeList.add(IMMessageModel(msg))
            displayList.add(IMMessageModel(msg))
        }

        timeList.addAll(messages)
        adapter.updateTimeAnchors(timeList, true, initialLoad)
        adapter.insertMessages(0, displayList)
        if (initialLoad) {
            container.proxy.showEmptyState()
            scrollToBottom(true)
            initialLoad = false
        }
    }

    /**
     * Reads up to pageSize text, file, image and tip messages older than the anchor from local
     * storage. Any error, exception or empty result falls through to a server pull; otherwise the
     * page is added. The refresh spinner is stopped either way.
     */
    private fun queryRecentMessages() {
        val query = NIMClient.getService(MsgService::class.java)
        query.queryMessageListByTypes(
            listOf(
                MsgTypeEnum.text,
                MsgTypeEnum.file,
                MsgTypeEnum.image,
                MsgTypeEnum.tip
            ),
            getAnchorMessage(),
            0,
            QueryDirectionEnum.QUERY_OLD,
            pageSize,
            true
        ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>>() {
            override fun onResult(code: Int, result: MutableList<IMMessage>?, exception: Throwable?) {
                swipeRefreshLayout.isRefreshing = false
                if (code != ResponseCode.RES_SUCCESS || exception != null) {
                    pullHistoryMessages()
                    return
                }
                if (result.isNullOrEmpty()) {
                    pullHistoryMessages()
                } else {
                    addHistoryMessages(result, false)
                }
            }
        })
    }

    /**
     * Asks the server for up to 50 older messages of the same four types before the anchor. An
     * error, exception or null result only stops the spinner; an empty list still reaches
     * addHistoryMessages so the initial-load flag can be cleared.
     */
    private fun pullHistoryMessages() {
        val query = NIMClient.getService(MsgService::class.java)
        query.pullMessageHistoryExType(
            getAnchorMessage()!!,
            0,
            pageSize / 2,
            QueryDirectionEnum.QUERY_OLD,
            arrayOf(
                MsgTypeEnum.text,
                MsgTypeEnum.file,
                MsgTypeEnum.image,
                MsgTypeEnum.tip
            ),
            true,
            persistClear
        ).setCallback(object : RequestCallbackWrapper<MutableList<IMMessage>?>() {
            override fun onResult(
                code: Int,
                result: MutableList<IMMessage>?,
                exception: Throwable?
            ) {
                swipeRefreshLayout.isRefreshing = false
                if (code != ResponseCode.RES_SUCCESS || exception != null || result == null) return
                addHistoryMessages(result, true)
            }
        })
    }

    /**
     * Registers or unregisters all three observers together with the same flag; initialize
     * registers them and pauseObserving undoes that, so the two calls should be paired.
     */
    private fun observeMessages(register: Boolean) {
        val service = NIMClient.getService(MsgServiceObserve::class.java)
        service.observeMsgStatus(statusObserver, register)
        service.observeRevokeMessage(revokeObserver, register)
        service.observeAttachmentProgress(attachmentProgressObserver, register)
    }

    /**
     * Does nothing if the activity is no longer usable. The revoke carries the retraction tip text
     * and a fresh push payload; on success the message is removed locally, including its local
     * history record, and a revoke notice is sent for the current account.
     */
    private fun revokeMessage(model: IMMessageModel) {
        if (!ActivityChecks.isUsable(container.activity)) return
        val payload = NotifyTextBuilder().buildPayload(model.imMessage)
        val manager = NIMClient.getService(MsgService::class.java)
        manager.revokeMessageEx(
            model.imMessage,
            container.activity.getString(R.string.nim_has_retract_message_tips),
            payload
        ).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                removeMessage(model, false)
                MessageFactory.getInstance()
                    .sendRevokeNotice(model.imMessage, NimManager.getCurrentAccount())
            }

            override fun onFailed(code: Int) {
                if (code == ResponseCode.RES_OVERDUE) {
                    AppLogger.error("MessageListPanelEx", "revoke msg failed, code:$code")
                } else {
                    AppLogger.error("MessageListPanelEx", "revoke msg failed, code:$code")
                }
            }

            override fun onException(exception: Throwable) {
                AppLogger.errorWithThrowable(
                    "MessageListPanelEx",
                    "revoke msg failed",
                    exception
                )
            }
        })
    }

    /**
     * A message still in the list is marked as sending, removed and appended again so it moves to
     * the bottom. It is resent with the resend flag set even when no matching row is found.
     */
    private fun resendMessage(message: IMMessage?) {
        if (message == null) return
        val messageIndex = indexOfUuid(message.uuid)
        if (messageIndex >= 0 && messageIndex < messages.size) {
            val wrapper = messages[messageIndex]
            wrapper.imMessage.status = MsgStatusEnum.sending
            removeMessage(wrapper, true)
            appendLocalMessage(wrapper.imMessage)
        }

        MessageSender.sendMessage2(
            message,
            true,
            object : RequestCallback<Void> {
                override fun onSuccess(param: Void?) {
                    container.proxy.onMessageSent(message)
                }

                override fun onFailed(code: Int) {
                    AppLogger.error("MessageListPanelEx", "resend msg failed, code:$code")
                }

                override fun onException(exception: Throwable) {
                    AppLogger.errorWithThrowable(
                        "MessageListPanelEx",
                        "resend msg failed",
                        exception
                    )
                }
            }
        )
    }

    /**
     * Shows a confirm dialog whose confirm action is RecallAction for this model; the resend
     * dialog below uses the same tag.
     */
    private fun showRecallDialog(model: IMMessageModel) {
        ConfirmDialogFragment.newInstance(
            container.activity.resources.getString(R.string.recall),
            container.activity.resources.getString(R.string.recall_message_content),
            container.activity.resources.getString(R.string.recall),
            RecallAction(model)
        ).show(
            container.activity.supportFragmentManager,
            "MsgOperationalConfirmDialog"
        )
    }

    private fun showResendDialog(model: IMMessageModel) {
        ConfirmDialogFragment.newInstance(
            container.activity.resources.getString(R.string.resend),
            container.activity.resources.getString(R.string.resend_this_message),
            container.activity.resources.getString(R.string.resend),
            ResendAction(model)
        ).show(
            container.activity.supportFragmentManager,
            "MsgOperationalConfirmDialog"
        )
    }

    /**
     * Progress for a message not in this list is ignored. The ratio is float division, so 512 of
     * 2048 bytes gives 0.25; a zero total yields NaN or infinity rather than throwing.
     */
    private fun onAttachmentProgress(progress: AttachmentProgress) {
        val index = indexOfUuid(progress.uuid)
        if (index < 0 || index >= messages.size) return
        val item = messages[index]
        val ratio = progress.transferred.toFloat() / progress.total
        adapter.setProgress(item.imMessage, ratio)
        notifyItemChanged(index)
    }

    /**
     * Expects a non-null message. An unknown uuid means the message is not shown yet: outgoing
     * ones are inserted by time, incoming ones ignored. A known one is replaced in place.
     */
    private fun onMessageUpdated(imMessage: IMMessage?) {
        val index = indexOfUuid(imMessage!!.uuid)
        if (index < 0) {
            if (imMessage.direct == MsgDirectionEnum.Out) {
                insertMessage(imMessage)
            }
            return
        }

        if (index in messages.indices) {
            replaceMessage(imMessage, index)
        }
    }

    /**
     * With no rows loaded, the panel's anchor message is used, or else an empty message created
     * for this session; otherwise the oldest loaded message is the anchor, so each query fetches
     * the page before it.
     */
    private fun getAnchorMessage(): IMMessage? {
        return if (messages.size == 0) {
            anchorMessage ?: MessageFactory.getInstance()
                .createEmptyMessage2(container.sessionId, container.sessionType)
        } else {
            messages[0].imMessage
        }
    }

    /**
     * Linear scan returning the first match or -1; TextUtils.equals treats two nulls as equal.
     */
    private fun indexOfUuid(uuid: String): Int {
        for (i in messages.indices) {
            if (TextUtils.equals(messages[i].imMessage.uuid, uuid)) {
                return i
            }
        }
        return -1
    }

    /**
     * Keeps the existing model object and swaps only its IMMessage, so any other state held on
     * that model survives the update. Anchors are computed for a separate one-item model, then the
     * row is refreshed through the handler.
     */
    private fun replaceMessage(
        newItem: IMMessage,
        index: Int
    ) {
        val old = messages[index]
        old.imMessage = newItem
        messages[index] = old

        val wrapped = arrayListOf(IMMessageModel(newItem))
        adapter.updateTimeAnchors(wrapped, false, true)
        notifyItemChanged(index)
    }

    /**
     * The parameter shadows the field, so the field is reached through this.messages. The batch
     * must not be empty, because the final check reads its last element. Messages of other
     * sessions and notification messages are skipped; when any are added, the whole list is
     * re-sorted by time, anchors recomputed and the adapter fully refreshed. The list follows to
     * the bottom only if the user was already there before the batch arrived.
     */
    fun addMessages(messages: List<IMMessage>) {
        container.proxy.showEmptyState()
        val oldBottom = isLastItemVisible()
        val newItems = ArrayList<IMMessageModel>(messages.size)
        var updated = false
        for (msg in messages) {
            if (!isSameSession(msg) || msg.msgType == MsgTypeEnum.notification) continue
            val model = IMMessageModel(msg)
            this.messages.add(model)
            newItems.add(model)
            updated = true
        }
        if (updated) {
            sortMessages(this.messages)
            adapter.updateTimeAnchors(this.messages, true, true)
            notifyDatasetChanged()
        } else {
            adapter.updateTimeAnchors(newItems, false, true)
        }
        if (isSameSession(messages[messages.size - 1]) && oldBottom) {
            scrollToBottom(false)
        }
    }

    /**
     * A message matches only when its session type and a non-null session id equal the
     * container's.
     */
    private fun isSameSession(msg: IMMessage): Boolean {
        return msg.sessionType == container.sessionType &&
            msg.sessionId != null &&
            msg.sessionId == container.sessionId
    }

    /**
     * Clears the visible rows and restarts the initial-load sequence for the new container and
     * anchor; the observers are not registered again here.
     */
    fun resetWith(container: ChatRoomContainer, anchor: IMMessage?) {
        this.container = container
        this.anchorMessage = anchor
        adapter.messages.clear()
        notifyDatasetChanged()
        initialLoad = true
        queryRecentMessages()
    }

    fun pauseObserving() {
        observeMessages(false)
    }

    /**
     * Item animations are zeroed and change animations turned off so rows update in place without
     * animating. The cast assumes the list's default animator, which is a SimpleItemAnimator.
     */
    private fun setupMessageList() {
        adapter = ChatAdapter(messages, container)
        val listView = rootView.findViewById<RecyclerView>(R.id.list_7)
        listView.layoutManager = LinearLayoutManager(container.activity)
        listView.requestDisallowInterceptTouchEvent(true)

        // Disable item animations.
        val itemAnimator = listView.itemAnimator
        if (itemAnimator != null) {
            itemAnimator.addDuration = 0
            itemAnimator.changeDuration = 0
            itemAnimator.moveDuration = 0
            itemAnimator.removeDuration = 0
        }
        (listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // As soon as the user starts dragging the list, the proxy is asked to refresh and then
        // close the chat.
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    container.proxy.refreshChat()
                    container.proxy.closeChat()
                }
            }
        })
        listView.adapter = adapter
        this.messageListView = listView
        // Click, long-click and retry callbacks are wired to the inner listener classes below.
        adapter.onItemClick = ItemClickListener()
        adapter.onItemLongClick = ItemLongClickListener()
        adapter.onRetryClick = MessageActionListener()
    }

    /**
     * Pulling down re-runs the local query; because the anchor is the oldest loaded message, each
     * pull loads the next older page.
     */
    private fun setupSwipeRefresh() {
        val swipeRefresh = rootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout_2)
        swipeRefresh.setColorSchemeResources(R.color.text_blue)
        swipeRefresh.setOnRefreshListener { queryRecentMessages() }
        swipeRefreshLayout = swipeRefresh
    }

    /**
     * Status changes for other sessions are ignored; matching ones are logged and routed to
     * onMessageUpdated, which updates, inserts or ignores them.
     */
    private val statusObserver = Observer<IMMessage> { message ->
        if (isSameSession(message)) {
            AppLogger.info(
                "MessageListPanelEx",
                String.format(
                    " message status:   content: %s, callbackExt: %s," +
                        "status: %s ,sessionId : %s ," +
                        "uuid : %s,time : %s",
                    message.content,
                    message.callbackExtension,
                    message.status,
                    message.sessionId,
                    message.uuid,
                    message.time
                )
            )
            onMessageUpdated(message)
        }
    }

    /**
     * Null notifications or ones without a message are ignored, as are revokes whose session id
     * equals the current account. Anything else is removed from the list and from local history.
     */
    private val revokeObserver = Observer<RevokeMsgNotification> { result ->
        if (result == null || result.message == null) return@Observer
        val message = result.message
        val postscript = result.customInfo
        AppLogger.info(
            "MessageListPanelEx",
            String.format("notification type=%s, postscript=%s", result.notificationType, postscript)
        )
        if (TextUtils.equals(message.sessionId, NimManager.getCurrentAccount())) {
            return@Observer
        }
        removeMessage(IMMessageModel(message), false)
    }

    /**
     * Forwards every progress event; events for messages not in the list are dropped by
     * onAttachmentProgress.
     */
    private val attachmentProgressObserver = Observer<AttachmentProgress> { progress ->
        onAttachmentProgress(progress)
    }

    /**
     * A content-panel tap sends undefined message types to the app's store listing, opens images
     * in the image viewer, opens files in a fragment from the current fragment, which must be
     * non-null, and, for the user's own recalled text message, hands it to the proxy through
     * onMessageReceived. A tap on icon_20 offers a resend for own failed messages and otherwise
     * downloads file attachments.
     */
    private inner class ItemClickListener : (View, Int, IMMessageModel) -> Unit {
        override fun invoke(v: View, pos: Int, item: IMMessageModel) {
            when (v.id) {
                R.id.content_panel -> {
                    if (item.itemType == MsgType.from_undef.value ||
                        item.itemType == MsgType.to_undef.value
                    ) {
                        AppUtils.openOwnStoreListing()
                        return
                    }
                    when (item.imMessage.msgType) {
                        MsgTypeEnum.text -> {
                            if (item.isSelfMsg()) {
                                val map = item.imMessage.localExtension
                                if (map != null &&
                                    (map[IMMessageModel.KEY_IS_REVOKE_MSG] as Boolean?) == true
                                ) {
                                    AnalyticsTracker2
                                        .getInstance()
                                        .trackChatPageAction(
                                            "edit recalled message",
                                            container.sessionId
                                        )
                                    container.proxy.onMessageReceived(item.imMessage)
                                }
                            }
                        }
                        MsgTypeEnum.image -> {
                            ImageMessageFragment.start(container.activity, item.imMessage)
                        }
                        MsgTypeEnum.file -> {
                            val fragment = FileMessageFragment.newInstance(item.imMessage)
                            val parent = container.proxy.getCurrentFragment()!!
                            Navigator.navigate(parent, fragment)
                        }
                        else -> {
                        }
                    }
                }
                R.id.icon_20 -> {
                    if (item.isSelfMsg()) {
                        if (item.imMessage.status == MsgStatusEnum.fail) {
                            showResendDialog(item)
                        } else if (item.imMessage.attachment is FileAttachment) {
                            val attachment = item.imMessage.attachment as FileAttachment
                            // Own file messages download only when the file or thumbnail path is
                            // missing; the second argument is true exactly when the thumbnail path
                            // is empty. Incoming file messages below always start a download.
                            if (TextUtils.isEmpty(attachment.path) ||
                                TextUtils.isEmpty(attachment.thumbPath)
                            ) {
                                NIMClient.getService(MsgService::class.java)
                                    .downloadAttachment(
                                        item.imMessage,
                                        TextUtils.isEmpty(attachment.thumbPath)
                                    )
                            }
                        }
                    } else {
                        if (item.imMessage.attachment != null &&
                            item.imMessage.attachment is FileAttachment
                        ) {
                            val attachment = item.imMessage.attachment as FileAttachment
                            NIMClient.getService(MsgService::class.java)
                                .downloadAttachment(
                                    item.imMessage,
                                    TextUtils.isEmpty(attachment.thumbPath)
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted to the view so the popup is built after the current touch handling. Only the user's
     * own messages get a popup, and since show is called only after the recall item is added,
     * older messages show no menu at all.
     */
    private inner class ItemLongClickListener : (View, Int, IMMessageModel) -> Unit {
        override fun invoke(v: View, pos: Int, item: IMMessageModel) {
            if (v.id == R.id.content_panel) {
                v.post {
                    if (!item.isSelfMsg()) return@post
                    val menu = OperateMenuPopup(container.activity, v, false)
                    // Recall is only offered within seven days of sending.
                    if (System.currentTimeMillis() - item.imMessage.time <= DateUtils.WEEK_IN_MILLIS) {
                        menu.addMenuItem(
                            R.string.recall,
                            object : OperateMenuPopup.MenuItemClickListener {
                                override fun onClick() {
                                    showRecallDialog(item)
                                }
                            }
                        )
                        menu.show()
                    }
                }
            }
        }
    }

    /**
     * The retry callback opens the recall confirmation, not a resend.
     */
    private inner class MessageActionListener : (IMMessageModel) -> Unit {
        override fun invoke(model: IMMessageModel) {
            showRecallDialog(model)
        }
    }

    /**
     * Holds the model captured when the dialog was built; on confirm it logs the action and
     * resends that model's message.
     */
    private inner class ResendAction(
        private val model: IMMessageModel
    ) : () -> Unit {
        override fun invoke() {
            AnalyticsTracker2
                .getInstance()
                .trackChatPageAction("resend message", container.sessionId)
            resendMessage(model.imMessage)
        }
    }

    /**
     * On confirm, logs the action and revokes the model captured when the dialog was built.
     */
    private inner class RecallAction(
        private val model: IMMessageModel
    ) : () -> Unit {
        override fun invoke() {
            AnalyticsTracker2
                .getInstance()
                .trackChatPageAction("recall message", container.sessionId)
            revokeMessage(model)
        }
    }
}

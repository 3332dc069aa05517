/*
 * Keeps one process-wide link to the IM SDK. On first access the init block registers an
 * online-status observer and a recent-contact observer. Status changes are mirrored into LiveData,
 * and the unread total is re-read after each login and each contact change. connect only asks the
 * SDK to log in, and statusObserver then reports the outcome. Contact changes are wrapped as
 * Conversation and pushed to every registered ConversationObserver, while the query methods fetch
 * conversations and groups on request.
 */
package app.chat2

import androidx.lifecycle.MutableLiveData
import app.facility.TruckloadsApi
import app.util.AppLogger
import com.dralerex.truckloads.model.im.Conversation
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.Team
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The app's side of the IM chat with brokers: signs in with the account the server hands out,
 * follows the connection state and unread count, and turns the SDK's recent contacts into
 * conversations for the chat list.
 */
object NimManager {

    /**
     * Starts at UNLOGIN. statusObserver writes it with postValue, while connect and logout2 use
     * setValue, which LiveData only allows on the main thread.
     */
    private val status = MutableLiveData(StatusCode.UNLOGIN)

    /**
     * Unread messages over all conversations; drives the Messages tab dot.
     */
    val totalUnreadCount = MutableLiveData(0)

    /**
     * Every access is synchronized on the list itself, so registering and notifying can run on
     * different threads.
     */
    private val conversationObservers = mutableListOf<ConversationObserver>()

    private val statusObserver = Observer<StatusCode> { code ->
        status.postValue(code)
        // On LOGINED the total is read again, so the tab dot reflects the account that just signed
        // in.
        if (code == StatusCode.LOGINED) refreshUnreadCount()
    }

    private val recentContactObserver = Observer<List<RecentContact>> { contacts ->
        refreshUnreadCount()
        // Observers receive only the contacts this event carries, each wrapped as a Conversation.
        val changed = contacts.map { Conversation(it) }
        // A copy is taken under the lock and the callbacks run outside it, so an observer may
        // unregister during its own callback without breaking the iteration.
        synchronized(conversationObservers) { conversationObservers.toList() }
            .forEach { it.onConversationsChanged(changed) }
    }

    init {
        // Registered with true and never unregistered by this object, so both observers live as
        // long as the process.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(statusObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(recentContactObserver, true)
    }

    private fun msgService() = NIMClient.getService(MsgService::class.java)

    fun getStatus(): MutableLiveData<StatusCode> = status

    fun getCurrentAccount(): String? = NIMClient.getCurrentAccount()

    /**
     * Fetches the user's chat account and token from the server and signs in with them; does
     * nothing while signed in or signing in.
     */
    fun connect() {
        val current = NIMClient.getStatus()
        // Checks the SDK's own status rather than the LiveData. For example, while the SDK reports
        // CONNECTING, a second call returns without requesting another token.
        if (current == StatusCode.LOGINED || current == StatusCode.LOGINING || current == StatusCode.CONNECTING) return
        // Set before the request so observers see LOGINING at once. Because setValue is used,
        // connect must run on the main thread.
        status.value = StatusCode.LOGINING
        TruckloadsApi.getImToken()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val account = response.data?.accId
                val token = response.data?.token
                // Login is attempted only when the code is 200 and both the account and the token
                // are non-empty. Any other response resets the status to UNLOGIN, and a network
                // error sets NET_BROKEN.
                if (response.code == 200 && !account.isNullOrEmpty() && !token.isNullOrEmpty()) {
                    NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token))
                } else {
                    status.value = StatusCode.UNLOGIN
                }
            }, {
                AppLogger.logThrowable(it)
                status.value = StatusCode.NET_BROKEN
            })
    }

    fun logout2() {
        NIMClient.getService(AuthService::class.java).logout()
        // Both values are cleared here at once instead of waiting for the observer. Like connect,
        // this must be called on the main thread.
        status.value = StatusCode.UNLOGIN
        totalUnreadCount.value = 0
    }

    private fun refreshUnreadCount() {
        totalUnreadCount.postValue(msgService().totalUnreadCount)
    }

    fun registerConversationObserver(observer: ConversationObserver, register: Boolean) {
        synchronized(conversationObservers) {
            // Adding the same observer twice makes it notified twice per event, and one unregister
            // removes only one entry.
            if (register) conversationObservers.add(observer) else conversationObservers.remove(observer)
        }
    }

    fun queryConversation(sessionId: String?, sessionType: SessionTypeEnum?): Conversation? {
        // Returns null for an empty id, a null type, or when the SDK has no recent contact for the
        // session.
        if (sessionId.isNullOrEmpty() || sessionType == null) return null
        return msgService().queryRecentContact(sessionId, sessionType)?.let { Conversation(it) }
    }

    /**
     * Pages the conversations newest first: up to limit of them older than anchor (the last one
     * of the previous page, null for the first page). The callback gets 200 and the page, or the
     * failure.
     */
    fun queryConversations(anchor: Conversation?, limit: Int, callback: (Int, List<Conversation>?, Throwable?) -> Unit) {
        // The full contact list is fetched and sorted on every page. For example, with times 50,
        // 40, 30, 20, an anchor at 40 and a limit of 2, the page is 30 and 20. Because the
        // comparison is strict, contacts sharing the anchor's time are skipped.
        msgService().queryRecentContacts().setCallback(object : RequestCallbackWrapper<List<RecentContact>>() {
            override fun onResult(code: Int, result: List<RecentContact>?, exception: Throwable?) {
                if (code != ResponseCode.RES_SUCCESS) {
                    callback(code, null, exception)
                    return
                }
                val page = result.orEmpty()
                    .sortedByDescending { it.time }
                    .filter { anchor == null || it.time < anchor.time }
                    .take(limit)
                    .map { Conversation(it) }
                callback(code, page, null)
            }
        })
    }

    /**
     * Returns the team directly instead of through a callback, unlike queryGroupAsync.
     */
    fun queryGroup(teamId: String): Team? = NIMClient.getService(TeamService::class.java).queryTeamBlock(teamId)

    fun queryGroupAsync(teamId: String, callback: (Int, Team?, Throwable?) -> Unit) {
        NIMClient.getService(TeamService::class.java).queryTeam(teamId).setCallback(object : RequestCallbackWrapper<Team>() {
            override fun onResult(code: Int, result: Team?, exception: Throwable?) {
                // The SDK code, result and exception are passed through unchanged, even on
                // failure.
                callback(code, result, exception)
            }
        })
    }

    /**
     * The conversation of a load's group chat; a group nobody has written in yet gets an empty
     * one to open.
     */
    fun createTeamConversation(teamId: String): Conversation {
        // The empty contact is only wrapped, not saved to the SDK here.
        val contact = msgService().queryRecentContact(teamId, SessionTypeEnum.Team) ?: EmptyTeamContact(teamId)
        return Conversation(contact)
    }

    fun deleteConversation(conversation: Conversation) {
        msgService().deleteRecentContact(conversation.origin)
    }

    fun updateConversation(conversation: Conversation) {
        msgService().updateRecentContact(conversation.origin)
    }

    /**
     * A RecentContact held only in memory, with no message, no unread count, type undef and a time
     * fixed when it is built. The sender is read from the current account on each call.
     */
    private class EmptyTeamContact(private val teamId: String) : RecentContact {
        private var extension: Map<String, Any>? = null
        private val time = System.currentTimeMillis()

        override fun getContactId(): String = teamId
        override fun getFromAccount(): String? = getCurrentAccount()
        override fun getSessionType(): SessionTypeEnum = SessionTypeEnum.Team
        override fun getRecentMessageId(): String? = null
        override fun getMsgType(): MsgTypeEnum = MsgTypeEnum.undef
        override fun getMsgStatus(): MsgStatusEnum = MsgStatusEnum.success
        override fun getUnreadCount(): Int = 0
        override fun getContent(): String = ""
        override fun getTime(): Long = time
        override fun getAttachment(): MsgAttachment? = null
        override fun getExtension(): Map<String, Any>? = extension
        override fun setExtension(extension: Map<String, Any>?) {
            this.extension = extension
        }
    }
}

/*
 * Declares what a chat host must do: move between the chat list, a chat and an empty state,
 * refresh, expose its current fragment, and take received and sent IMMessage objects, with
 * canHandleMessage as a yes-or-no check per message.
 */
package app.messages

import androidx.fragment.app.Fragment

import com.netease.nimlib.sdk.msg.model.IMMessage

interface ChatNavigator {

    fun openChatList()
    fun closeChat()
    fun showEmptyState()
    fun refreshChat()
    fun getCurrentFragment(): Fragment?

    fun canHandleMessage(msg: IMMessage): Boolean
    fun onMessageReceived(msg: IMMessage)
    fun onMessageSent(msg: IMMessage)

}

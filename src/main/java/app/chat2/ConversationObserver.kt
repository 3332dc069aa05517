package app.chat2

import com.dralerex.truckloads.model.im.Conversation

/**
 * Hears the conversations that changed (new message, read, updated), registered through
 * NimManager.registerConversationObserver.
 */
abstract class ConversationObserver {
    abstract fun onConversationsChanged(list: List<Conversation>)
}

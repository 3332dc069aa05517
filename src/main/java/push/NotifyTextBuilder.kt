package push

import app.chat2.NimManager
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * The push payload of a chat message: the session the receiver's notification opens
 * (DeepLinkManager reads sessionID and sessionType back from it).
 */
class NotifyTextBuilder {

    // In a one-to-one chat the receiver's session is the sender's account.
    fun buildPayload(message: IMMessage): MutableMap<String, Any>? {
        val sessionId = if (message.sessionType == SessionTypeEnum.P2P) NimManager.getCurrentAccount() else message.sessionId
        if (sessionId.isNullOrEmpty()) return null
        return mutableMapOf("sessionID" to sessionId, "sessionType" to message.sessionType.value)
    }
}

package app.chat2

import app.core.AppContextHolder
import com.dralerex.truckloads.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * Builds the chat's outgoing messages for one session.
 */
class MessageFactory private constructor() {

    companion object {
        private val instance = MessageFactory()

        fun getInstance(): MessageFactory = instance
    }

    fun createTextMessage2(sessionId: String, text: String, sessionType: SessionTypeEnum): IMMessage {
        return MessageBuilder.createTextMessage(sessionId, sessionType, text)
    }

    // The file's name is shown as the attachment's name.
    fun createImageMessage2(sessionId: String, file: File, sessionType: SessionTypeEnum): IMMessage {
        return MessageBuilder.createImageMessage(sessionId, sessionType, file, file.name)
    }

    fun createFileMessage2(sessionId: String, file: File, sessionType: SessionTypeEnum): IMMessage {
        return MessageBuilder.createFileMessage(sessionId, sessionType, file, file.name)
    }

    /**
     * An empty message at the current time, used as the anchor to page history back from.
     */
    fun createEmptyMessage2(sessionId: String, sessionType: SessionTypeEnum): IMMessage {
        return MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis())
    }

    /**
     * After a recall, a tip takes the recalled message's place in the session. account is who
     * recalled it; the tip reads the same for everyone in the session.
     */
    fun sendRevokeNotice(revoked: IMMessage, account: String?) {
        val tip = MessageBuilder.createTipMessage(revoked.sessionId, revoked.sessionType)
        tip.content = AppContextHolder.getString(R.string.nim_has_retract_message_tips)
        tip.status = MsgStatusEnum.success
        NIMClient.getService(MsgService::class.java).sendMessage(tip, false)
    }
}

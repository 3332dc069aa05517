package app.chat2

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

object MessageSender {

    /**
     * Sends the message (again, when resend is true) and reports the outcome to the callback.
     */
    fun sendMessage2(message: IMMessage, resend: Boolean, callback: RequestCallback<Void>) {
        NIMClient.getService(MsgService::class.java).sendMessage(message, resend).setCallback(callback)
    }
}

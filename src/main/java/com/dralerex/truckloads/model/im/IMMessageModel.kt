/*
 * Adapts a NIM IMMessage to a multi-type list entity. getItemType combines the message type with
 * the direction from isSelfMsg to choose a MsgType layout value. Outgoing messages map to the to_
 * values and incoming ones to the from_ values. Types other than text, tip, image and file, such
 * as video, fall to the undef pair.
 */
package com.dralerex.truckloads.model.im

import app.chat2.MsgType
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.chad.library.adapter.base.entity.MultiItemEntity

class IMMessageModel(var imMessage: IMMessage) : MultiItemEntity {
    override fun getItemType(): Int {
        return when (imMessage.msgType) {
            MsgTypeEnum.text -> if (isSelfMsg()) MsgType.to_text.value else MsgType.from_text.value
            MsgTypeEnum.tip -> if (isSelfMsg()) MsgType.to_tips.value else MsgType.from_tips.value
            MsgTypeEnum.image -> if (isSelfMsg()) MsgType.to_image.value else MsgType.from_image.value
            MsgTypeEnum.file -> if (isSelfMsg()) MsgType.to_file.value else MsgType.from_file.value
            else -> if (isSelfMsg()) MsgType.to_undef.value else MsgType.from_undef.value
        }
    }

    fun isSelfMsg(): Boolean {
        // Only MsgDirectionEnum.Out counts as an own message; any other direction is treated as
        // incoming.
        return imMessage.direct == MsgDirectionEnum.Out
    }

    companion object {
        val KEY_REVOKE_MSG = "key revoke msg"
        val KEY_IS_REVOKE_MSG = "key is revoke msg"
    }
}

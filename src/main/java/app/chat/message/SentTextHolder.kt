/*
 * Renders a sent text message into messageText in the same four forms as ReceivedTextHolder, but
 * with sender colours. It adds two things of its own: a recall item in the copy/cancel popup, and
 * a bold "Re-edit" suffix on the revoke notice. Recall is offered only for the user's own messages
 * that are at most seven days old and neither failed nor still sending. Picking it calls the
 * listener field with the model. The tip, to_undef and extension branches dismiss and drop the
 * popup, so a recycled holder never shows one built for an earlier message.
 */
package app.chat.message

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.binding.ProgressOverlayBinding
import app.binding.ToTextBinding
import app.chat.ChatAdapter
import app.chat2.MsgType
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import com.dralerex.truckloads.utils.TLSpanUtils
import androidx.core.content.ContextCompat
import app.popup.OperatePopupWindow
import app.eventbus.EventBus
import app.eventbus.EventType

/**
 * 文本类型消息体和撤回文案
 */
class SentTextHolder(private val viewBinding: ToTextBinding) : TextMessageHolder(viewBinding) {

    override fun getContentView(): View {
        return viewBinding.contentLayout
    }

    override fun getStatusLayout(): ProgressOverlayBinding {
        return viewBinding.statusLayout
    }

    override fun getTimeView(): TextView {
        return viewBinding.timeText
    }


    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter: ChatAdapter) {
        super.bind(model, position, isHideTime, bgRes, messageAdapter)
        // Tip messages show the raw content and lose any long-click listener left on messageText
        // by an earlier bind.
        if (model.imMessage.msgType == MsgTypeEnum.tip) {
            popupWindow?.dismiss()
            popupWindow = null
            viewBinding.messageText.setOnLongClickListener(null)
            viewBinding.messageText.setTextIsSelectable(false)
            viewBinding.messageText.setSelectAllOnFocus(false)
            viewBinding.messageText.text = model.imMessage.content
        } else if (model.itemType == MsgType.to_undef.value) {
            popupWindow?.dismiss()
            popupWindow = null
            viewBinding.messageText.setTextIsSelectable(false)
            viewBinding.messageText.setSelectAllOnFocus(false)
            val sB = TLSpanUtils()
                .append(viewBinding.root.context.resources.getString(R.string.im_content_update_to_view))
                .setForegroundColor(viewBinding.root.context.resources.getColor(R.color.security_chat_message_sender))
                .appendSpace(8)
                .append("Upgrade to View")
                .setForegroundColor(Color.WHITE)
                .setBold()
            viewBinding.messageText.text = sB.create()
        } else {
            if (model.imMessage.localExtension == null) {  //不是撤回消息
                viewBinding.messageText.setTextIsSelectable(false)
                viewBinding.messageText.setSelectAllOnFocus(false)
                // Kept as a builder rather than built at once, because the recall item may be
                // added before build is called.
                val builder =
                    OperatePopupWindow.Builder(viewBinding.messageText)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                viewBinding.messageText.context,
                                R.color.security_black_4
                            )
                        ) // 长方形边框背景
                        .setItemHorizontalPadding(20f) // 每个按钮左右缩进间距
                        .setItemBackgroundColor(
                            ContextCompat.getColor(
                                viewBinding.messageText.context,
                                R.color.security_black_9
                            )
                        ) // 按钮的背景color
                        .setShowTriangle(true) // 是否需要三角支持
                        .setShowShadow(false)  // 是否显示阴影
                        .setDismissOnTouchOutside(true)  // 是否能点击外部消失
                        .setShowOutsideBackground(true) // 是否添加外部背景色
                        .setTriangleDirection(2) // 设置三角方向
                        .setItemHeight(100) // 设置itemheight
                        .addItem(
                            R.string.im_content_copy,
                            object : OperatePopupWindow.Builder.ClickAction {
                                override fun onClick() {
                                    copyText(currentText)
                                }
                            })
                        .addItem(
                            R.string.im_content_cancel,
                            object : OperatePopupWindow.Builder.ClickAction {
                                override fun onClick() {
                                    dismissAllPops()
                                }
                            })
                // 7 * 24 * 60 * 60 * 1000L is 604,800,000. If time is in milliseconds like
                // currentTimeMillis, a message 6 days old (518,400,000) gets Recall and one 8 days
                // old (691,200,000) does not. The check runs only at bind time, so the item stays
                // until the row is bound again.
                if (model.isSelfMsg() && System.currentTimeMillis() - model.imMessage.time <= 7 * 24 * 60 * 60 * 1000L && model.imMessage.status != MsgStatusEnum.fail && model.imMessage.status != MsgStatusEnum.sending) {
                    builder.addItem(
                        R.string.im_content_recall,
                        object : OperatePopupWindow.Builder.ClickAction {
                            override fun onClick() {
                                // listener is the MessageViewHolder field and is read at click
                                // time, so it may be set after bind. When it is null, Recall does
                                // nothing.
                                listener?.invoke(model)
                            }
                        }
                    )
                }
                popupWindow = builder.setPadding(3) //padding
                    .setTriangleDrawables(
                        R.drawable.security_ic_chat_triangle_down,
                        R.drawable.security_ic_chat_triangle_up
                    )
                    .build()
                // The same popupListener is attached whether or not the recall item was added.
                popupWindow?.setPopListener(popupListener)
                linkifyContent(model)
                // Registration happens only once, however many times a reused holder reaches this
                // branch.
                if (!EventBus.isRegistered(this)) {
                    EventBus
                        .register(this, EventType::class.java)
                }
            } else {
                popupWindow?.dismiss()
                popupWindow = null
                val map = model.imMessage.localExtension
                viewBinding.messageText.setTextIsSelectable(false)
                viewBinding.messageText.setSelectAllOnFocus(false)
                // Only an explicit true marks a revoked message. Any other value shows the plain
                // content.
                if (map[IMMessageModel.KEY_IS_REVOKE_MSG] as Boolean? == true) {
                    // The suffix depends on a second key. With KEY_IS_REVOKE_MSG true alone, only
                    // the sender-coloured notice appears. If KEY_REVOKE_MSG also holds a non-null
                    // value, a bold white "Re-edit" is appended after an appendSpace(8) gap.
                    val sB = TLSpanUtils().append(model.imMessage.content)
                        .setForegroundColor(viewBinding.root.context.resources.getColor(R.color.security_chat_message_sender))
                    val localExtension = model.imMessage.localExtension
                    if (localExtension != null && localExtension[IMMessageModel.KEY_REVOKE_MSG] != null) {
                        sB.appendSpace(8)
                            .append("Re-edit")
                            .setForegroundColor(Color.WHITE)
                            .setBold()
                    }
                    viewBinding.messageText.text = sB.create()
                } else {
                    viewBinding.messageText.text = model.imMessage.content
                }
            }
        }
    }

    /**
     * contentLayout is also what getContentView returns, so the background from
     * MessageViewHolder.bind and the handlers from setStatusClickListeners sit on one view.
     */
    override fun setContentBackground(backgroundRes: Int) {
        viewBinding.contentLayout.setBackgroundResource(backgroundRes)
    }

    /**
     * messageText is the view that every branch of bind writes to.
     */
    override fun getMessageText(): TextView = viewBinding.messageText
}

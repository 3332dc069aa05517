/*
 * Renders a received text message into valueText in one of four forms on each bind. These are tip
 * text, an upgrade prompt for from_undef items, extension-marked text, and normal text with a
 * copy/cancel popup. Every branch except the normal one dismisses and clears popupWindow, so a
 * popup built for an earlier message on this reused holder does not survive. The normal branch
 * builds a fresh popup, gives it popupListener, calls linkifyContent and registers the holder with
 * EventBus once.
 */
package app.chat.message

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.binding.StatusRowBinding
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import app.chat2.MsgType
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import com.dralerex.truckloads.utils.TLSpanUtils
import androidx.core.content.ContextCompat
import app.popup.OperatePopupWindow
import app.eventbus.EventBus
import app.eventbus.EventType

/**
 * 接收的文本类型消息和撤回文案
 */
class ReceivedTextHolder(private val viewBinding: StatusRowBinding) : TextMessageHolder(viewBinding) {
    override fun getContentView(): View = viewBinding.container
    override fun getStatusLayout(): ProgressOverlayBinding = viewBinding.statusInclude
    override fun getTimeView(): TextView = viewBinding.labelA
    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter:ChatAdapter) {
        // super.bind runs first, so the time, status and background are already set before the
        // text form for this message is chosen.
        super.bind(model, position, isHideTime, bgRes, messageAdapter)

        // Tip messages show the raw content. The long-click listener on valueText is removed so a
        // listener from an earlier bind does not stay on the reused view.
        if (model.imMessage.msgType == MsgTypeEnum.tip) {
            popupWindow?.dismiss()
            popupWindow = null
            viewBinding.valueText.setOnLongClickListener(null)
            viewBinding.valueText.setTextIsSelectable(false)
            viewBinding.valueText.setSelectAllOnFocus(false)
            viewBinding.valueText.text = model.imMessage.content
        } else if (model.itemType == MsgType.from_undef.value) {
            popupWindow?.dismiss()
            popupWindow = null
            viewBinding.valueText.setTextIsSelectable(false)
            viewBinding.valueText.setSelectAllOnFocus(false)
            val sB = TLSpanUtils()
                .append(viewBinding.root.context.resources.getString(R.string.im_content_update_to_view))
                .setForegroundColor(viewBinding.root.context.resources.getColor(R.color.security_chat_message_recipient))
                .appendSpace(8)
                .append("Upgrade to View")
                .setForegroundColor(viewBinding.root.context.resources.getColor(R.color.security_chat_go_to_store))
                .setBold()
            viewBinding.valueText.text = sB.create()
        } else {
            // Any non-null extension map takes the else branch and gets no copy popup, even one
            // without the revoke key.
            if (model.imMessage.localExtension == null) {  //不是撤回消息
                viewBinding.valueText.setTextIsSelectable(false)
                viewBinding.valueText.setSelectAllOnFocus(false)
                // A new popup is built on every bind, anchored to valueText, with copy and cancel
                // items. The copy action reads currentText when it is clicked, not when the popup
                // is built.
                val bulider =
                    OperatePopupWindow.Builder(viewBinding.valueText)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                viewBinding.valueText.context,
                                R.color.security_black_4
                            )
                        ) // 长方形边框背景
                        .setItemHorizontalPadding(20f) // 每个按钮左右缩进间距
                        .setItemBackgroundColor(
                            ContextCompat.getColor(
                                viewBinding.valueText.context,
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
                        .setPadding(3) //padding
                        .setTriangleDrawables(
                            R.drawable.security_ic_chat_triangle_down,
                            R.drawable.security_ic_chat_triangle_up
                        )
                popupWindow = bulider
                    .build()
                // The same popupListener is attached to each rebuilt popup.
                popupWindow?.setPopListener(popupListener)
                linkifyContent(model)
                // The isRegistered check stops repeated binds of a reused holder from registering
                // it more than once.
                if (!EventBus.isRegistered(this)) {
                    EventBus.register(
                        this,
                        EventType::class.java
                    )
                }
            } else {
                popupWindow?.dismiss()
                popupWindow = null
                val map = model.imMessage.localExtension
                viewBinding.valueText.setTextIsSelectable(false)
                viewBinding.valueText.setSelectAllOnFocus(false)
                // The cast allows a missing key. Only an explicit true renders the revoke text.
                // Otherwise the plain content is shown.
                if (map[IMMessageModel.KEY_IS_REVOKE_MSG] as Boolean? == true) {
                    // The revoke notice is the content drawn in the recipient colour. Unlike
                    // SentTextHolder, no Re-edit suffix is ever added here.
                    val tlSpan = TLSpanUtils().append(model.imMessage.content)
                        .setForegroundColor(viewBinding.root.context.resources.getColor(R.color.security_chat_message_recipient))
                    viewBinding.valueText.text = tlSpan.create()
                } else {
                    viewBinding.valueText.text = model.imMessage.content
                }
            }
        }
    }

    /**
     * Points the shared text-holder code at valueText, the same view every branch of bind writes
     * to.
     */
    override fun getMessageText(): TextView = viewBinding.valueText
    /**
     * container is also what getContentView returns, so the background set by
     * MessageViewHolder.bind and the click targets share one view.
     */
    override fun setContentBackground(@DrawableRes backgroundRes: Int) {
        viewBinding.container.setBackgroundResource(backgroundRes)
    }
}

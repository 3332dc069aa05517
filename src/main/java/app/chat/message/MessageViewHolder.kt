/*
 * Base RecyclerView holder for one chat message. Subclasses supply the content view, status
 * overlay and time label, and bind fills them from an IMMessageModel. bind stores the model, then
 * sets the time label, the failure or sending indicator and the content background, in that order.
 * Tap and long-press handlers are attached separately through setStatusClickListeners and
 * setLongClickListener, and each passes the position and model back to its listener.
 */
package app.chat.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import app.util.TimeFormatter
import util.ViewUtils2
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.dralerex.truckloads.model.im.IMMessageModel

abstract class MessageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    lateinit var model: IMMessageModel

    var listener:((msg: IMMessageModel) -> Unit)? = null

    abstract fun getContentView(): View

    abstract fun getStatusLayout(): ProgressOverlayBinding

    abstract fun getTimeView(): TextView

    open fun bind(model: IMMessageModel,
                  position: Int,
                  isHideTime:Boolean,
                  bgRes:Int,
                  messageAdapter:ChatAdapter) {
        // Stored first because holders are reused across positions, and the model property must
        // name the message now bound.
        this.model = model
        showTime(model, isHideTime)
        updateStatusView(model)
        setContentBackground(bgRes) // 背景就是每个消息体的大背景
    }

    abstract fun setContentBackground(backgroundRes: Int)

    open fun setStatusClickListeners(listener:((View, Int, IMMessageModel)->Unit)?,
                                     position: Int,
                                     model: IMMessageModel) {
        // The status icon and the content view report to the same listener. The View argument
        // tells a tap on the failure icon apart from a tap on the bubble.
        ViewUtils2.setDebouncedClick(getStatusLayout().icon) {
            listener?.invoke(getStatusLayout().icon, position, model)
        }

        ViewUtils2.setDebouncedClick(getContentView()) {
            listener?.invoke(getContentView(), position, model)
        }
    }

    open fun setLongClickListener(listener: ((View, Int, IMMessageModel)->Unit)?,
                                  position: Int, model: IMMessageModel) {
        // Tip, undef and text messages get no long-press handler from here. The text holders
        // attach an OperatePopupWindow to their text view instead.
        if (model.imMessage.msgType != MsgTypeEnum.tip && model.imMessage.msgType != MsgTypeEnum.undef && model.imMessage.msgType!=MsgTypeEnum.text) {
            getContentView().setOnLongClickListener { view ->
                if (model.imMessage.attachStatus != AttachStatusEnum.transferring //上传附件 长按无效
                    && model.imMessage.status != MsgStatusEnum.sending //发送中 长按无效
                    && model.imMessage.status != MsgStatusEnum.fail //发送失败  长按无效
                    && listener != null) {
                    listener.invoke(getContentView(), position, model)
                }
                // Returns true even when the press is ignored, so the long press is always
                // consumed.
                true
            }
        }
    }

    open fun updateStatusView(item: IMMessageModel) {
        // Each branch sets both views, so a recycled row never keeps the previous message's
        // indicator. Fail shows the icon, sending shows the progress bar, and any other status
        // shows neither.
        when (item.imMessage.status) {
            MsgStatusEnum.fail -> {
                // 发送失败
                getStatusLayout().icon.visibility = View.VISIBLE
                getStatusLayout().progressBar.visibility = View.GONE
            }
            MsgStatusEnum.sending -> {
                // 发送中
                getStatusLayout().icon.visibility = View.GONE
                getStatusLayout().progressBar.visibility = View.VISIBLE
            }
            else -> {
                // 发送成功或其他
                getStatusLayout().icon.visibility = View.GONE
                getStatusLayout().progressBar.visibility = View.GONE
            }
        }
    }

    private fun showTime(item: IMMessageModel, isHideTime: Boolean) {
        if (isHideTime) {
            // A true isHideTime shows the label with formatDateWithToday applied to the message
            // time; false hides it.
            getTimeView().visibility = View.VISIBLE
            getTimeView().text = TimeFormatter
                .formatDateWithToday(item.imMessage.time)

        } else {
            getTimeView().visibility = View.GONE
        }
    }
}

/*
 * Shows a text message and its long-press operation menu. linkifyContent makes phone numbers in
 * the content tappable to dial, but only when the content holds no email or URL match. The menu
 * always offers copy, and offers edit for the user's own sent messages up to one week old. Popup
 * showing and hiding is timed by runnables posted on the message TextView, and holders coordinate
 * through EventBus events such as "dismissAllPop". currentText is updated by the popup listener
 * and is the text that copy puts on the clipboard.
 */
package app.chat.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsTracker2
import app.chat.ChatAdapter
import app.eventbus.EventBus
import app.eventbus.EventType
import app.eventbus.OperateMenuPopup
import app.util.PhoneUtils
import app.util.ToastHelper
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import java.util.regex.Pattern
import app.popup.OperatePopupWindow

/**
 * 文本消息ViewHolder
 * 处理文本消息的显示和交互，支持电话号码高亮
 */
abstract class TextMessageHolder(binding: ViewBinding) : MessageViewHolder(binding) {
    
    /**
     * Set from the popup listener's onTextChanged and read by the copy menu item.
     */
    var currentText: String? = null
    /**
     * Every use below checks this for null first.
     */
    var popupWindow: OperatePopupWindow? = null
    
    /**
     * Reads model when it runs, not when posted, so it shows the menu for whichever message is
     * bound at that moment.
     */
    private val showPopupTask = Runnable {
        showOperatePop(getContentView(), model)
    }
    
    private val dismissPopupTask = Runnable {
        popupWindow?.dismiss()
    }
    
    open abstract fun getMessageText(): TextView
    
    /**
     * Only delegates; linkifyContent is not called from here.
     */
    override fun bind(model: IMMessageModel, position: Int, showTime: Boolean, count: Int, adapter: ChatAdapter) {
        super.bind(model, position, showTime, count, adapter)
    }
    
    /**
     * 链接化内容
     * 内容中没有电子邮件和URL时，将电话号码链接化
     */
    fun linkifyContent(model: IMMessageModel) {
        // Spans go onto this copy; the message content itself is not changed.
        val messageText = SpannableString(model.imMessage.content)
        
        // 电子邮件
        val emails = findMatches(model.imMessage.content, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
        // URL
        val urlMatches = findMatches(model.imMessage.content, "(\\[url(=.+?)?\\])?(http|https)?(:\\/\\/)?(www.)?[a-zA-Z0-9(-a-zA-Z0-9)?]{1,62}(\\.[a-zA-Z]{2,6})+\\.?(\\[\\/url\\])?")

        // For "ring 0123456789 now" there is no "@" and no dot before letters, so both lists are
        // empty and the 10-digit run becomes a link; a 9-digit run would not match "[0-9]{10,}",
        // and a URL match anywhere in the text stops all phone linking.
        if (emails.isNullOrEmpty() && urlMatches.isNullOrEmpty()) {
            // 电话号码
            val phoneNumbers = findMatches(model.imMessage.content, "[/+]?[0-9]{10,}")
            // An empty content gives null here, so the list is checked for null before use.
            if (!phoneNumbers.isNullOrEmpty()) {
                // Each search starts after the previous match, so a repeated number links its own copy.
                var searchFrom = 0
                for (i in phoneNumbers!!.indices) {
                    // For "0123456789 or 0123456789" the first search gives start 0 and moves
                    // searchFrom to 10, so the second search finds start 14.
                    val start = model.imMessage.content.indexOf(phoneNumbers[i], searchFrom)
                    searchFrom = start + phoneNumbers[i].length
                    // A copy of the loop index, so each span's click dials the number it covers.
                    val index = i
                    messageText.setSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // The link colour depends on the sender, to contrast with the bubble
                            // colour.
                            val colorRes = if (model.isSelfMsg()) {
                                R.color.text_self_blue
                            } else {
                                R.color.text_other_link_blue
                            }
                            ds.color = getMessageText().context.resources.getColor(colorRes)
                            ds.isUnderlineText = true
                        }

                        override fun onClick(view: View) {
                            // The TextView's context must be a FragmentActivity; any other context
                            // throws ClassCastException on tap.
                            PhoneUtils.dialNumber(getMessageText().context as FragmentActivity, phoneNumbers!![index])
                        }
                    }, start, start + phoneNumbers[i].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        
        // The text is set even when no span was added; LinkMovementMethod is what lets a
        // ClickableSpan receive taps.
        getMessageText().text = messageText
        getMessageText().movementMethod = LinkMovementMethod.getInstance()
    }
    
    /**
     * A new menu is built on each call, anchored to the content view.
     */
    private fun showOperatePop(v: View, model: IMMessageModel) {
        val menuPopup = OperateMenuPopup(v.context, v, true)
        
        // 复制文本
        menuPopup.addMenuItem(R.string.menu_copy_text, object : OperateMenuPopup.MenuItemClickListener {
            override fun onClick() {
                copyText(currentText)
            }
        })
        
        // 编辑消息（七天内且发送成功的消息）
        if (model.isSelfMsg() &&
            System.currentTimeMillis() - model.imMessage.time <= DateUtils.WEEK_IN_MILLIS &&
            model.imMessage.status != MsgStatusEnum.fail &&
            model.imMessage.status != MsgStatusEnum.sending) {
            // Sent more than DateUtils.WEEK_IN_MILLIS ago, e.g. eight days, and the item is left
            // out; the click passes the model to the base class's listener.
            menuPopup.addMenuItem(R.string.Edit, object : OperateMenuPopup.MenuItemClickListener {
                override fun onClick() {
                    listener?.invoke(model)
                }
            })
        }
        
        menuPopup.show()
    }
    
    /**
     * The event makes other subscribers close their popups before this holder closes its own.
     */
    fun dismissAllPops() {
        EventBus.getInstance().post(EventType("dismissAllPop"))
        if (popupWindow != null) {
            popupWindow!!.dismissAll()
        }
    }
    
    /**
     * Bridges popup callbacks to this holder: show requests are delayed 100 ms, dismiss requests
     * can be cancelled, and selection changes update currentText.
     */
    val popupListener = object : OperatePopupWindow.PopupListener {
        override fun onShowDelayed() {
            postShowDelayed(100)
        }

        override fun onCancelDismiss() {
            cancelDismiss()
        }

        override fun onTextChanged(text: CharSequence?) {
            currentText = text.toString()
        }

        override fun onLinkClicked(url: String?) {
        }

        // Other subscribers get "dismissOperatePop"; this holder's onEventMainThread does not act
        // on that type.
        override fun onOperateDismiss() {
            EventBus.getInstance().post(EventType("dismissOperatePop"))
        }

        override fun onDismiss() {
        }

        override fun onLongClick(e: View?) {
        }

        override fun onClick(e: View?) {
        }

        override fun onDismissClick() {
            EventBus.getInstance().post(EventType("dismissOperatePop"))
        }
    }
    
    /**
     * Does nothing without a popup or with an empty type; "dismissAllPop" closes at once,
     * "dismissAllPopDelayed" closes after 120 ms, and every other type is ignored.
     */
    fun onEventMainThread(event: EventType) {
        if (popupWindow == null) {
            return
        }
        
        val type = event.type
        if (TextUtils.isEmpty(type)) {
            return
        }
        
        when (type) {
            "dismissAllPop" -> popupWindow!!.dismiss()
            "dismissAllPopDelayed" -> postDismissDelayed(120)
        }
    }
    
    /**
     * Clipboard or toast errors are caught, so the copy tracking event and the popup dismissal
     * still run afterwards.
     */
    fun copyText(text: String?) {
        EventBus.getInstance().post(EventType("dismissAllPop"))
        try {
            val clipboard = getMessageText().context.getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            val radio1Clip = ClipData.newPlainText("", text)
            clipboard.setPrimaryClip(radio1Clip)
            ToastHelper.showToastResource(getMessageText().context, R.string.copy_success)
        } catch (e: Exception) {
        }
        AnalyticsTracker2.getInstance().trackChatPageAction("copy message", model.imMessage.sessionId)
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }
    
    /**
     * Removing first keeps only one pending show, so repeated requests restart the 100 ms wait.
     */
    private fun postShowDelayed(delayMillis: Int) {
        getMessageText().removeCallbacks(showPopupTask)
        getMessageText().postDelayed(showPopupTask, delayMillis.toLong())
    }
    
    private fun postDismissDelayed(delayMillis: Int) {
        getMessageText().removeCallbacks(dismissPopupTask)
        getMessageText().postDelayed(dismissPopupTask, delayMillis.toLong())
    }
    
    /**
     * A cancel that arrives within 120 ms of a delayed dismiss keeps the popup open.
     */
    private fun cancelDismiss() {
        getMessageText().removeCallbacks(dismissPopupTask)
    }
    
    /**
     * 正则表达式匹配
     */
    private fun findMatches(textString: String, regex: String): MutableList<String>? {
        // Empty text gives null rather than an empty list, so callers check with isNullOrEmpty. An
        // empty regex returns the whole text as one element. Otherwise the result holds every
        // non-overlapping match in text order, and a number that occurs twice appears twice.
        if (TextUtils.isEmpty(textString)) {
            return null
        }
        
        val allMatches: MutableList<String> = ArrayList()
        if (TextUtils.isEmpty(regex)) {
            allMatches.add(textString)
            return allMatches
        }
        
        val p = Pattern.compile(regex)
        val m = p.matcher(textString)
        while (m.find()) {
            allMatches.add(m.group())
        }
        return allMatches
    }
}

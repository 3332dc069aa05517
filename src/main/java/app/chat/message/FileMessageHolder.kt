/*
 * Renders a file-attachment chat message: bind fills the file icon, the file name without its
 * extension and a "<type> • <size>" line from the message's FileAttachment, then acts on the
 * attachment's transfer status. While a transfer runs, the adapter's progress value is pushed into
 * the status layout's progress bar; in every other listed status the size line is written again.
 * setContentBackground turns the bubble drawable id it is given into a file-specific background,
 * and updateStatusView shows either the failure icon or the progress bar from the message's send
 * status. All views come from getContentView() and getStatusLayout() on the MessageViewHolder base
 * class.
 */
package app.chat.message

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.chat.ChatAdapter
import app.files.FileIcons
import app.util.FileUtils
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel

/**
 * Lint check suppressed because the secondary line is built by string concatenation rather than
 * from a string resource.
 */
@SuppressLint("SetTextI18n")
abstract class FileMessageHolder(binding: ViewBinding) : MessageViewHolder(binding) {
    
    /**
     * The icon, the name text and the type/size text all derive from displayName and size alone,
     * so two attachments with equal values look the same.
     */
    @SuppressLint("SetTextI18n")
    private fun showFileInfo(attachment: FileAttachment) {
        // 显示文件图标
        val iconRes = FileIcons.getLargeIcon(attachment.displayName)
        getContentView().findViewById<ImageView>(R.id.image_view_3).setImageResource(iconRes)
        
        // 显示文件名
        val nameWithoutExt = FileUtils.getFileNameWithoutExtension(attachment.displayName)
        getContentView().findViewById<TextView>(R.id.primary_text_4).setText(nameWithoutExt)
        
        // 显示文件类型和大小
        val fileType = FileIcons.getFileTypeName(attachment.displayName)
        val displaySize = FileUtils.formatAutoSize(attachment.size)
        // Type name and formatted size are joined with a spaced bullet, giving "<type> • <size>".
        getContentView().findViewById<TextView>(R.id.secondary_text_5).setText("$fileType • $displaySize")
    }
    
    /**
     * Writes the same secondary text showFileInfo already set, so for one attachment the view ends
     * unchanged; the icon and name are left alone.
     */
    private fun showFileSize(attachment: FileAttachment) {
        // 只显示文件类型和大小
        val fileType = FileIcons.getFileTypeName(attachment.displayName)
        val displaySize = FileUtils.formatAutoSize(attachment.size)
        getContentView().findViewById<TextView>(R.id.secondary_text_5).setText("$fileType • $displaySize")
    }
    
    override fun bind(model: IMMessageModel, position: Int, showTime: Boolean, count: Int, adapter: ChatAdapter) {
        super.bind(model, position, showTime, count, adapter)
        // Unchecked cast: a message whose attachment is not a FileAttachment throws
        // ClassCastException here, so this holder may only be bound to file messages.
        val attachment = model.imMessage.attachment as FileAttachment
        val path = attachment.path
        
        // 显示文件信息
        showFileInfo(attachment)
        
        // 根据附件状态处理
        when (model.imMessage.attachStatus) {
            AttachStatusEnum.def -> {
                // 未上传/下载
                showFileSize(attachment)
            }
            // Only the bar's value is set here; whether the bar is visible is decided by
            // updateStatusView from the send status.
            AttachStatusEnum.transferring -> {
                // 传输中
                updateProgress(model, adapter)
            }
            AttachStatusEnum.transferred -> {
                // 已传输完成
                showFileSize(attachment)
            }
            AttachStatusEnum.fail -> {
                // 传输失败
                showFileSize(attachment)
            }
            else -> {
            }
        }
    }
    
    /**
     * Each arrowed bubble id gets a matching file background; the plain left and right bubbles and
     * any unlisted id all get icon_tuoyuan_fileh_dl.
     */
    override fun setContentBackground(shapeType: Int) {
        when (shapeType) {
            R.drawable.chat_bubble_arrow_other_top_left -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_other_top_left)
            }
            R.drawable.chat_bubble_arrow_left -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_left)
            }
            R.drawable.chat_bubble_arrow_other_bottom_left -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_other_bottom_left)
            }
            R.drawable.chat_bubble_arrow_other_top_right -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_other_top_right)
            }
            R.drawable.chat_bubble_arrow_right -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_right)
            }
            R.drawable.chat_bubble_arrow_other_bottom_right -> {
                getContentView().setBackgroundResource(R.drawable.bg_chat_file_other_bottom_right)
            }
            R.drawable.chat_bubble_left -> {
                getContentView().setBackgroundResource(R.drawable.icon_tuoyuan_fileh_dl)
            }
            R.drawable.chat_bubble_right -> {
                getContentView().setBackgroundResource(R.drawable.icon_tuoyuan_fileh_dl)
            }
            else -> {
                getContentView().setBackgroundResource(R.drawable.icon_tuoyuan_fileh_dl)
            }
        }
    }
    
    /**
     * fail shows only the retry icon, sending shows only the progress bar, and every other status
     * hides all three; progressView is never shown by this holder.
     */
    override fun updateStatusView(item: IMMessageModel) {
        when (item.imMessage.status) {
            MsgStatusEnum.fail -> {
                getStatusLayout().icon.visibility = View.VISIBLE
                getStatusLayout().progressView.visibility = View.GONE
                getStatusLayout().progressBar.visibility = View.GONE
            }
            MsgStatusEnum.sending -> {
                getStatusLayout().icon.visibility = View.GONE
                getStatusLayout().progressView.visibility = View.GONE
                getStatusLayout().progressBar.visibility = View.VISIBLE
            }
            else -> {
                getStatusLayout().icon.visibility = View.GONE
                getStatusLayout().progressView.visibility = View.GONE
                getStatusLayout().progressBar.visibility = View.GONE
            }
        }
    }
    
    /**
     * The adapter's value is scaled by 100 and truncated, so a fraction such as 0.375 sets the bar
     * to 37, and 0 to 1 spans 0 to 100.
     */
    private fun updateProgress(model: IMMessageModel, adapter: ChatAdapter) {
        val progress = adapter.getProgress(model.imMessage)
        getStatusLayout().progressBar.progress = (progress * 100).toInt()
    }
}

/*
 * Renders an image chat message inside a bubble-shaped frame. bind records the message uuid, sizes
 * the content and image views from the declared image dimensions or the dimensions read from a
 * local file, and loads the thumbnail or the original through Glide with a centre crop and a
 * bubble border. If neither local file exists and the attachment has finished transferring or has
 * not started, it asks the NIM message service to download the attachment and loads the result
 * only if the holder still shows the same uuid. loadImage reads shapeType and defaultImg as they
 * were last set by setContentBackground. updateImageProgress drives the progress bar for outgoing
 * sends and incoming transfers.
 */
package app.chat.message

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.chat.ChatAdapter
import app.files.ImageSizeCalculator
import app.files.ImageSizeReader
import app.ui.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.im.IMMessageModel
import java.io.File
import transform.BorderTransformation
import jp.wasabeef.glide.transformations.CropTransformation

/**
 * 图片消息ViewHolder
 */
abstract class ImageMessageHolder(binding: ViewBinding) : MessageViewHolder(binding) {
    
    /**
     * Bubble position for the border transformation; it stays ALL until setContentBackground picks
     * an arrowed shape.
     */
    private var shapeType = BorderTransformation.BubblePosition.ALL
    /**
     * Placeholder and error drawable for Glide, kept in step with shapeType.
     */
    private var defaultImg = R.drawable.chat_bubble_all
    /**
     * Uuid of the message currently bound, compared in the download callback because the holder
     * may have been recycled for another message before the callback arrives.
     */
    private var boundUuid: String? = null
    
    /**
     * The subclass supplies the image view; it is also the context source for the dp-to-px limits
     * below.
     */
    open abstract fun getImageView(): ImageView
    
    /**
     * Upper width bound, 240dp in pixels, passed to ImageSizeCalculator.
     */
    open fun getMaxWidthPx(): Int {
        return ViewUtils.dpToPx(getImageView().context, 240f)
    }
    
    /**
     * Lower height bound, 65dp in pixels, passed to ImageSizeCalculator.
     */
    open fun getMinHeightPx(): Int {
        return ViewUtils.dpToPx(getImageView().context, 65f)
    }
    
    /**
     * When both local paths are empty, updateStatusView sets the icon and the bar from the send
     * status; the if/else below then overrides the bar's visibility again.
     */
    private fun updateImageProgress(model: IMMessageModel, adapter: ChatAdapter) {
        val attachment = model.imMessage.attachment as FileAttachment
        if (TextUtils.isEmpty(attachment.path) && TextUtils.isEmpty(attachment.thumbPath)) {
            updateStatusView(model)
        }
        
        // 更新传输进度
        if (model.imMessage.status == MsgStatusEnum.sending ||
            (!model.isSelfMsg() && model.imMessage.attachStatus == AttachStatusEnum.transferring)) {
            // The bar is shown for an outgoing message while it is sending, or for an incoming
            // message while its attachment transfers; e.g. a received image at 0.5 shows 50.
            val progress = adapter.getProgress(model.imMessage)
            getStatusLayout().progressBar.visibility = View.VISIBLE
            getStatusLayout().progressBar.setProgress((progress * 100).toInt())
        } else {
            getStatusLayout().progressBar.visibility = View.GONE
        }
    }
    
    /**
     * downloadAttachment is called with true, which in the NIM MsgService asks for the thumbnail;
     * for a missing or non-file attachment nothing is requested and the callback never fires.
     */
    private fun downloadThumbnail(msg: IMMessage, callback: RequestCallback<Void?>) {
        if (msg.getAttachment() != null && msg.getAttachment() is FileAttachment) {
            val nim = NIMClient.getService(MsgService::class.java)
            nim.downloadAttachment(msg, true)
                .setCallback(callback)
        }
    }
    
    /**
     * Dimension sources are tried in order: the declared width and height of an image message,
     * then the header of the thumbnail file, then the original file. When none gives a size it
     * returns null and leaves the views' layout sizes unchanged. The cast at the start needs an
     * ImageAttachment.
     */
    private fun prepareThumbnail(msg: IMMessage): ImageSizeCalculator.ThumbnailSize? {
        var size: IntArray? = null
        val attachment = msg.getAttachment() as ImageAttachment
        val path = attachment.path
        val thumbPath = attachment.thumbPath
        
        if (msg.getMsgType() == MsgTypeEnum.image) {
            val img = msg.getAttachment() as ImageAttachment
            if (img.width > 0 && img.height > 0) {
                size = intArrayOf(img.width, img.height)
            }
        }
        
        if (size == null) {
            if (!TextUtils.isEmpty(thumbPath)) {
                size = ImageSizeReader.getImageSize(File(thumbPath))
            } else if (!TextUtils.isEmpty(path)) {
                size = ImageSizeReader.getImageSize(File(path))
            }
        }
        
        var thumbnailSize: ImageSizeCalculator.ThumbnailSize? = null
        if (size != null) {
            thumbnailSize = ImageSizeCalculator.getThumbnailDisplaySize(
                size[0], size[1], getMaxWidthPx(), getMinHeightPx()
            )
            // The computed size goes to both the bubble container and the image view, so the two
            // frames match.
            applySize(thumbnailSize.width, thumbnailSize.height, getContentView(), getImageView())
        }
        
        return thumbnailSize
    }
    
    /**
     * Each view's existing LayoutParams are reused, so every view must already have params from
     * its parent layout; assigning them back requests a new layout pass.
     */
    private fun applySize(width: Int, height: Int, vararg views: View) {
        for (v in views) {
            val layoutParams = v.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            v.layoutParams = layoutParams
        }
    }
    
    override fun bind(model: IMMessageModel, position: Int, showTime: Boolean, count: Int, adapter: ChatAdapter) {
        super.bind(model, position, showTime, count, adapter)
        // Recorded before any asynchronous request starts, so the download callback can compare
        // against it.
        boundUuid = model.imMessage.uuid
        val attachment = model.imMessage.attachment as ImageAttachment
        val path = attachment.path
        val thumbPath = attachment.thumbPath
        
        // With declared dimensions the views are sized and a request is issued at once; a later
        // loadImage into the same view makes Glide replace that request.
        if (attachment.width > 0 && attachment.height > 0) {
            loadImage("", model.imMessage)
        }
        
        // The thumbnail is preferred over the original because it is smaller to decode.
        if (!TextUtils.isEmpty(thumbPath)) {
            loadImage(thumbPath, model.imMessage)
        } else if (!TextUtils.isEmpty(path)) {
            loadImage(path, model.imMessage)
        } else {
            // No download is started while the attachment is transferring or has failed; in those
            // states the view keeps the placeholder.
            if (model.imMessage.attachStatus == AttachStatusEnum.transferred ||
                model.imMessage.attachStatus == AttachStatusEnum.def) {
                downloadThumbnail(model.imMessage, object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        // The holder now shows another message, so loading here would put this
                        // image into the wrong row.
                        if (boundUuid != model.imMessage.uuid) return
                        // thumbPath is read again from the attachment after the download, not
                        // taken from the empty value captured above.
                        loadImage(attachment.thumbPath, model.imMessage)
                        updateImageProgress(model, adapter)
                    }

                    // Download failures leave the placeholder and the current progress state in
                    // place.
                    override fun onFailed(code: Int) {
                    }

                    override fun onException(exception: Throwable) {
                    }
                })
            }
        }
        // Runs on every bind, whichever branch chose the image source.
        updateImageProgress(model, adapter)
    }
    
    /**
     * The arrowed bubble ids map to the matching bubble position and image-shaped default; every
     * other id, including the plain bubbles, resets both to the all-round shape.
     */
    override fun setContentBackground(shape: Int) {
        when (shape) {
            R.drawable.chat_bubble_arrow_other_top_left -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_other_top_left
                this.shapeType = BorderTransformation.BubblePosition.OTHER_TOP_LEFT
            }
            R.drawable.chat_bubble_arrow_other_bottom_left -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_other_bottom_left
                this.shapeType = BorderTransformation.BubblePosition.OTHER_BOTTOM_LEFT
            }
            R.drawable.chat_bubble_arrow_other_top_right -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_other_top_right
                this.shapeType = BorderTransformation.BubblePosition.OTHER_TOP_RIGHT
            }
            R.drawable.chat_bubble_arrow_other_bottom_right -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_other_bottom_right
                this.shapeType = BorderTransformation.BubblePosition.OTHER_BOTTOM_RIGHT
            }
            R.drawable.chat_bubble_arrow_left -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_left
                this.shapeType = BorderTransformation.BubblePosition.LEFT
            }
            R.drawable.chat_bubble_arrow_right -> {
                defaultImg = R.drawable.chat_bubble_arrow_image_right
                this.shapeType = BorderTransformation.BubblePosition.RIGHT
            }
            else -> {
                defaultImg = R.drawable.chat_bubble_all
                this.shapeType = BorderTransformation.BubblePosition.ALL
            }
        }
    }
    
    /**
     * Same mapping as the file holder: failure icon on fail, progress bar while sending, all
     * hidden otherwise.
     */
    override fun updateStatusView(item: IMMessageModel) {
        if (item.imMessage.status == MsgStatusEnum.fail) {
            getStatusLayout().icon.visibility = View.VISIBLE
            getStatusLayout().progressView.visibility = View.GONE
            getStatusLayout().progressBar.visibility = View.GONE
        } else if (item.imMessage.status == MsgStatusEnum.sending) {
            getStatusLayout().icon.visibility = View.GONE
            getStatusLayout().progressView.visibility = View.GONE
            getStatusLayout().progressBar.visibility = View.VISIBLE
        } else {
            getStatusLayout().icon.visibility = View.GONE
            getStatusLayout().progressView.visibility = View.GONE
            getStatusLayout().progressBar.visibility = View.GONE
        }
    }
    
    /**
     * Each call runs prepareThumbnail again, so the views are resized before the request. When no
     * size is known both crop targets are 0.
     */
    fun loadImage(path: String, msg: IMMessage) {
        val thumbSize = prepareThumbnail(msg)
        val targetWidth = thumbSize?.width ?: 0
        val targetHeight = thumbSize?.height ?: 0
        
        val cropTransformation = CropTransformation(
            targetWidth,
            targetHeight,
            CropTransformation.CropType.CENTER
        )
        // The border is built from the current shapeType, so a shape change takes effect only at
        // the next loadImage.
        val borderTransformation = BorderTransformation(
            ViewUtils.dpToPx(getImageView().context, 8f),
            0,
            shapeType
        )
        // MultiTransformation applies its parts in order, so the bitmap is centre-cropped to the
        // thumbnail size before the border is drawn.
        val combined = MultiTransformation<Bitmap>(cropTransformation, borderTransformation)
        
        // thumbnail(0.5f) first shows a half-resolution decode of the same file while the full one
        // loads.
        Glide.with(getImageView())
            .load(File(path))
            .placeholder(defaultImg)
            .error(defaultImg)
            .thumbnail(0.5f)
            .apply(RequestOptions.bitmapTransform(combined))
            .into(getImageView())
    }
}

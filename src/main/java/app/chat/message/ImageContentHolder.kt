/*
 * Gives ImageMessageHolder the views of an ItemRowBinding row. container is the content area, info
 * the status overlay, subtitle the time label and icon the image. Its bind override only forwards
 * to the superclass, so all binding behaviour comes from ImageMessageHolder.
 */
package app.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ItemRowBinding
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import com.dralerex.truckloads.model.im.IMMessageModel

/**
 * 往外发图片类型的holder
 */
class ImageContentHolder(private val viewBinding: ItemRowBinding) : ImageMessageHolder(viewBinding) {
    override fun getContentView(): View = viewBinding.container
    override fun getStatusLayout(): ProgressOverlayBinding = viewBinding.info
    override fun getTimeView(): TextView = viewBinding.subtitle
    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter:ChatAdapter) {
        super.bind(model, position, isHideTime, bgRes, messageAdapter)
    }
    override fun getImageView(): ImageView = viewBinding.icon

}

/*
 * Gives ImageMessageHolder the views of an IconRowBinding2 row. contentPanel, includedRow,
 * subtitleText and iconImage serve as the content, status overlay, time label and image. The
 * layout differs from ImageContentHolder's, but the logic is shared, since bind here just forwards
 * to the superclass.
 */
package app.chat.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.IconRowBinding2
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import com.dralerex.truckloads.model.im.IMMessageModel

/**
 * 接收的图片类型holder
 */
class ReceivedImageHolder(private val viewBinding: IconRowBinding2) : ImageMessageHolder(viewBinding) {

    override fun getContentView(): View = viewBinding.contentPanel

    override fun getStatusLayout(): ProgressOverlayBinding = viewBinding.includedRow

    override fun getTimeView(): TextView  = viewBinding.subtitleText

    override fun getImageView(): ImageView = viewBinding.iconImage

    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter:ChatAdapter) {
        super.bind(model, position, isHideTime,bgRes,messageAdapter)
    }
}

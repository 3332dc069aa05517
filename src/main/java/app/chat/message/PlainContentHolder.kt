/*
 * Binds file-type messages laid out with ItemCardBinding. contentLayout, headerBinding and
 * dateText are handed to FileMessageHolder as the content, status overlay and time views. bind
 * adds nothing beyond the base call, so behaviour changes belong in FileMessageHolder.
 */
package app.chat.message

import android.view.View
import android.widget.TextView
import app.binding.ItemCardBinding
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import com.dralerex.truckloads.model.im.IMMessageModel

/**
 * 附件类型消息体
 */
class PlainContentHolder(private val viewBinding: ItemCardBinding) : FileMessageHolder(viewBinding) {

    override fun getContentView(): View {
        return viewBinding.contentLayout
    }

    override fun getStatusLayout(): ProgressOverlayBinding {
        return viewBinding.headerBinding
    }

    override fun getTimeView(): TextView {
        return viewBinding.dateText
    }

    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter:ChatAdapter) {
        super.bind(model, position, isHideTime,bgRes,messageAdapter)
    }
}

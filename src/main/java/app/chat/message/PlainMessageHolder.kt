/*
 * Maps an ItemSearchBinding row onto FileMessageHolder, with content, header and dateText as the
 * content, status overlay and time views. Its bind override only calls the superclass. This holder
 * therefore differs from PlainContentHolder only in which binding it reads.
 */
package app.chat.message

import android.view.View
import android.widget.TextView
import app.binding.ItemSearchBinding
import app.binding.ProgressOverlayBinding
import app.chat.ChatAdapter
import com.dralerex.truckloads.model.im.IMMessageModel

/**
 * 单聊自定义类型的holder
 */
class PlainMessageHolder(private val viewBinding: ItemSearchBinding) : FileMessageHolder(viewBinding) {

    override fun getContentView(): View {
        return viewBinding.content
    }

    override fun getStatusLayout(): ProgressOverlayBinding {
        return viewBinding.header
    }

    override fun getTimeView(): TextView {
        return viewBinding.dateText
    }


    override fun bind(model: IMMessageModel,
                      position: Int,
                      isHideTime:Boolean,
                      bgRes:Int,
                      messageAdapter: ChatAdapter) {
        super.bind(model, position, isHideTime,bgRes,messageAdapter)

    }
}

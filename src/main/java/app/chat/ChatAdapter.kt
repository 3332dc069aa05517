/*
 * Backs a chat message RecyclerView. It owns the mutable messages list, maps each model's itemType
 * to a binding and holder pair, and hands each holder its model, position, time-shown flag, bubble
 * drawable and click callbacks. Time headers are tracked by uuid in shownUuids: updateTimeAnchors
 * walks messages in order and marks one whenever it is at least timeGapMillis after the current
 * anchor, and removeMessage passes a removed mark on to the following message. getBubbleBackground
 * combines those marks with each neighbour's sender side to pick a bubble shape. Because binding
 * only reads shownUuids, the anchors must be updated before the affected rows are bound.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.IconRowBinding2
import app.binding.ItemCardBinding
import app.binding.ItemRowBinding
import app.binding.ItemSearchBinding
import app.binding.StatusRowBinding
import app.binding.ToTextBinding
import app.chat.message.ImageContentHolder
import app.chat.message.MessageViewHolder
import app.chat.message.PlainContentHolder
import app.chat.message.PlainMessageHolder
import app.chat.message.ReceivedImageHolder
import app.chat.message.ReceivedTextHolder
import app.chat.message.SentTextHolder
import app.chat.message.TextMessageHolder
import app.chat2.MsgType
import app.eventbus.EventBus
import chat.room.ChatRoomContainer
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.model.im.IMMessageModel

class ChatAdapter(
    val messages: MutableList<IMMessageModel>,
    private val container: ChatRoomContainer
) : RecyclerView.Adapter<MessageViewHolder>() {
    /**
     * Receives the clicked view, its adapter position and its model. It is handed to each holder
     * in onBindViewHolder, so assigning a new lambda only reaches rows bound after the change.
     */
    var onItemClick: ((View, Int, IMMessageModel) -> Unit)? =
        null
    var onItemLongClick: ((View, Int, IMMessageModel) -> Unit)? =
        null
    /**
     * Copied into holder.listener on every bind; null leaves the holder with no retry handler.
     */
    var onRetryClick: ((IMMessageModel) -> Unit)? = null

    // 消息发送进度
    private val progressMap = HashMap<String, Float>()

    // 当前显示的时间中最晚的时间的消息
    private var anchorMessage: IMMessageModel? = null

    // 与上一条显示时间的消息间隔不小于该值时才显示时间
    private var timeGapMillis = 300 * 1000L

    // 消息是否显示时间
    private val shownUuids: HashSet<String> = HashSet()
    /**
     * Looks the message up with isTheSame instead of equality, so a different model object for the
     * same message still matches; if nothing matches, nothing changes. withAnchor also moves the
     * removed message's time header to a neighbour.
     */
    fun removeMessage(message: IMMessageModel, withAnchor: Boolean) {
        var index = 0
        var found = false
        for (x in messages) {
            if (x.imMessage.isTheSame(message.imMessage)) {
                found = true
                break
            }
            index++
        }
        if (!found) {
            return
        }

        if (index < messages.size) {
            // Removal happens before updateAnchor, so messages[index] in updateAnchor is the
            // message that slid up into the freed slot.
            removeAt(index)
            if (withAnchor) {
                updateAnchor(message, index)
            }
        }
    }

    /**
     * Only acts when the removed message had its time shown. Example: with [A(shown), B, C],
     * removing A at index 0 leaves B at index 0, so B is marked shown and becomes anchorMessage if
     * there was none or it was B.
     */
    private fun updateAnchor(
        model: IMMessageModel,
        index: Int
    ) {
        if (isShown(model)) {
            setShownState(model, false)
            if (messages.isNotEmpty()) {
                var anchor: IMMessageModel? = null
                // The removed message was last, so the new last message becomes anchorMessage; it
                // is not marked shown here, and no other message gains a header.
                if (index == messages.size) {
                    anchorMessage = messages[index - 1]
                } else {
                    anchor = messages[index]
                }
                anchor?.let { newAnchor ->
                    setShownState(newAnchor, true)
                    // An existing anchor is only replaced when it is the same message as
                    // newAnchor; a different, later anchor stays in place.
                    anchorMessage?.let {
                        if (it.imMessage.isTheSame(newAnchor.imMessage)) {
                            anchorMessage = newAnchor
                        }
                    } ?: run {
                        anchorMessage = newAnchor
                    }
                }
            } else {
                // The list is now empty, so no anchor remains.
                anchorMessage = null
            }
        }
    }

    /**
     * Inserts at index, which must lie between 0 and messages.size or addAll throws. It does not
     * touch time anchors; call updateTimeAnchors for the new models before they are bound.
     */
    fun insertMessages(
        @IntRange(from = 0) index: Int,
        newData: Collection<IMMessageModel>
    ) {
        messages.addAll(index, newData)
        notifyItemRangeInserted(index, newData.size)
        // Forces a full refresh when the inserted items are now the whole list, meaning the list
        // was empty before.
        notifyIfSizeMatches(newData.size)
    }

    fun appendMessages(newData: Collection<IMMessageModel>) {
        messages.addAll(newData)
        // The first new position is the new size minus the added count. Example: 7 messages plus 3
        // gives size 10, so positions 7 to 9 are inserted.
        notifyItemRangeInserted(messages.size - newData.size, newData.size)
        notifyIfSizeMatches(newData.size)
    }

    /**
     * Walks models in the given order. Each model whose gap from the running anchor is at least
     * timeGapMillis is marked shown and becomes the new anchor. With reset, the first model always
     * shows. Example with times 0, 2, 6, 8 and 12 minutes: the shown ones are 0, 6 and 12, because
     * each gap is measured from the last shown message, not from the previous one.
     */
    fun updateTimeAnchors(models: List<IMMessageModel>, reset: Boolean, commit: Boolean) {
        var anchor: IMMessageModel? =
            if (reset) null else anchorMessage // 不重置时沿用当前的 anchor

        for (model in models) {
            if (shouldShowTime(model, anchor)) {
                anchor = model
            }
        }

        // Without commit, shownUuids is still changed by shouldShowTime; only anchorMessage stays
        // as it was.
        if (commit) {
            anchorMessage = anchor
        }
    }

    /**
     * Returns true and marks current as shown when it should open a new time group. Otherwise it
     * clears the mark, except when current is the anchor itself.
     */
    private fun shouldShowTime(
        current: IMMessageModel,
        anchor: IMMessageModel?
    ): Boolean {
        anchor?.let {
            // The anchor is compared with itself: its shown state is left untouched and it does
            // not count as a new anchor.
            if (it.imMessage.isTheSame(current.imMessage)) {
                return false
            }

            val anchorTime = it.imMessage.time
            val currentTime = current.imMessage.time

            // A message older than the anchor gives a negative gap, which is always below the
            // threshold, so its time is hidden.
            val gap = currentTime - anchorTime
            if (gap < timeGapMillis) {
                setShownState(current, false) // 小于间隔不显示时间
                return false
            } else {
                setShownState(current, true)
                return true
            }
        } ?: run {
            setShownState(current, true) // 没有 anchor，显示时间
            return true
        }
    }

    private fun setShownState(model: IMMessageModel, shown: Boolean) {
        if (shown) {
            shownUuids.add(model.imMessage.uuid)
        } else {
            shownUuids.remove(model.imMessage.uuid)
        }
    }

    /**
     * Falls back to 0 for a message whose progress was never set.
     */
    fun getProgress(message: IMMessage): Float {
        val progress = progressMap[message.uuid]
        if (progress != null) {
            return progress
        }
        return 0.0f
    }

    /**
     * 设置消息发送进度
     */
    fun setProgress(message: IMMessage, progress: Float) {
        progressMap[message.uuid] = progress
    }

    /**
     * True only when the list holds exactly count items. Insert and append use it to spot a list
     * that was empty before; removeAt passes 0 to spot a list that is now empty.
     */
    private fun notifyIfSizeMatches(count: Int) {
        if (messages.size == count) notifyDataSetChanged()
    }

    /**
     * Out-of-range indexes are ignored instead of throwing.
     */
    fun removeAt(@IntRange(from = 0) index: Int) {
        if (index < 0 || index >= messages.size) {
            return
        }
        messages.removeAt(index)
        notifyItemRemoved(index)
        notifyIfSizeMatches(0)
        // Rebinds every row from index to the end, because each bind captures its position and a
        // bubble that depends on its neighbours, and both change after a removal.
        notifyItemRangeChanged(index, messages.size - index)
    }

    // 获取最后一条消息的位置
    fun getLastIndex(): Int {
        // Returns -1 when the list is empty.
        return messages.size - 1
    }

    override fun getItemCount(): Int {
        // Same as messages.size; the empty check only makes the 0 explicit.
        return if (messages.isEmpty()) 0 else messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the model's own itemType; the 0 branch applies only to an empty list, where
        // RecyclerView asks for no positions.
        return if (messages.isEmpty()) 0 else messages[position].itemType
    }

    /**
     * The tips and undef types reuse the text layouts of their side: to_* uses ToTextBinding with
     * SentTextHolder and from_* uses StatusRowBinding with ReceivedTextHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val holder: MessageViewHolder
        if (viewType == MsgType.to_text.value) {
            val binding = ToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SentTextHolder(binding)
        } else if (viewType == MsgType.from_text.value) {
            val binding =
                StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ReceivedTextHolder(binding)
        } else if (viewType == MsgType.to_image.value) {
            val binding =
                IconRowBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ReceivedImageHolder(binding)
        } else if (viewType == MsgType.from_image.value) {
            val binding = ItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ImageContentHolder(binding)
        } else if (viewType == MsgType.to_file.value) {
            val binding =
                ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = PlainMessageHolder(binding)
        } else if (viewType == MsgType.from_file.value) {
            val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = PlainContentHolder(binding)
        } else if (viewType == MsgType.to_tips.value) {
            val binding = ToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SentTextHolder(binding)
        } else if (viewType == MsgType.from_tips.value) {
            val binding =
                StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ReceivedTextHolder(binding)
        } else if (viewType == MsgType.to_undef.value) {
            val binding = ToTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SentTextHolder(binding)
        } else if (viewType == MsgType.from_undef.value) {
            val binding =
                StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ReceivedTextHolder(binding)
        } else {
            // Any view type not listed falls back to the StatusRowBinding and ReceivedTextHolder
            // pairing.
            val binding =
                StatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ReceivedTextHolder(binding)
        }

        return holder
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // isHideTime is given whether the message's uuid is in shownUuids, and bgRes is computed
        // from its neighbours at bind time.
        holder.bind(
            model = messages[position],
            position = position,
            isHideTime = isShown(messages[position]),
            bgRes = getBubbleBackground(messages[position]),
            messageAdapter = this
        )

        // Listeners are attached again on every bind, so they carry the current position and model
        // rather than those from an earlier bind.
        holder.setStatusClickListeners(onItemClick, position, messages[position])

        holder.setLongClickListener(onItemLongClick, position, messages[position])

        holder.listener = onRetryClick
    }

    // 根据相邻消息的发送方及其是否显示时间，选择气泡背景
    private fun getBubbleBackground(message: IMMessageModel
    ): Int {
        // indexOf matches by equals, unlike the isTheSame lookup in removeMessage. The current
        // message's side comes from its view type, while the neighbours' sides come from
        // isSelfMsg().
        val index = messages.indexOf(message)
        val type = getItemViewType(index)
        // SELF 相关
        val isSelf =
            type == MsgType.to_text.value || type == MsgType.to_image.value || type == MsgType.to_file.value || type == MsgType.to_tips.value || type == MsgType.to_undef.value
        // FROM 相关
        val isFrom =
            type == MsgType.from_text.value || type == MsgType.from_image.value || type == MsgType.from_file.value || type == MsgType.from_tips.value || type == MsgType.from_undef.value

        if (isSelf) {
            val selfSingle = R.drawable.bg_self_single
            val selfWarp = R.drawable.bg_self_warp
            val selfLeftTop = R.drawable.bg_self_left_top
            val selfRightTop = R.drawable.bg_self_right_top
            // Row 0 has no previous message: it opens a group (warp) only when the next message is
            // from the same side and shows no time.
            when (index) {
                0 -> {
                    if (messages.size >= 2) {
                        if (messages[1].isSelfMsg() && !isShown(messages[1])) {
                            // 下一条也是自己的消息且未显示时间，属于同一组
                            return selfWarp
                        } else {
                            return selfSingle
                        }
                    } else {
                        return selfSingle
                    }
                }

                else -> {
                    // This branch can only be reached by the last row here. It closes a group
                    // (leftTop) when the previous message is from the same side and this one shows
                    // no time.
                    if (index - 1 < 0 || messages.size <= (index + 1)) {
                        // 最后一条，前一条也是自己的消息，并且未显示时间
                        return if (messages.lastIndex == index && messages[index - 1].isSelfMsg() && !isShown(
                                message
                            )
                        ) selfLeftTop else selfSingle
                    }
                    when {
                        // A message whose neighbours are both from the other side is a group on
                        // its own.
                        !messages[index - 1].isSelfMsg() && !messages[index + 1].isSelfMsg() -> {
                            return selfSingle
                        }

                        messages[index - 1].isSelfMsg() && messages[index + 1].isSelfMsg() -> {
                            // In effect the previous message's mark does not matter here: next
                            // shown gives single if this one is shown, else leftTop; next hidden
                            // gives warp if this one is shown, else rightTop.
                            when {
                                isShown(messages[index - 1]) && isShown(messages[index + 1])
                                -> {
                                    return if (isShown(message)) {
                                        selfSingle
                                    } else {
                                        selfLeftTop
                                    }
                                }

                                isShown(messages[index - 1]) && !isShown(messages[index + 1]) -> {
                                    return if (isShown(message)) {
                                        selfWarp
                                    } else {
                                        selfRightTop
                                    }
                                }

                                !isShown(messages[index - 1]) && isShown(messages[index + 1]) -> {
                                    return if (isShown(message)) {
                                        selfSingle
                                    } else {
                                        selfLeftTop
                                    }
                                }

                                else -> {
                                    return if (isShown(message)) {
                                        selfWarp
                                    } else {
                                        selfRightTop
                                    }
                                }
                            }
                        }

                        // This message starts a run; it opens a group (warp) only when the next
                        // message continues it without a time header.
                        !messages[index - 1].isSelfMsg() && messages[index + 1].isSelfMsg() -> {
                            return if (isShown(messages[index + 1])) {
                                selfSingle
                            } else {
                                selfWarp
                            }
                        }

                        // Closes a run that started above; if this message shows its own time it
                        // falls to the else branch and stands alone.
                        messages[index - 1].isSelfMsg() && !messages[index + 1].isSelfMsg() && !isShown(message) -> {
                            return selfLeftTop
                        }

                        else -> {
                            return selfSingle
                        }
                    }
                }
            }
        } else if (isFrom) {
            val fromSingle = R.drawable.bg_from_single
            val fromWarp = R.drawable.bg_from_warp
            val fromLeftTop = R.drawable.bg_from_left_top
            val fromRightTop = R.drawable.bg_from_right_top
            // Mirrors the self branch with the sides reversed: a same-side neighbour is one whose
            // isSelfMsg() is false.
            when (index) {
                0 -> {
                    if (messages.size >= 2) {
                        if (!messages[1].isSelfMsg() && !isShown(messages[1])) {
                            // 下一条也是对方的消息且未显示时间，属于同一组
                            return fromWarp
                        } else {
                            return fromSingle
                        }
                    } else {
                        return fromSingle
                    }
                }

                else -> {
                    if (index - 1 < 0 || messages.size <= (index + 1)) {
                        // 最后一条，前一条也是对方的消息，并且未显示时间
                        return if (messages.lastIndex == index && !messages[index - 1].isSelfMsg() && !isShown(
                                message
                            )
                        ) fromLeftTop else fromSingle
                    }
                    when {
                        messages[index - 1].isSelfMsg() && messages[index + 1].isSelfMsg() -> {
                            return fromSingle
                        }

                        !messages[index - 1].isSelfMsg() && !messages[index + 1].isSelfMsg() -> {
                            when {
                                isShown(messages[index - 1]) && isShown(messages[index + 1])
                                -> {
                                    return if (isShown(message)) {
                                        fromSingle
                                    } else {
                                        fromLeftTop
                                    }
                                }

                                isShown(messages[index - 1]) && !isShown(messages[index + 1]) -> {
                                    return if (isShown(message)) {
                                        fromWarp
                                    } else {
                                        fromRightTop
                                    }
                                }

                                !isShown(messages[index - 1]) && isShown(messages[index + 1]) -> {
                                    return if (isShown(message)) {
                                        fromSingle
                                    } else {
                                        fromLeftTop
                                    }
                                }

                                else -> {
                                    return if (isShown(message)) {
                                        fromWarp
                                    } else {
                                        fromRightTop
                                    }
                                }
                            }
                        }

                        messages[index - 1].isSelfMsg() && !messages[index + 1].isSelfMsg() -> {
                            return if (isShown(messages[index + 1])) {
                                fromSingle
                            } else {
                                fromWarp
                            }
                        }

                        !messages[index - 1].isSelfMsg() && messages[index + 1].isSelfMsg() && !isShown(message) -> {
                            return fromLeftTop
                        }

                        else -> {
                            return fromSingle
                        }
                    }
                }
            }
        }
        // Reached only for view types outside the to_* and from_* sets.
        return R.drawable.bg_self_single
    }

    /**
     * TextMessageHolder instances are removed from the EventBus when recycled, so a recycled
     * holder no longer receives events for a message it no longer shows.
     */
    override fun onViewRecycled(holder: MessageViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TextMessageHolder) {
            EventBus.getInstance().unregister(holder)
        }
    }

    /**
     * Decides by uuid membership alone, so models with the same uuid always agree.
     */
    private fun isShown(message: IMMessageModel): Boolean {
        return shownUuids.contains(message.imMessage.uuid)
    }
}

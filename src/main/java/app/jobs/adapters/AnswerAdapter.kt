/*
 * Shows a list of answers, each row giving the author name, the answer text and a relative time,
 * plus an image that appears only on the user's own answers. The caller fills the rows through
 * setAnswers or by editing the public answers list. removeAt and refreshItem then update single
 * rows by adapter position, and a tap on the image passes that row's answer to onItemClick.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoImageThreeTextBinding
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.Answer

class AnswerAdapter : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    val answers = mutableListOf<Answer>()

    var onItemClick: ((Answer) -> Unit)? = null

    class AnswerViewHolder(val binding: TwoImageThreeTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TwoImageThreeTextBinding.inflate(inflater, parent, false)
        return AnswerViewHolder(binding)
    }

    override fun getItemCount(): Int = answers.size

    fun removeAt(position: Int) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored. With 5 answers,
        // removing position 2 leaves 4, and positions 2 and 3 are marked as changed.
        if (position < 0) return
        answers.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, answers.size - position)   // 刷新 position 之后 item 的 position_holder
    }

    fun refreshItem(position: Int) {
        if (position < 0) return
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val item = answers[position]
        holder.binding.apply {
            thirdText.text = if (item.userName.isNullOrEmpty()) "Anonymous user" else item.userName
            firstText.text = item.answer
            secondText.text = TimeFormatter.formatTimeAgo(item.showTime)
            secondImage.isGone = !item.isMine
            secondImage.setOnClickListener { onItemClick?.invoke(item) }
        }
    }

    fun setAnswers(newData: List<Answer>) {
        answers.clear()
        answers.addAll(newData)
        notifyDataSetChanged()
    }
}

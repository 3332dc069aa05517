/*
 * Shows each question with a preview of up to two of its answers, or a call-for-help line when it
 * has none. setQuestions replaces the list and redraws every row. onBindViewHolder picks one of
 * three layouts from the answer count, and a tap on a row sends only its questionId to
 * onItemClick.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPanelBinding4
import extensions.setDebouncedClick
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.QuestionSimpleData

class QuestionAdapter2 : RecyclerView.Adapter<QuestionAdapter2.QuestionViewHolder>() {

    private val questions = mutableListOf<QuestionSimpleData>()
    /**
     * Receives the question id, not the whole question object.
     */
    var onItemClick: ((String) -> Unit)? = null

    class QuestionViewHolder(val binding: DetailPanelBinding4) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DetailPanelBinding4.inflate(inflater, parent, false)
        return QuestionViewHolder(binding)
    }

    override fun getItemCount(): Int = questions.size

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = questions[position]
        holder.binding.apply {
            linearText.pickupValue.text = item.question
            val answerList = item.answerList
            val answerCount = item.answerList?.size
            // A null list is treated as no answers, and three or more answers show the first two,
            // so every bind sets the row's visibility and text.
            when (answerCount) {
                0, null -> {//no answer
                    dualRow.root.visibility =View.GONE
                    linearText.pickupHeader.visibility =View.VISIBLE
                    // With a lookNum of 3 this reads "No answer · 3 people are asking for help".
                    // The answer row is hidden.
                    linearText.pickupHeader.text ="No answer · ${item.lookNum} people are asking for help"
                }
                1 -> {
                    linearText.pickupHeader.visibility =View.GONE
                    dualRow.apply {
                        root.visibility= View.VISIBLE
                        // The second slot is hidden explicitly because a recycled holder may still
                        // show it from a two-answer question.
                        secondContainer.visibility=View.GONE
                        secondValue.visibility=View.GONE
                        // The !! cannot fail here, because a count of 1 means the list was not
                        // null.
                        firstLabel.text = answerList!![0].answer
                        firstValue.text = TimeFormatter.formatTimeAgo(answerList[0].showTime)

                    }
                }
                else -> {
                    linearText.pickupHeader.visibility =View.GONE
                    dualRow.apply {
                        root.visibility= View.VISIBLE
                        secondContainer.visibility=View.VISIBLE
                        secondValue.visibility=View.VISIBLE
                        // Only indexes 0 and 1 are read, so a question with five answers shows its
                        // first two. A count of 2 or more also guarantees that both indexes exist.
                        firstLabel.text = answerList!![0].answer
                        firstValue.text = TimeFormatter.formatTimeAgo(answerList[0].showTime)
                        secondLabel.text = answerList[1].answer
                        secondValue.text = TimeFormatter.formatTimeAgo(answerList[1].showTime)

                    }
                }
            }
            // This is registered on every bind, so the click carries this row's questionId after
            // recycling.
            root.setDebouncedClick { onItemClick?.invoke(item.questionId) }
        }
    }

    fun setQuestions(newData: List<QuestionSimpleData>) {
        questions.clear()
        questions.addAll(newData)
        notifyDataSetChanged()
    }
}

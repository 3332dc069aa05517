/*
 * Lists questions in one of two layouts chosen by itemType: type 1 shows the question's time and
 * answer count, and any other value shows the first answer inline. setQuestions replaces the list,
 * and appendQuestions adds rows at the end. A tap sends the question's id to onQuestionClick.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPanelBinding4
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.Question
import extensions.setDebouncedClick

/**
 * Adapter for displaying a list of Q&A questions with optional answers.
 */
class QuestionAdapter(
    private val itemType: Int
) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    private val questions = mutableListOf<Question>()

    /** Callback invoked when a question row is clicked. Receives questionId. */
    var onQuestionClick: ((String) -> Unit)? = null

    fun setQuestions(newQuestions: List<Question>) {
        questions.clear()
        questions.addAll(newQuestions)
        notifyDataSetChanged()
    }

    fun appendQuestions(newQuestions: List<Question>) {
        val startPos = questions.size
        questions.addAll(newQuestions)
        // Example: 10 rows plus 5 new ones notifies an insert of 5 rows starting at position 10.
        notifyItemRangeInserted(startPos, newQuestions.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding = DetailPanelBinding4.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        val binding = holder.binding

        // Question text in actions panel
        binding.linearText.pickupValue.text = question.question

        // Show the container
        binding.firstLayout.visibility = View.VISIBLE

        // Subtitle = place title, footer = formatted time
        binding.firstText.text = question.placeTitle
        // For type 1 the footer is the question's time; otherwise it is the first answer's time,
        // or null when there are no answers.
        binding.secondText.text = if (itemType == 1) {
            TimeFormatter.formatTimeAgo(question.showTime)
        } else {
            question.answer?.getOrNull(0)?.let { TimeFormatter.formatTimeAgo(it.showTime) }
        }

        if (itemType == 1) {
            binding.dualRow.root.visibility = View.GONE
            binding.secondLayout.visibility = View.VISIBLE
            // Example: answerNum 3 shows "3 answer".
            binding.thirdText.text = "${question.answerNum} answer"
        } else {
            binding.dualRow.root.visibility = View.VISIBLE
            binding.secondLayout.visibility = View.GONE

            // Compact panel: show the first answer's text, hide the other views
            binding.dualRow.helpfulCard.visibility = View.GONE
            binding.dualRow.capsuleCard.visibility = View.GONE
            // Null when the answer list is missing or empty.
            binding.dualRow.firstLabel.text = question.answer?.getOrNull(0)?.answer
            binding.dualRow.statsView.visibility = View.GONE
        }


        // Set on every bind so the click reports the id of the question this row now shows.
        binding.root.setDebouncedClick {
            onQuestionClick?.invoke(question.questionId)
        }
    }

    override fun getItemCount(): Int = questions.size

    class QuestionViewHolder(val binding: DetailPanelBinding4) : RecyclerView.ViewHolder(binding.root)
}

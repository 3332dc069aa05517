package app.jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPanelBinding4
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.Question
import extensions.setOnDebouncedClick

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

    /**
     * Only the appended range is announced, so rows already shown keep their state.
     */
    fun appendQuestions(newQuestions: List<Question>) {
        val startPos = questions.size
        questions.addAll(newQuestions)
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
        binding.includedActions.questionText.text = question.question

        // Show the container
        binding.container.visibility = View.VISIBLE

        // Subtitle = place title, footer = formatted time
        binding.subtitle.text = question.placeTitle
        // Type 1 shows when the question was posted; other types show the time of the first
        // answer, or nothing when there are no answers.
        binding.footer.text = if (itemType == 1) {
            TimeFormatter.formatTimeAgo(question.showTime)
        } else {
            question.answer?.getOrNull(0)?.let { TimeFormatter.formatTimeAgo(it.showTime) }
        }

        // Type 1 shows the answer-count header; other types show a compact panel with only the
        // first answer's text.
        if (itemType == 1) {
            binding.includedPanel.root.visibility = View.GONE
            binding.header.visibility = View.VISIBLE
            binding.titleText.text = "${question.answerNum} answer"
        } else {
            binding.includedPanel.root.visibility = View.VISIBLE
            binding.header.visibility = View.GONE

            // Compact panel: show the first answer's text, hide the other views
            binding.includedPanel.helpfulCard.visibility = View.GONE
            binding.includedPanel.capsuleCard.visibility = View.GONE
            binding.includedPanel.answerText.text = question.answer?.getOrNull(0)?.answer
            binding.includedPanel.statsView.visibility = View.GONE
        }


        // The click sends the id of the question bound to this row, so a recycled row reports its
        // current question.
        binding.root.setOnDebouncedClick {
            onQuestionClick?.invoke(question.questionId)
        }
    }

    override fun getItemCount(): Int = questions.size

    class QuestionViewHolder(val binding: DetailPanelBinding4) : RecyclerView.ViewHolder(binding.root)
}

/*
 * launch packs every value as a string argument, with empty strings for the ones a type does not
 * use, and opens this fragment through TerminalActivity. The view fills the toolbar title, an
 * optional heading and the starting text from those arguments. submit picks the request and the
 * event from the type and ids, then waits for the reply. On code 200 it posts the event and
 * finishes the activity. Any other reply or an error re-enables the button and shows a toast.
 */
package app.facilitymap

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.SendQuestionAndAnswerResponse
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.facility.model.QuestionDetailOperation
import io.reactivex.Observable

/**
 * Writes a question about a dock ("ask", for facilityId) or an answer ("answer": a new one to
 * questionId, or a change to the answer answerId). A sent entry is announced with a
 * QuestionDetailEvent and the page closes.
 */
class QuestionEditFragment : Fragment() {

    companion object Launcher {
        fun launch(
            context: Context,
            type: String,
            facilityId: String = "",
            questionId: String = "",
            answerId: String = "",
            question: String = "",
            questionTitle: String = "",
        ) {
            // "question" is used only as the starting text of the input, while "question_title" is
            // the heading above it.
            TerminalActivity.start(context, QuestionEditFragment::class.java, Bundle().apply {
                putString("type", type)
                putString("facility_id", facilityId)
                putString("question_id", questionId)
                putString("answer_id", answerId)
                putString("question", question)
                putString("question_title", questionTitle)
            })
        }
    }

    private lateinit var contentInput: EditText
    private lateinit var submitButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.question_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments every value reads as empty, so the page acts as a new answer with an
        // empty question id.
        val args = arguments ?: Bundle()
        val isAsk = args.getString("type") == "ask"
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = if (isAsk) "Ask a question" else "Answer"
            // Back finishes the hosting activity, not just this fragment.
            setNavigationOnClickListener { activity?.finish() }
        }
        val titleText = view.findViewById<TextView>(R.id.question_title)
        val questionTitle = args.getString("question_title").orEmpty()
        titleText.text = questionTitle
        titleText.visibility = if (questionTitle.isEmpty()) View.GONE else View.VISIBLE
        contentInput = view.findViewById(R.id.content_input)
        contentInput.setText(args.getString("question").orEmpty())
        submitButton = view.findViewById(R.id.submit_button)
        submitButton.setOnClickListener { submit(args) }
    }

    private fun submit(args: Bundle) {
        val content = contentInput.text.toString().trim()
        // Blank or whitespace-only text is ignored without any message.
        if (content.isEmpty()) {
            return
        }
        val answerId = args.getString("answer_id").orEmpty()
        val questionId = args.getString("question_id").orEmpty()
        val request: Observable<SendQuestionAndAnswerResponse>
        val event: QuestionDetailFragment.QuestionDetailEvent
        // The order decides the case. Type "ask" comes first, then a non-empty answerId means an
        // edit, and anything else is a new answer. E.g. type "answer" with answerId "" and
        // questionId "q1" calls answerQuestion("q1").
        when {
            args.getString("type") == "ask" -> {
                val facilityId = args.getString("facility_id").orEmpty()
                request = TruckloadsApi.askFacilityQuestion(facilityId, content)
                // Each event carries the same id its request was made for: the facility, answer or
                // question id.
                event = QuestionDetailFragment.QuestionDetailEvent(QuestionDetailOperation.QuestionCreate, facilityId, content)
            }
            answerId.isNotEmpty() -> {
                request = TruckloadsApi.sendAnswer(answerId, content)
                event = QuestionDetailFragment.QuestionDetailEvent(QuestionDetailOperation.AnswerUpdate, answerId, content)
            }
            else -> {
                request = TruckloadsApi.answerQuestion(questionId, content)
                event = QuestionDetailFragment.QuestionDetailEvent(QuestionDetailOperation.AnswerCreate, questionId, content)
            }
        }
        // The button stays off while the entry is on its way, so one tap sends it once.
        submitButton.isEnabled = false
        request.subscribe({ response ->
            submitButton.isEnabled = true
            // Only code 200 counts as success. Other codes show the server's message and keep the
            // page open for another try.
            if (response.code == 200) {
                EventBus.post(event)
                activity?.finish()
            } else {
                context?.let { ToastHelper.showToastText(it, response.message) }
            }
        }, { throwable ->
            submitButton.isEnabled = true
            context?.let { ToastHelper.showToastText(it, ErrorMessages.messageFor(throwable)) }
        })
    }
}

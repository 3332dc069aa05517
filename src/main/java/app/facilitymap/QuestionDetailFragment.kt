/*
 * Shows one question with its facility header and its answers, fetched by the id passed in the
 * fragment arguments, and lets the user edit or delete answers and delete their own question.
 * onCreateView inflates the list layout and a separate header, and onViewCreated reads the id,
 * chains the header, answers and footer into one list, wires the click handlers, registers on the
 * event bus and starts loadQuestion. loadQuestion switches between the content view and an error
 * view whose text retries the load. Deletes post a QuestionDetailEvent, and incoming answer events
 * or login events reload the question or patch a single row.
 */
package app.facilitymap

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import app.auth.LoginFragment2
import app.binding.RatingItemBinding2
import app.binding.ToolbarListBinding
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.jobs.adapters.AnswerAdapter
import app.jobs.adapters.ProgressBannerAdapter
import app.shipment.HeaderAdapter
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setVisible
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.Question
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.facility.model.QuestionDetailOperation

class QuestionDetailFragment : Fragment() {

    private lateinit var binding: ToolbarListBinding
    private lateinit var headerBinding: RatingItemBinding2

    private var question: Question? = null
    private val footerAdapter = ProgressBannerAdapter()
    private val answerAdapter = AnswerAdapter()

    /**
     * Stays empty until onViewCreated reads the arguments, so loadQuestion must not run before
     * that.
     */
    private var questionId = ""

    /**
     * On a 200 response, posts the delete event, finds the row by answerId in a copy of the
     * adapter's list and removes it. Any other code changes nothing and shows nothing, while a
     * thrown error shows the message from ErrorMessages.
     */
    private fun deleteAnswer(answerId: String) {
        TruckloadsApi.deleteAnswer(answerId).subscribe({ response ->
            if (response.code == 200) {
                EventBus.post(QuestionDetailEvent(QuestionDetailOperation.AnswerDelete, answerId))
                val currentList = answerAdapter.answers.toMutableList()
                val index = currentList.indexOfFirst { it.answerId == answerId }
                answerAdapter.removeAt(index)
                // This toast is shown only for a 200 response, where the answer was removed.
                ToastHelper.showToastText(context!!, getString(R.string.deleted_successfully))
            }
        }, { throwable ->
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
        })
    }

    /**
     * The event is posted before the host activity finishes, so listeners hear of the delete even
     * though this screen closes.
     */
    private fun deleteQuestion(questionId: String) {
        TruckloadsApi.deleteQuestion(questionId).subscribe({ response ->
            if (response.code == 200) {
                EventBus.post(QuestionDetailEvent(QuestionDetailOperation.QuestionDelete, questionId))
                activity?.finish()
                ToastHelper.showToastText(context!!, getString(R.string.deleted_successfully))
            }
        }, { throwable ->
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ToolbarListBinding.inflate(inflater, container, false)
        // The header is inflated against the list but not attached, because HeaderAdapter later
        // supplies it as the list's first row.
        headerBinding = RatingItemBinding2.inflate(inflater, binding.list, false)
        // Needs binding to be assigned already, since it sets the toolbar held by binding.
        setupToolbar()
        return binding.root
    }

    private fun showContentView() {
        binding.errorLayout.root.setVisible(false)
        binding.list.setVisible(true)
        binding.content.setVisible(true)
    }

    private fun setupToolbar() {
        // SRC_ATOP keeps the icon's shape but paints it in colorBackground.
        val iconDrawable =
            ContextCompat.getDrawable(context!!, R.drawable.ic_left)!!
        iconDrawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(context!!, R.color.colorBackground),
                PorterDuff.Mode.SRC_ATOP
            )
        binding.toolbar.apply {
            navigationIcon = iconDrawable
            setNavigationOnClickListener { activity?.finish() }
        }
    }

    /**
     * The success lambda fills the views, and the third lambda hides the loader on completion. The
     * error lambda must hide the loader itself because completion does not run after an error.
     */
    private fun loadQuestion() {
        Navigator.showLoading(this)
        TruckloadsApi.getQuestion(questionId).subscribe({ response ->
            val question = response.data
            // A non-200 code and missing data are handled the same way, by showing the error view.
            if (response.code != 200 || question == null) {
                showErrorView()
                return@subscribe
            }
            showContentView()
            // When the question has no answer list, the adapter is cleared.
            answerAdapter.setAnswers(question.answer.orEmpty())
            bindQuestion(question)
        }, { throwable ->
            showErrorView()
            Navigator.hideLoading(this)
        }, { Navigator.hideLoading(this) })
    }

    private fun showErrorView() {
        binding.errorLayout.root.setVisible(true)
        binding.list.setVisible(false)
        binding.content.setVisible(false)
        // The retry handler is set again each time the error view appears, and it reruns the whole
        // load.
        binding.errorLayout.text.setDebouncedClick {
            loadQuestion()
        }
    }

    private fun bindQuestion(question: Question) {
        // Stored so that the answer-layout click can read the question id once loading has
        // finished.
        this.question = question
        headerBinding.apply {
            footerText.text = question.question
            titleText.text = question.facility_info?.title
            priceText.text = question.facility_info?.address
            // When facility_info is null, the rating views keep whatever an earlier load put
            // there, because the same header binding is reused across reloads.
            question.facility_info?.let {
                val rating = it.rating
                countText.text = rating.toString()
                ratingBar.setStar(rating)
            }

            // For example, a list of 3 answers gives "3 Answers", and a null or empty list gives
            // "0 Answers".
            nameText.text = when {
                question.answer.isNullOrEmpty() -> "0 Answers"
                else -> "${question.answer.size} Answers"
            }
            // The menu icon shows only for a question that belongs to the user and is not marked
            // deleted.
            iconView.setVisibility(if (question.isDelete || !question.isMine) View.GONE else View.VISIBLE)
            iconView.setOnClickListener {
                showQuestionMenu(question)
            }
        }
    }

    private fun showQuestionMenu(question: Question) {
        // Mode 0 opens the item menu, and its callback asks for confirmation before deleteQuestion
        // runs.
        AppDialogs.showQuestionDetailItemOperationDialog(childFragmentManager, 0) {
            AppDialogs.showQuestionDetailDeleteDialog(childFragmentManager) {
                deleteQuestion(question.questionId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onViewCreated.
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setStatusBarColor(
            activity!!.window,
            resources.getColor(R.color.text_primary)
        )
        arguments?.let {
            // If arguments are missing, questionId stays empty.
            questionId = it.getString("question_id", "")
        }
        val headerAdapter = HeaderAdapter(headerBinding)
        footerAdapter.onClick = { }
        // The row order is the header, then the answers, then the progress footer.
        binding.list.setAdapter(ConcatAdapter(headerAdapter, answerAdapter, footerAdapter))
        // Answer item click
        answerAdapter.onItemClick = { answer ->
            AppDialogs.showQuestionDetailItemOperationDialog(childFragmentManager, 1) { type ->
                when (type) {
                    // Type 1 edits the answer. A logged-out user is sent to login instead, and the
                    // editor opens with the current answer text.
                    1 -> {
                        if (!UserSession.isLoggedIn()) {
                            LoginFragment2.launch(requireContext(), "facility")
                            return@showQuestionDetailItemOperationDialog
                        }
                        QuestionEditFragment.launch(
                            requireContext(),
                            "answer",
                            answerId = answer.answerId,
                            questionTitle = answer.answer,
                        )
                    }

                    // Type 2 deletes the answer only after the confirmation dialog succeeds.
                    2 -> {
                        AppDialogs.showQuestionDetailDeleteDialog(childFragmentManager) {
                            deleteAnswer(answer.answerId)
                        }
                    }
                }
            }
        }

        // Answer layout click
        binding.content.setDebouncedClick {
            // Taps are ignored until bindQuestion has stored a question.
            val q = question ?: return@setDebouncedClick
            if (!UserSession.isLoggedIn()) {
                LoginFragment2.launch(requireContext(), "facility")
                return@setDebouncedClick
            }
            // Opens the editor for a new answer to this question, again only for a logged-in user.
            QuestionEditFragment.launch(
                requireContext(),
                "answer",
                questionId = q.questionId,
            )
        }
        EventBus.register(this)

        loadQuestion()
    }

    /**
     * AnswerCreate reloads the whole question. AnswerUpdate writes event.content into the matching
     * row and refreshes only that row, falling back to a full reload when no row has event.id.
     * Other operations, including the deletes this fragment posts, are ignored.
     */
    fun onEventMainThread(event: QuestionDetailEvent) {
        if (event.operationType == QuestionDetailOperation.AnswerCreate) {
            ToastHelper.showDelayedToast(getString(R.string.submitted_successfully), 500)
            loadQuestion()
        } else if (event.operationType == QuestionDetailOperation.AnswerUpdate) {
            ToastHelper.showDelayedToast(getString(R.string.submitted_successfully), 500)
            val list = answerAdapter.answers.toList()
            val index = list.indexOfFirst { it.answerId == event.id }
            if (index < 0) {
                loadQuestion()
                return
            }
            answerAdapter.answers.get(index).answer = event.content
            answerAdapter.refreshItem(index)
        }
    }

    /**
     * After a login event, the question is fetched again so the screen reflects the signed-in
     * user.
     */
    fun onEventMainThread(event: LoginFragment2.PageEvent) {
        loadQuestion()
    }

    /**
     * id holds an answer or question id depending on operationType, and onEventMainThread reads
     * content only for AnswerUpdate.
     */
    class QuestionDetailEvent(
        val operationType: QuestionDetailOperation,
        val id: String = "",
        var content: String = ""
    )

    companion object Launcher {
        /**
         * The id goes under "question_id", the key onViewCreated reads. A null id is read back as
         * "" through the default in getString.
         */
        fun start(context: Context, questionId: String?) {
            TerminalActivity.start(context, QuestionDetailFragment::class.java, Bundle().apply {
                putString("question_id", questionId)
            })
        }
    }
}

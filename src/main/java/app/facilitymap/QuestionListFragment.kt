/*
 * Loads questions from TruckloadsApi in pages of 10 and shows them in a list that joins
 * QuestionAdapter rows with a ProgressAdapter footer. The "date_type" argument, set by
 * Factory.createInstance, picks which endpoint is called and which empty-state text is shown.
 * Swipe-to-refresh, the retry button and any QuestionDetailEvent reload from page 1, while a
 * footer click fetches the next page and appends it. Every successful response also posts a
 * QuestionCounts event, which QaTabsFragment uses to retitle its tabs.
 */
package app.facilitymap

import com.dralerex.truckloads.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.QuestionListBinding
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.jobs.adapters.ProgressAdapter
import app.jobs.adapters.QuestionAdapter
import util.ViewUtils2
import com.dralerex.truckloads.jobs.response.QuestionListResponse

class QuestionListFragment : Fragment() {
    private lateinit var binding: QuestionListBinding

    /**
     * Created with the fragment instance rather than with the view, so the footer and its state
     * outlive view recreation.
     */
    private val footerAdapter = ProgressAdapter()
    /**
     * Null when no arguments were supplied. The ?. calls in loadData then leave the rows
     * unchanged.
     */
    private var questionAdapter: QuestionAdapter? = null
    /**
     * Number of the page most recently requested, starting at 1. A refresh resets it, and a
     * next-page load increments it before the request is made.
     */
    private var page = 1
    /**
     * Replaced from the arguments in onViewCreated. Only the values 1 and 2 lead to a request in
     * loadData.
     */
    private var dateType = 1
    private fun setListVisible() {
        ViewUtils2.setVisible(binding.qaList, true)
        ViewUtils2.setVisible(binding.qaEmpty, false)
    }

    /**
     * Leaves qaEmpty as it was. An empty view shown earlier stays visible until setListVisible or
     * another state change hides it.
     */
    private fun showContent() {
        ViewUtils2.setVisible(binding.errorLayout.root, false)
        ViewUtils2.setVisible(binding.qaList, true)
    }

    /**
     * With refresh true, the returned rows replace the list. With refresh false, the next page is
     * appended. The two branches below handle responses the same way and differ only in the
     * endpoint they call and the completion block.
     */
    private fun loadData(refresh: Boolean) {
        if (refresh) {
            binding.swipeRefresh.isRefreshing = true
            page = 1
        } else {
            // State 0 is set before a next-page request; the page counter advances before the
            // call and steps back if the request fails, so the next retry asks for the same
            // page.
            footerAdapter.setState(0)
            page++
        }

        if (dateType == 1) {
            TruckloadsApi.getQuestionsByIndex(page, 10).subscribe(
                { response: QuestionListResponse ->
                    showContent()
                    // A non-200 code or null data falls through to showEmptyState. This happens
                    // for next-page loads too, and it hides the whole list.
                    if (response.code == 200 && response.data != null) {
                        EventBus.post(QuestionCounts(response.data.myQuestionNum, response.data.myAnswerNum))
                        if (response.data.questionList != null) {
                            if (refresh) {
                                questionAdapter?.setQuestions(response.data.questionList)
                            } else {
                                questionAdapter?.appendQuestions(response.data.questionList)
                            }
                        }
                        // An empty first page shows the empty state, while an empty later page
                        // sets the footer to state 1. For example, a refresh that returns 0 items
                        // leaves the list hidden behind qaEmpty.
                        if (response.data.questionList == null || response.data.questionList.isEmpty()) {
                            if (refresh) {
                                showEmptyState()
                            } else {
                                footerAdapter.setState(1)
                            }
                        } else {
                            setListVisible()
                            // The page size of 10 sent to the API is also the cut-off here. A page
                            // of 7 items sets the footer to state 1, and a full page of 10 sets it
                            // to state 2.
                            if (response.data.questionList.size < 10) {
                                footerAdapter.setState(1)
                            } else {
                                footerAdapter.setState(2)
                            }
                        }
                    } else {
                        showEmptyState()
                    }
                },
                { e: Throwable ->
                    if (refresh) {
                        // A failed refresh stops the spinner right here and replaces the list with
                        // the error layout, whose retry button reloads page 1.
                        binding.swipeRefresh.isRefreshing = false
                        showErrorState()
                    } else {
                        page--
                        footerAdapter.setState(2)
                    }
                }
            ) { stopQuestionRefresh() }
        } else if (dateType == 2) {
            // Repeats the dateType 1 handling against getQuestionList. Its completion block,
            // stopAnswerRefresh, does the same thing as stopQuestionRefresh.
            TruckloadsApi.getQuestionList(page, 10).subscribe(
                { response: QuestionListResponse ->
                    showContent()
                    if (response.code == 200 && response.data != null) {
                        EventBus.post(QuestionCounts(response.data.myQuestionNum, response.data.myAnswerNum))
                        if (response.data.questionList != null) {
                            if (refresh) {
                                questionAdapter?.setQuestions(response.data.questionList)
                            } else {
                                questionAdapter?.appendQuestions(response.data.questionList)
                            }
                        }
                        if (response.data.questionList == null || response.data.questionList.isEmpty()) {
                            if (refresh) {
                                showEmptyState()
                            } else {
                                footerAdapter.setState(1)
                            }
                        } else {
                            setListVisible()
                            if (response.data.questionList.size < 10) {
                                footerAdapter.setState(1)
                            } else {
                                footerAdapter.setState(2)
                            }
                        }
                    } else {
                        showEmptyState()
                    }
                },
                { e: Throwable ->
                    if (refresh) {
                        binding.swipeRefresh.isRefreshing = false
                        showErrorState()
                    } else {
                        page--
                        footerAdapter.setState(2)
                    }
                }
            ) { stopAnswerRefresh() }
        }
    }

    private fun stopQuestionRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun stopAnswerRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Any dateType other than 1 shows the no_answers text.
     */
    private fun showEmptyState() {
        ViewUtils2.setVisible(binding.qaList, false)
        ViewUtils2.setVisible(binding.qaEmpty, true)
        binding.emptyText.setText(if (dateType == 1) R.string.no_questions else R.string.no_answers)
    }

    /**
     * The retry handler is set again each time the error state appears, and every retry is a full
     * refresh from page 1.
     */
    private fun showErrorState() {
        ViewUtils2.setVisible(binding.errorLayout.root, true)
        ViewUtils2.setVisible(binding.qaList, false)
        val retryBtn = binding.errorLayout.retryBtn
        ViewUtils2.setDebouncedClick(retryBtn) {
            loadData(true)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuestionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * Builds the adapter from the arguments before the ConcatAdapter is created, then registers on
     * EventBus and starts the first load. The first load therefore always runs as a refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            // Bundle.getInt returns 0 when the key is missing, and with 0 loadData makes no
            // request.
            dateType = args.getInt("date_type")
            questionAdapter = QuestionAdapter(dateType)
        } else {
            questionAdapter = null
        }
        footerAdapter.onClick = {
            loadData(false)
        }
        // Question rows come first, with the progress footer after them.
        binding.qaList.adapter = ConcatAdapter(questionAdapter, footerAdapter)
        binding.swipeRefresh.setOnRefreshListener { this.onRefresh() }
        // Tapping a question passes its String value to QuestionDetailFragment.Launcher.start.
        questionAdapter?.onQuestionClick = { question: String -> QuestionDetailFragment.Launcher.start(requireContext(), question) }
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh)
        EventBus.register(this)
        loadData(true)
    }

    private fun onRefresh() {
        loadData(true)
    }

    /**
     * Holds the two counts from a successful response. QaTabsFragment.onEventMainThread receives
     * it and uses questionCount and answerCount in the tab labels.
     */
    class QuestionCounts(myQuestionNum: Int, myAnswerNum: Int) {
        val questionCount: Int
        val answerCount: Int

        init {
            this.questionCount = myQuestionNum
            this.answerCount = myAnswerNum
        }
    }
    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    val viewCache = mutableMapOf<Int, View>()
    /**
     * Any QuestionDetailEvent reloads from page 1 and drops pages appended earlier. It arrives
     * only while the fragment is registered, from onViewCreated until onDestroy.
     */
    fun onEventMainThread(event: QuestionDetailFragment.QuestionDetailEvent) {
        loadData(true)
    }

    companion object Factory  {
        /**
         * Stores dataType under the "date_type" key that onViewCreated reads. Only 1 and 2 select
         * an endpoint.
         */
        fun createInstance(dataType: Int): QuestionListFragment {
            val bundle = Bundle()
            bundle.putInt("date_type", dataType)
            val tab = QuestionListFragment()
            tab.arguments = bundle
            return tab
        }
    }
}

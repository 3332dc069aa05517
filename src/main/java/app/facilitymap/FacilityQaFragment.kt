/*
 * Shows a facility's question-and-answer screen as a swipe-refresh list. A header row shows the
 * place title and the question count. Below it comes either the facility's asked questions or,
 * when there are none, preset questions the user can ask. onCreateView inflates the bindings and
 * the toolbar, and onViewCreated reads the facility id, wires the click handlers, registers for
 * events and starts the first load. loadQuestions cancels any request still running, then shows
 * the content, preset or error state from the response; a QuestionDetailEvent triggers a reload.
 */
package app.facilitymap

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import app.shipment.HeaderAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityQAListResponse
import com.dralerex.truckloads.jobs.response.PresetQuestionData
import com.dralerex.truckloads.jobs.response.QuestionListData
import com.dralerex.truckloads.jobs.response.QuestionSimpleData
import com.dralerex.truckloads.view.common.TerminalActivity
import app.auth.LoginFragment2
import app.binding.IconTextRowBinding
import app.binding.SwipeListBinding2
import app.facility.TruckloadsApi
import app.jobs.adapters.PresetQuestionAdapter
import app.jobs.adapters.ProgressBannerAdapter
import app.jobs.adapters.QuestionAdapter2
import app.session.UserSession
import app.ui.ViewUtils
import app.eventbus.EventBus
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setVisible

class FacilityQaFragment : Fragment() {

    private lateinit var viewBinding: SwipeListBinding2
    private lateinit var headerBinding: IconTextRowBinding
    private lateinit var headerAdapter: HeaderAdapter
    /**
     * Always added as the last section of every concat adapter built here; its click handler is
     * set to do nothing.
     */
    private val emptyStateAdapter = ProgressBannerAdapter()

    private val questionAdapter = QuestionAdapter2()
    private val presetQuestionAdapter = PresetQuestionAdapter()

    /**
     * Stays empty until onViewCreated reads "facility_id", so a missing argument sends an empty id
     * to the request.
     */
    private var facilityId: String = ""

    /**
     * Disposes the current subscription. Each loadQuestions call replaces it, and onDestroyView
     * invokes and clears it so that no callback touches the bindings after the view is gone.
     */
    private var cancelQuestionsRequest: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        viewBinding = SwipeListBinding2.inflate(inflater, container, false)
        // Inflated against the recycler for layout params but not attached; HeaderAdapter shows it
        // as the first list section.
        headerBinding = IconTextRowBinding.inflate(inflater, viewBinding.recycler, false)

        setupToolbar()

        return viewBinding.root
    }

    override fun onDestroyView() {
        // Runs before super so the pending request stops while the bindings still belong to a live
        // view.
        cancelQuestionsRequest?.invoke()
        cancelQuestionsRequest = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            facilityId = bundle.getString("facility_id", "")
        }
        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.colorSurfaceL0))
        headerAdapter = HeaderAdapter(headerBinding)
        emptyStateAdapter.onClick = {}
        viewBinding.swipeRefresh.setColorSchemeResources(R.color.colorBrand)

        presetQuestionAdapter.onItemClick = { item ->
            arguments?.let { bundle ->
                if (!UserSession.isLoggedIn()) {
                    // The ask, preset and tabs actions all send logged-out users to login first;
                    // opening an existing question does not.
                    LoginFragment2.launch(requireContext(), "facility")
                } else {
                    val pickUpId = bundle.getString("facility_id", "")
                    // A preset with a null question opens the editor with an empty question.
                    QuestionEditFragment.launch(requireContext(), "ask", pickUpId, question = item.question ?: "")
                }
            }
        }

        viewBinding.text1.setDebouncedClick {
            arguments?.let { _ ->
                if (!UserSession.isLoggedIn()) {
                    LoginFragment2.launch(requireContext(), "facility")
                } else {
                    QaTabsFragment.start(requireContext())
                }
            }
        }

        viewBinding.linear.setDebouncedClick {
            if (!UserSession.isLoggedIn()) {
                LoginFragment2.launch(requireContext(), "facility")
            } else {
                QuestionEditFragment.launch(requireContext(), "ask", facilityId)
            }
        }
        viewBinding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

        questionAdapter.onItemClick = { questionData ->
            QuestionDetailFragment.start(requireContext(), questionData)
        }
        EventBus.register(this)
        // The loading indicator is hidden only in stopRefreshing, which runs from the error and
        // completion callbacks.
        Navigator.showLoading(this)
        loadQuestions()
    }

    private fun onBackClicked(toolbar: View?) {
        activity?.finish()
    }

    private fun setupToolbar() {
        viewBinding.toolbar.let { toolbar ->
            val backIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back_black_24dp)!!
            val color = ContextCompat.getColor(context!!, R.color.colorTextPrimary)
            // SRC_ATOP keeps the arrow's shape but paints it in the primary text color.
            backIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            toolbar.navigationIcon = backIcon
            toolbar.setNavigationOnClickListener { v: View? -> onBackClicked(v) }
        }
    }

    private fun onRefresh() {
        loadQuestions(true)
    }

    private fun loadQuestions(refresh: Boolean = false) {
        // Only a swipe passes true. The first load and the error retry leave the swipe spinner
        // off.
        viewBinding.swipeRefresh.isRefreshing = refresh

        // Cancelling first stops an older response from landing after a newer request and
        // overwriting its state.
        cancelQuestionsRequest?.invoke()
        val request = TruckloadsApi.getFacilityQaList(facilityId)
            .subscribe(
                { response: FacilityQAListResponse ->
                    if (response.code == 200 && response.data != null) {
                        showContent()
                        val questionList = response.data.questionList
                        // For example, a null or empty question list with presets ["A","B"] shows
                        // two preset rows. If presetQuestionList is null as well, the preset
                        // adapter gets an empty list.
                        if (questionList.isNullOrEmpty()) {
                            val items = arrayListOf<PresetQuestionData>()
                            response.data.presetQuestionList?.forEach {
                                items.add(PresetQuestionData(it))
                            }
                            showPresetQuestions(items)
                        } else {
                            showQuestionList(questionList)
                        }
                        // Bound after the adapter swap, in both branches, so the header reflects
                        // the latest response.
                        bindHeader(response.data)
                    } else {
                        showError()
                    }
                },
                {
                    stopRefreshing()
                    showError()
                },
                {
                    stopRefreshing()
                }
            )
        cancelQuestionsRequest = { request.dispose() }
    }

    private fun stopRefreshing() {
        Navigator.hideLoading(this)
        viewBinding.swipeRefresh.isRefreshing = false
    }

    // show content
    private fun showContent() {
        viewBinding.header.root.setVisible(false)
        viewBinding.recycler.setVisible(true)
        viewBinding.linear.setVisible(true)
    }

    private fun bindHeader(data: QuestionListData) {
        headerBinding.titleView.text = data.place_title
        // questionNum 3 gives "3 Questions"; zero or below gives the no-question text.
        headerBinding.subtitleView.text = if (data.questionNum > 0) "${data.questionNum} Questions" else "No question in this palce"
        // Visible only when there are no questions, which matches what showPresetQuestions sets.
        headerBinding.valueView.visibility = if (data.questionList.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun showError() {
        viewBinding.header.root.setVisible(true)
        // The retry passes no refresh flag, so neither the swipe spinner nor the loading overlay
        // appears.
        viewBinding.header.text.setDebouncedClick { loadQuestions() }
        viewBinding.linear.setVisible(false)
        viewBinding.recycler.setVisible(false)
    }

    private fun showQuestionList(questionList: List<QuestionSimpleData>?) {
        viewBinding.recycler.setBackgroundColor(Color.TRANSPARENT)
        headerBinding.dividerView.setVisible(false)
        headerBinding.valueView.setVisible(false)
        // Rebuilt on every load: header first, then questions, then the empty-state section.
        val concatAdapter = ConcatAdapter(headerAdapter, questionAdapter, emptyStateAdapter)
        viewBinding.recycler.adapter = concatAdapter
        questionAdapter.setQuestions(questionList.orEmpty())
    }

    private fun showPresetQuestions(presetList: MutableList<PresetQuestionData>?) {
        viewBinding.recycler.setBackgroundColor(Color.WHITE)
        // show preset question views
        headerBinding.dividerView.setVisible(true)
        headerBinding.valueView.setVisible(true)
        // attach preset question adapter
        val concatAdapter = ConcatAdapter(headerAdapter, presetQuestionAdapter, emptyStateAdapter)
        viewBinding.recycler.adapter = concatAdapter
        // A null list leaves whatever items the preset adapter already held.
        presetList?.let {
            presetQuestionAdapter.setItems(it)
        }
    }

    /**
     * Delivered by EventBus after this fragment has registered in onViewCreated; it reloads
     * without the swipe spinner.
     */
    fun onEventMainThread(event: QuestionDetailFragment.QuestionDetailEvent) {
        loadQuestions()
    }

    companion object {
        fun launch(context: Context, facilityId: String, placeTitle: String) {
            val bundle = Bundle()
            // onViewCreated reads only "facility_id" back. The header title comes from the
            // response's place_title, not from this argument.
            bundle.putString("facility_id", facilityId)
            bundle.putString("place_title", placeTitle)
            val fragment = FacilityQaFragment()
            fragment.arguments = bundle
            TerminalActivity.start(context, FacilityQaFragment::class.java, bundle)
        }
    }
}

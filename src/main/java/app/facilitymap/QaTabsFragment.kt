/*
 * Hosts a toolbar and a tab strip bound to a pager backed by TabPagerAdapter, with tabs labelled
 * "Questions" and "Answers". After the view is created, the pager and tab mediator are built, and
 * only then is the fragment registered on EventBus. Each QuestionCounts event posted by
 * QuestionListFragment swaps in a new mediator, so the tab titles show the counts. The toolbar's
 * back arrow finishes the hosting activity, and Launcher.start opens this fragment through
 * TerminalActivity with an empty Bundle.
 */
package app.facilitymap

import com.dralerex.truckloads.R
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.TabPagerBinding4
import app.eventbus.EventBus
import app.jobs.adapters.TabPagerAdapter
import app.ui.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.view.common.TerminalActivity

class QaTabsFragment : Fragment() {

    companion object Launcher {
        fun start(context: Context) {
            val args = Bundle()
            TerminalActivity.start(context, QaTabsFragment::class.java, args)
        }
    }

    private lateinit var binding: TabPagerBinding4
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Only ever emptied in this file, by clearViewCache when the view is destroyed.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Holds the active mediator so that a count event can detach it before attaching a
     * replacement. It stays null until setupViewPager runs.
     */
    private var tabMediator: TabLayoutMediator? = null


    /**
     * Needs the binding inflated by onCreateView, so it is called from onViewCreated rather than
     * earlier.
     */
    private fun setupViewPager() {
        pagerAdapter = TabPagerAdapter(this)
        binding.viewPager.apply {
            adapter = pagerAdapter
            currentItem = 0
        }

        // Passes autoRefresh = false, so the tabs are rebuilt only on attach(); the count event
        // rebuilds them by replacing this mediator.
        tabMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true, false
        ) { tab, position ->
            configureTab(tab, position)
        }.also { it.attach() }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Gives every tab the item_tab1 custom view and a fixed label for positions 0 and 1. Any other
     * position gets an empty label. It hides the dot_count view, so no badge is shown.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.item_tab1)
        tab.text = when (position) {
            0 -> "Questions"
            1 -> "Answers"
            else -> ""
        }
        val dot = tab.view.findViewById<TextView>(R.id.dot_count)
        dot.visibility = View.GONE
    }


    private fun setupToolbar() {
        binding.apply {
            toolbar.apply {
                // The !! throws if the drawable cannot be loaded. SRC_ATOP paints black only where
                // the icon already has pixels, so the arrow keeps its shape and becomes black.
                val backIcon = ContextCompat.getDrawable(requireContext(), R.drawable.truckloads_back)!!
                backIcon.colorFilter =
                    PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.black), PorterDuff.Mode.SRC_ATOP)
                navigationIcon = backIcon
                setNavigationOnClickListener {
                    closeScreen(view = it)
                }
            }

        }
    }

    /**
     * Works like configureTab but puts the counts into the labels. For example, questionCount 3
     * and answerCount 0 give "Questions(3)" and "Answers(0)".
     */
    private fun configureCountTab(
        counts: QuestionListFragment.QuestionCounts,
        tab: TabLayout.Tab,
         position: Int) {
        tab.setCustomView(R.layout.item_tab1)
        tab.text = when (position) {
            0 -> "Questions(" + counts.questionCount + ")"
            1 -> "Answers(" + counts.answerCount + ")"
            else -> ""
        }
        val dot = tab.view.findViewById<TextView>(R.id.dot_count)
        dot.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding4.inflate(inflater, container, false)
        setupToolbar()

        return binding.root
    }

    /**
     * Undoes the EventBus.register done in onViewCreated. Between onDestroyView and this call, the
     * fragment is still registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)

    }

    fun onEventMainThread(counts: QuestionListFragment.QuestionCounts) {
        // Each count event detaches the previous mediator and attaches a fresh one to the same tab
        // layout and pager, so the tabs are recreated with the counts in their titles. Calls before
        // onViewCreated would touch an uninitialized binding.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager, true, false
        ) { tab, position ->
            configureCountTab(counts, tab, position)
        }.also { it.attach() }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment is not attached to an activity when its view is created.
        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.toolbar_bg))
        setupViewPager()
        // Registration comes after setupViewPager, so any count event that arrives already finds
        // tabMediator set and detaches it.
        EventBus.register(this)
    }

    /**
     * The view argument is ignored. Because of the safe call, nothing happens if the fragment is
     * no longer attached.
     */
    private fun closeScreen(fragment: QaTabsFragment = this, view: View) {
        fragment.activity?.finish()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}

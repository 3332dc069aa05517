/*
 * Hosts a three-page pager of new-search, recent and saved pages, each with a tab; swiping is off,
 * so pages change only through tab taps or the methods here. It registers on EventBus when its
 * view is created so that a changed AlertManager total redraws the saved tab's badge. A setup
 * banner above the tabs is recomputed whenever the view is built or the tab becomes visible.
 * Results, Back presses and tab visibility are passed on to the page currently showing.
 */
package app.filter.home

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.TabPagerBinding3
import app.session.AlertManager
import app.session.SettingsCache
import app.session.TaskListManager
import app.setup.tasks.TaskListFragment
import app.util.AppUtils
import app.widgets.CachedFragmentStateAdapter
import analytics.AnalyticsHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.tabs.TLTabActivity
import app.eventbus.EventBus
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.navigation.Navigator
import util.ViewUtils2
import base.ActionListener
import navigation.TabChildFragment
import java.util.Locale

class SearchHomeFragment : BaseFragment(), TabChildFragment, AlertsTabListener, ActionListener {

    private lateinit var viewBinding: TabPagerBinding3
    /**
     * Set only when the saved tab is configured; stays null until then, and updateSavedBadge does
     * nothing while it is null.
     */
    private var savedBadge: TextView? = null
    private lateinit var pagerAdapter: HomePagerAdapter

    private val showToolbar: Boolean
        get() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = TabPagerBinding3.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)

        viewBinding.badge.setOnClickListener(this::onMenuClick)
        // the left drawer this button opens exists in A/B group one only
        ViewUtils2.setVisible(viewBinding.badge, AppUtils.isAbTestGroupOne())
        pagerAdapter = HomePagerAdapter()
        viewBinding.pager.adapter = pagerAdapter
        // Keeps all three pages alive off screen, so switching tabs does not rebuild them and
        // getFragment can find them.
        viewBinding.pager.offscreenPageLimit = pagerAdapter.itemCount
        viewBinding.pager.isUserInputEnabled = false

        val configurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                onConfigureTab(
                    tab,
                    position
                )
            }
        // The two flags turn on automatic refresh when the adapter changes and turn off smooth
        // scrolling on tab taps, so pages jump.
        TabLayoutMediator(
            viewBinding.tabs, viewBinding.pager, true, false,
            configurationStrategy
        ).attach()
        viewBinding.tabs.addOnTabSelectedListener(TabSelectionListener())
        // A view built again (Back from the task list) shows the banner as the tab last had it.
        updateFinishSetupBanner()
    }

    inner class HomePagerAdapter : CachedFragmentStateAdapter(this@SearchHomeFragment) {

        override fun createFragmentAt(position: Int): Fragment {
            return when (position) {
                // Positions must match onConfigureTab's labels and the indexes used by
                // changeSearchFilter (0) and switchToSaveSearch (2).
                0 -> HomePageFragment()
                1 -> FilterListFragment()
                else -> SavedSearchFragment()
            }
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.view_tab_tri_view)
        tab.text = when (position) {
            0 -> "New Search"
            1 -> "Recent"
            2 -> "Saved"
            else -> ""
        }
        // Every tab uses the same custom layout, so each has a badge view; only the saved tab
        // shows it.
        val badge = tab.view.findViewById<TextView>(R.id.badge)
        if (position == 2) {
            savedBadge = badge
            updateSavedBadge()
        } else {
            badge.visibility = View.GONE
        }
    }

    private fun updateSavedBadge() {
        // Counts under 1000 are shown as is, larger ones in whole thousands: 999 shows "999", 1500
        // shows "1K", and zero or below hides the badge.
        val total = AlertManager.totalDuration
        if (total <= 0L) {
            savedBadge?.visibility = View.GONE
        } else {
            savedBadge?.visibility = View.VISIBLE
            if (total < 1000L) {
                savedBadge?.text = total.toString()
            } else {
                savedBadge?.text = "${total / 1000}K"
            }
        }
    }

    /**
     * The banner shows only when a task is unfinished, the task list is enabled and the first
     * noviceTaskEntrance entry equals 1. A missing setting or an empty list hides it. With 2 of 5
     * tasks done the title reads "Finish account setup (2/5)".
     */
    private fun updateFinishSetupBanner() {
        TaskListManager.refreshTaskStates()
        val tasks = TaskListManager.getTasks()
        val doneTasks = tasks.filter { it.isFinished() }
        if (doneTasks.size < tasks.size && TaskListManager.isEnabled()) {
            val headerEntrance = SettingsCache.infoSettings?.noviceTaskEntrance?.getOrNull(0)
            if (headerEntrance == 1) {
                viewBinding.tabHeader.root.visibility = View.VISIBLE
                viewBinding.tabHeader.titleView.paintFlags =
                    Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                viewBinding.tabHeader.titleView.text =
                    "Finish account setup (${doneTasks.size}/${tasks.size})"
                viewBinding.tabHeader.root.setOnClickListener(this::onFinishSetupClick)
                viewBinding.tabHeader.icon.setOnClickListener(this::onDismissFinishSetup)
                return
            }
        }
        viewBinding.tabHeader.root.visibility = View.GONE
    }

    private fun onDismissFinishSetup(view: View) {
        // Disabling the task list also keeps the banner hidden on every later recomputation.
        TaskListManager.setEnabled(false)
        viewBinding.tabHeader.root.visibility = View.GONE
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        // Only the page now on screen is asked; if it does not handle results, false tells the
        // caller the result was not handled here.
        val currentFragment = pagerAdapter.getFragment(viewBinding.pager.currentItem)
        return if (currentFragment is AlertsTabListener) {
            currentFragment.handleResult(requestCode, resultCode, data)
        } else false
    }

    override fun onBackPressed(): Boolean {
        // On the first page false lets the caller handle Back; on any other page it returns to the
        // first page without animation and consumes the press.
        return if (viewBinding.pager.currentItem == 0) false else {
            viewBinding.pager.setCurrentItem(0, false)
            true
        }
    }

    private fun onMenuClick(view: View) {
        (activity as? TLTabActivity)?.apply {
            openLeftDrawer()
        }
    }

    override fun onTabVisibilityChanged(visible: Boolean) {
        super.onTabVisibilityChanged(visible)
        if (visible) {
            // Group one sees the drawer badge and not the icon; other groups see the reverse.
            val isGroupOne = AppUtils.isAbTestGroupOne()
            ViewUtils2.setVisible(viewBinding.badge, isGroupOne)
            ViewUtils2.setVisible(viewBinding.icon, !isGroupOne)
            updateFinishSetupBanner()
        }

        (pagerAdapter.getFragment(viewBinding.pager.currentItem) as? TabChildFragment)?.apply {
            // Forwarded only while the child is attached, since a cached page may have no host.
            if (isAdded) onTabVisibilityChanged(visible)
        }
    }

    private fun onFinishSetupClick(view: View) {
        Navigator.navigate(this, TaskListFragment.create("home"))
    }

    override fun shouldShowToolbar(): Boolean {
        return showToolbar
    }

    fun changeSearchFilter(newFilter: Bundle) {
        // Waits until the fragment is started, so the pager and the cached home page exist before
        // the switch and the filter handoff.
        lifecycleScope.launchWhenStarted {
            // change tab to home page
            viewBinding.pager.setCurrentItem(0, false)
            // send search filter to home page
            (pagerAdapter.getFragment(0) as? HomePageFragment)?.applyFilterFromBundle(newFilter)
        }
    }

    fun switchToSaveSearch() {
        // change tab to saved searches
        lifecycleScope.launchWhenStarted {
            viewBinding.pager.setCurrentItem(2, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onEventMainThread(event: AlertManager.TotalDurationChangedEvent) {
        updateSavedBadge()
    }

    class TabSelectionListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Reports the tab label in lower case, such as "new search" for the first tab.
            AnalyticsHelper.trackSearchPageNavigation(tab.text.toString().lowercase(Locale.US))
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}

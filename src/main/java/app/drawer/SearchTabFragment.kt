/*
 * Search tab that starts on SearchHomeFragment and reacts to intents passed through onNewIntent. A
 * search_filter bundle or a savedSearch link resets the tab to its root and acts on the home
 * screen; otherwise a search_id query value or the EXTRA_OPEN_SEARCH flag pushes a shipment board.
 */
package app.drawer

import android.content.Intent
import analytics.AnalyticsTracker2
import app.board.ShipmentBoardFragment
import app.filter.home.SearchHomeFragment
import com.dralerex.truckloads.view.tabs.TLTabActivity

class SearchTabFragment : BaseTabFragment() {

    private var searchId: String? = null
    /**
     * Null when the intent is null; shouldOpenSearch counts null as false.
     */
    private var pendingOpenSearch: Boolean? = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadContent() {
        super.loadContent()
        addFragment(SearchHomeFragment())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val searchFilter = intent?.getBundleExtra("search_filter")

        // If the root is not a SearchHomeFragment, the filter is dropped and the checks below
        // still run.
        if (searchFilter != null) {
            TabBackStackHelper(activity!!).popToRoot(this)
            val rootFragment = getRootChildFragment()
            if (rootFragment is SearchHomeFragment) {
                rootFragment.changeSearchFilter(searchFilter)
                return
            }
        }

        val open = intent?.data?.host
        if (open == "savedSearch") {
            TabBackStackHelper(activity!!).popToRoot(this)
            (getRootChildFragment() as? SearchHomeFragment)?.switchToSaveSearch()
            return
        }

        searchId = intent?.data?.getQueryParameter("search_id")
        pendingOpenSearch = intent?.getBooleanExtra("EXTRA_OPEN_SEARCH", false)
        // E.g. search_id=42 with no extra: pending is false but searchId is set, so a board for 42
        // opens.
        if (shouldOpenSearch()) {
            openSearch(searchId)
            pendingOpenSearch = false
        }
    }

    fun shouldOpenSearch(): Boolean {
        return (pendingOpenSearch ?: false) || searchId != null
    }

    fun openSearch(searchId: String?) {
        // A non-numeric search_id makes toInt throw NumberFormatException.
        val id = searchId?.toInt()

        if (id != null) {
            (activity as TLTabActivity).openTab(TabType.Search)
            AnalyticsTracker2.getInstance().trackPushNotificationNewLoadsTapped()
            this.searchId = null
        }

        // Runs even with a null id, pushing a board built with a null searchId.
        addFragment(ShipmentBoardFragment.newInstance(searchId = id))
    }

    companion object
}

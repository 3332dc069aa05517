/*
 * Shows a header and a two-page pager for one load group: page 0 is a LocalLoadsFragment list and
 * page 1 is a CommandLoadMenuFragment, switched only by the two tab buttons. The group and the
 * optional driver id are kept in the fragment arguments through delegates, so they are back when
 * the framework recreates the fragment. The back, filter and refresh buttons and the handled
 * activity results act on the list page, which is looked up among the child fragments on each use
 * rather than held. Each button click is logged to analytics first, and selection results open one
 * of two driver-assignment screens.
 */
package app.assigndriver

import analytics.AnalyticsTracker2
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.binding.ViewPagerBinding
import app.command.dialog.SelectionCallback
import app.command.dialog.show2
import app.loads.LoadGroup
import app.session.UserSession
import app.navigation.Navigator
import util.ViewUtils2
import app.util.JsonUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad
import kotlin.properties.ReadWriteProperty

class CommandLoadTabsFragment : BaseFragment, SelectionCallback, AlertsTabListener {

    /**
     * Stores the group in the arguments under the key "menu", the property's own name, so renaming
     * the property changes the key.
     */
    private val menuProperty: ReadWriteProperty<Any, LoadGroup> = MenuArgumentDelegate(this)

    private val driverIdProperty: ReadWriteProperty<Any, Long?> = DriverIdArgumentDelegate(this)

    var menu: LoadGroup by menuProperty

    /**
     * Tracks the shown page separately from the pager; it starts at 0 and only toggleTabs changes
     * it; each tab button switches the page only when the other page is shown.
     */
    private var tabIndex: Int = 0

    /**
     * Read from the arguments under the key "driverId"; it is null when no id was ever written.
     */
    var driverId: Long? by driverIdProperty

    /**
     * Assigned in onCreateView, so filterIcon and every click handler may only run after the view
     * exists.
     */
    private lateinit var viewBinding: ViewPagerBinding

    private lateinit var adapter: TabPagerAdapter

    private var active = false

    val filterIcon: ImageView
        get() = viewBinding.rightIcon

    /**
     * Delegates to the no-arg constructor and then writes the arguments; a null driverId writes no
     * key, and the getter then returns null.
     */
    constructor(menu: LoadGroup, driverId: Long? = null) : this() {
        this.menu = menu
        if (driverId != null)
            this.driverId = driverId
    }

    /**
     * The framework recreates fragments through this constructor, and the values then come from
     * the restored arguments.
     */
    @Suppress("unused")
    constructor()

    /**
     * FragmentStateAdapter adds its pages to childFragmentManager, so the list page is found here;
     * this returns null until page 0 exists, and callers then do nothing.
     */
    private fun findListFragment(): LocalLoadsFragment? = childFragmentManager.fragments.filterIsInstance<LocalLoadsFragment>().firstOrNull()

    /**
     * The click is logged even when the list is already shown, and only the page change is
     * skipped.
     */
    private fun onListTabClick(view: View) {
        trackAction("list")
        if (tabIndex != 0)
            toggleTabs()
    }

    private fun onMapTabClick(view: View) {
        trackAction("map")
        if (tabIndex != 1)
            toggleTabs()
    }

    private fun onBackClick(view: View) {
        trackAction("back")
        navigateBack()
    }

    private fun onFilterClick(view: View) {
        trackAction("filter")
        findListFragment()?.openFilter()
    }

    private fun onRefreshClick(view: View) {
        trackAction("refresh")
        findListFragment()?.resetAndLoad(refreshed = true)
    }

    // Switches between the list page (0) and the map page (1); filter and refresh only show on the list page
    private fun toggleTabs() {
        when (tabIndex) {
            0 -> {
                tabIndex = 1
                viewBinding.pager.setCurrentItem(1)
                viewBinding.firstText.setBackgroundResource(R.color.white)
                viewBinding.secondText.setBackgroundResource(R.drawable.border)
                ViewUtils2.setVisible(viewBinding.rightIcon, false)
                ViewUtils2.setVisible(viewBinding.badgeIcon, false)
            }

            1 -> {
                tabIndex = 0
                viewBinding.pager.setCurrentItem(0)
                viewBinding.firstText.setBackgroundResource(R.drawable.border)
                viewBinding.secondText.setBackgroundResource(R.color.white)
                ViewUtils2.setVisible(viewBinding.rightIcon, true)
                ViewUtils2.setVisible(viewBinding.badgeIcon, true)
            }
        }
    }

    /**
     * Returns true for the three handled request ids, whatever the result code, and false for any
     * other id; the list reloads only on RESULT_OK.
     */
    override fun onActivityResult(id: Int, resultCode: Int, data: Bundle?): Boolean {
        return when (id) {
            666 -> {
                if (resultCode == Activity.RESULT_OK) {
                    findListFragment()?.resetAndLoad()
                }
                true
            }

            94 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val json = data.getString("KEY_LOAD_INFO", "")
                    val load = JsonUtils.fromJson(json, CommandLoad::class.java)
                    // Swaps in the returned load before the reload, so the edited load is already
                    // in the list when it refreshes.
                    findListFragment()?.replaceLoad(load)
                    findListFragment()?.resetAndLoad()
                }
                true
            }

            93 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the other reloads, this one passes scrollTop = 1.
                    findListFragment()?.resetAndLoad(scrollTop = 1)
                }
                true
            }

            else -> false
        }
    }

    /**
     * selectAll true opens AssignDriverFragment and false opens AssignTeamDriverFragment, with the
     * same assignType and loadId in both cases.
     */
    override fun onResult(selectAll: Boolean, assignType: String, loadId: Long) {
        if (selectAll)
            Navigator.navigate(this, AssignDriverFragment.newInstance(assignType, loadId))
        else Navigator.navigate(this, AssignTeamDriverFragment.newInstance(assignType, loadId))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ViewPagerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away, so the pager stops holding it; a new
        // adapter is built in the next onViewCreated.
        viewBinding.pager.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // All and Assigned get fixed titles, and every other group shows its own title.
        viewBinding.titleText.text = when (menu) {
            LoadGroup.All -> "All Loads"
            LoadGroup.Assigned -> "Assigned Load"
            else -> menu.title
        }
        // Uses the child fragment manager and this fragment's lifecycle so that the pages become
        // children of this fragment, which findListFragment depends on.
        adapter = TabPagerAdapter(menu, childFragmentManager, lifecycle)
        viewBinding.pager.adapter = adapter
        // With swiping off, the page changes only through toggleTabs, which keeps tabIndex and the
        // tab backgrounds in step with the pager.
        viewBinding.pager.isUserInputEnabled = false
        viewBinding.firstText.setOnClickListener(this::onListTabClick)
        viewBinding.secondText.setOnClickListener(this::onMapTabClick)
        viewBinding.leftIcon.setOnClickListener(this::onBackClick)
        viewBinding.rightIcon.setOnClickListener(this::onFilterClick)
        viewBinding.badgeIcon.setOnClickListener(this::onRefreshClick)
        val hasCarrierInfo = UserSession.hasCarrierInfo()
        // Without carrier info, only the Assigned, Completed, Cancelled and InProgress groups call
        // show2; the other groups skip it.
        if (!hasCarrierInfo) {
            when (menu){
                LoadGroup.Assigned, LoadGroup.Completed, LoadGroup.Cancelled, LoadGroup.InProgress-> {
                    show2("load list")
                }

                else -> {}
            }
        }
    }

    private fun trackAction(action: String) {
        // Each event carries the group's source and a short action label such as "list" or
        // "refresh".
        AnalyticsTracker2.getInstance().trackCommandLoadListAction(menu.source, action)
    }

    override fun keepsOnBack(): Boolean = active

    override fun onDismiss() {
    }

    inner class TabPagerAdapter(private val menu: LoadGroup, fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = 2

        /**
         * Any position other than 0 yields the menu page, which matches the item count of 2.
         */
        override fun createFragment(position: Int): BaseFragment = when (position) {
            0 -> LocalLoadsFragment(menu)
            else -> CommandLoadMenuFragment(menu)
        }
    }
}

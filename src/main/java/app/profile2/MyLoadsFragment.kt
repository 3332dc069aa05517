/*
 * Hosts one of the user's load lists in container1, chosen by the int "type" argument that
 * newInstance stores. The same type sets the toolbar title. Type 3 builds Called and Emailed tabs
 * that swap the list when a tab is selected. Every other type adds a single ShipmentListFragment.
 */
package app.profile2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.TabsBinding
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.dralerex.truckloads.R
import loads.list.LoadsSearchView.SearchType
import loads.list.ShipmentListFragment
import util.ViewUtils2

class MyLoadsFragment : BaseFragment() {

    private lateinit var viewBinding: TabsBinding

    companion object {

        fun newInstance(type: Int): MyLoadsFragment {
            val fragment = MyLoadsFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TabsBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, bundle: Bundle?) {
        super.onContentViewCreated(view, bundle)
        // Null arguments give 1. A bundle without the key makes getInt return 0, which falls to
        // the else branches: "Saved Loads" and MY_LOADS_SAVED.
        val type = arguments?.getInt("type") ?: 1
        viewBinding.toolbar.setNavigationOnClickListener { navigateBack() }
        when (type) {
            1 -> viewBinding.title.setText("Saved Loads")
            2 -> viewBinding.title.setText("Viewed Loads")
            3 -> viewBinding.title.setText("Contacted Loads")
            else -> viewBinding.title.setText("Saved Loads")
        }

        if (type == 3) {
            setupTabs()
        } else {
            // Only 2 maps to the viewed list; 1, 0 and any other non-3 value show saved loads.
            val searchType = when (type) {
                2 -> SearchType.MY_LOADS_VIEWED
                else -> SearchType.MY_LOADS_SAVED
            }
            val listFragment = ShipmentListFragment.newInstance(-1, searchType)
            // Added only when no list is restored, so a rebuilt view does not stack a second one.
            if (childFragmentManager.findFragmentById(R.id.container1) == null) {
                childFragmentManager.beginTransaction()
                        .add(R.id.container1, listFragment)
                        .commit()
            }
        }
    }

    private fun setupTabs() {
        ViewUtils2.setVisible(viewBinding.tabs, true)
        viewBinding.toolbar.setElevation(0F)
        viewBinding.tabs.addTab(viewBinding.tabs.newTab().apply {
            setCustomView(R.layout.item_tab)
            setText("Called")
        })
        viewBinding.tabs.addTab(viewBinding.tabs.newTab().apply {
            setCustomView(R.layout.item_tab)
            setText("Emailed")
        })
        viewBinding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tabs are matched by their text. A label changed in setText above must be changed
            // here too, or selecting that tab replaces nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val text = tab.text
                if (text == "Emailed") {
                    replaceFragment(ShipmentListFragment.newInstance(-1, SearchType.MY_LOADS_EMAILED))
                } else if (text == "Called") {
                    replaceFragment(ShipmentListFragment.newInstance(-1, SearchType.MY_LOADS_CALLED))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection never reaches it. This call fills the container with the Called list to match
        // that tab.
        replaceFragment(ShipmentListFragment.newInstance(-1, SearchType.MY_LOADS_CALLED))
    }

    /**
     * replace removes whatever list is in container1, so only one list is shown at a time.
     */
    private fun replaceFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .replace(R.id.container1, fragment)
                .commit()
    }
}

/*
 * Edits the drop-off locations of an alert Filter passed in the arguments bundle.
 * onCreateContentView reads the Filter, and onItemClick on the dropdown popup either changes it
 * directly or opens a picker screen for a result. onFragmentResult then folds that picker's answer
 * back into the same Filter. Every change ends in refreshAdapter, and the adapter's delete buttons
 * mutate that same Filter object in place. Apply hands the edited Filter back through
 * Navigator.deliverResult under filterArgKey, while Cancel only closes. Choosing Anywhere or
 * States clears every other location, whereas Home and CityZip can coexist.
 */
package app.tools

import app.adapter.DropoffAdapter
import app.alerts.AlertsTabListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.geo.LocationAddress
import app.filter.home.AddressSearchFragment
import app.filter.home.CityZipPickerFragment
import app.prefs.AppPrefs
import app.core.AppContextHolder
import app.session.UserSession
import ui.statefilter.StatesFilterFragment
import app.navigation.Navigator
import app.widgets.DropdownPopup

class AlertDropOffLocationFragment : BaseFragment(), DropdownPopup.OnItemClickListener, AlertsTabListener {

    /**
     * newInstance stores the Filter under filterArgKey, the same key onCreateContentView reads and
     * onApplyClicked writes the result under; resultRequestCode is the request code passed to
     * Navigator.deliverResult.
     */
    companion object Factory {
        val filterArgKey = "ARG_FILTER"
        val resultRequestCode = -2

        fun newInstance(filter: Filter): AlertDropOffLocationFragment {
            val args = Bundle()
            args.putParcelable(filterArgKey, filter)

            return AlertDropOffLocationFragment().apply { arguments = args }
        }
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Assigned in onCreateContentView; the handlers and the adapter all work on this one instance,
     * and reading it before the view is created throws.
     */
    lateinit var filter: Filter
    private var dropoffPopup: DropdownPopup? = null
    private var adapter: DropoffLocationAdapter? = null
    lateinit var dropoffLocationItemLayout: ListView
    /**
     * Assigned in onAttach, which has to run before setupPopup and the adapter constructor read
     * it.
     */
    lateinit var mContext: Context

    private fun onAddDropOffClicked(view: View) {
        dropoffPopup?.show()
    }

    /**
     * setResultCode(-1) uses the value of Activity.RESULT_OK, and the bundle carries the edited
     * Filter under the same key newInstance used.
     */
    private fun onApplyClicked(view: View) {
        close()

        setResultCode(-1)
        val bundle = Bundle()
        bundle.putParcelable(filterArgKey, filter)
        Navigator.deliverResult(this, resultRequestCode, getRequestCode(), bundle)
    }

    /**
     * Request codes 3, 4 and 5 match the screens opened from onItemClick for city/zip, states and
     * home. Every handled branch refreshes the list before returning true.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        // Non-OK results return false without refreshing; an OK result with an unknown request
        // code still refreshes but returns false.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) { // Cities & Zip Code
                filter.dropOffType = Dropoff.CityZip
                // The picker returns its choice under "ADDRESS"; a missing value throws at the !!
                // below.
                val address = data.getParcelable<LocationAddress>("ADDRESS")
                // Duplicates are matched by address text, so picking the same city twice leaves
                // one row.
                val itemIndex = filter.cityZipAddressList.indexOfFirst {
                    it.address == address!!.address
                }
                if (itemIndex == -1) {
                    filter.cityZipAddressList.add(address!!)
                }
                // CityZip is added at most once, and Anywhere and States are dropped because
                // neither can share the list with a city or zip.
                if (!filter.alertDropOffLocations.contains(Dropoff.CityZip)) {
                    filter.alertDropOffLocations.add(Dropoff.CityZip)
                }
                filter.alertDropOffLocations.remove(Dropoff.Anywhere)
                filter.alertDropOffLocations.remove(Dropoff.States)
                filter.statesList = ArrayList()
                refreshAdapter()
                return true
            } else if (requestCode == 4) { // States
                // The returned selection replaces the old list; an empty selection falls back to
                // Anywhere alone, and a non-empty one makes States the only location and drops the
                // addresses.
                filter.statesList = data.getParcelableArrayList<State>(StatesFilterFragment.argStatesKey)!!
                if (filter.statesList.isEmpty()) {
                    filter.dropOffType = Dropoff.Anywhere
                    filter.alertDropOffLocations.clear()
                    filter.cityZipAddressList.clear()
                    filter.alertDropOffLocations.add(Dropoff.Anywhere)
                } else {
                    filter.dropOffType = Dropoff.States
                    filter.alertDropOffLocations.clear()
                    filter.alertDropOffLocations.add(Dropoff.States)
                    filter.cityZipAddressList.clear()
                }
                refreshAdapter()
                return true
            } else if (requestCode == 5) { // Home
                // The new home is saved to AppPrefs and UserSession, so a later Home pick in
                // onItemClick finds it and skips the search screen.
                val selectedAddress = data.getParcelable<LocationAddress>(AddressSearchFragment.addressArgKey)
                filter.dropOffType = Dropoff.Home
                AppPrefs.setHomeLocation(selectedAddress)
                UserSession.updateHomeLocation(selectedAddress!!)
                if (!filter.alertDropOffLocations.contains(Dropoff.Home)) {
                    filter.alertDropOffLocations.add(Dropoff.Home)
                }
                filter.alertDropOffLocations.remove(Dropoff.Anywhere)
                filter.alertDropOffLocations.remove(Dropoff.States)
                filter.statesList = ArrayList()
                refreshAdapter()
                return true
            }
            refreshAdapter()
        }
        return false
    }

    /**
     * setupPopup runs first and needs mContext, so onAttach must already have run.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.constraint_dropoff_location_dialog, container, false)

        setupPopup(view)
        view.findViewById<TextView>(R.id.add_drop_off_location).setOnClickListener(::onAddDropOffClicked)
        dropoffLocationItemLayout = view.findViewById(R.id.dropoff_location_item_layout)

        // Both !! throw if the fragment was not built through newInstance.
        filter = arguments!!.getParcelable<Filter>(filterArgKey)!!

        // An empty selection is shown as Anywhere, so the list always has at least one row at
        // start.
        if (filter.alertDropOffLocations.isEmpty()) {
            filter.alertDropOffLocations.add(Dropoff.Anywhere)
        }

        adapter = DropoffLocationAdapter(filter, inflater, mContext)
        dropoffLocationItemLayout.adapter = adapter

        setupAfterLayout()

        view.findViewById<TextView>(R.id.alerts_tab_dropoff_cancel_text).setOnClickListener(::onCloseClicked)
        view.findViewById<TextView>(R.id.alerts_tab_dropoff_apply_text).setOnClickListener(::onApplyClicked)
        return view
    }

    fun setupAfterLayout() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * The popup is anchored to the add button, and this fragment is registered so onItemClick
     * receives the chosen Dropoff.
     */
    private fun setupPopup(view: View) {
        val originView = view.findViewById<View>(R.id.add_drop_off_location)
        dropoffPopup = DropdownPopup(originView, DropoffAdapter(mContext, false))
        dropoffPopup!!.setItemClickListener(this)
    }

    private fun onCloseClicked(view: View) {
        close()
    }

    override fun onItemClick(popup: DropdownPopup, position: Int) {
        // The identity check makes sure only this fragment's own popup is handled.
        if (popup === dropoffPopup) {
            val dropoffType = (popup.listView.adapter as DropoffAdapter).getItem(position)
            // CityZip opens the picker seeded with the last saved address and returns with code 3.
            if (dropoffType == Dropoff.CityZip) {
                val citiesAutocompleteFragment = CityZipPickerFragment()
                val bundle = Bundle()
                bundle.putParcelable(AddressSearchFragment.addressArgKey, filter.cityZipAddressList.lastOrNull())
                bundle.putString(AddressSearchFragment.addressTitleArgKey, AppContextHolder.getString(R.string.places_autocomplete_filter_dropoff_location))
                bundle.putString(AddressSearchFragment.analyticsPageIdArgKey, ScreenSource.DropoffAddress.name)
                citiesAutocompleteFragment.arguments = bundle
                Navigator.startForResult(this, citiesAutocompleteFragment, 3)
            } else if (dropoffType == Dropoff.States) {
                val statesFragment = StatesFilterFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList(StatesFilterFragment.argStatesKey, filter.statesList as ArrayList<State>)
                statesFragment.arguments = bundle
                Navigator.startForResult(this, statesFragment, 4)
            } else if (dropoffType == Dropoff.Home) {
                // If no home is saved, a search screen is opened with code 5; otherwise Home is
                // applied at once with the same updates as the code 5 result branch.
                if (AppPrefs.getHomeLocation() == null) {
                    val fragment = AddressSearchFragment()
                    val bundle = Bundle()
                    bundle.putString(AddressSearchFragment.addressTitleArgKey, AppContextHolder.getString(R.string.places_autocomplete_set_home))
                    bundle.putString(AddressSearchFragment.analyticsPageIdArgKey, ScreenSource.HomePage.name)
                    fragment.arguments = bundle
                    Navigator.startForResult(this, fragment, 5)
                } else {
                    filter.dropOffType = dropoffType
                    if (!filter.alertDropOffLocations.contains(dropoffType)) {
                        filter.alertDropOffLocations.add(dropoffType)
                    }
                    filter.alertDropOffLocations.remove(Dropoff.Anywhere)
                    filter.alertDropOffLocations.remove(Dropoff.States)
                    filter.statesList = ArrayList()
                    refreshAdapter()
                }
            } else {
                // Any other choice records its type as dropOffType but resets the location list to
                // Anywhere alone and empties both the states and address lists.
                filter.dropOffType = dropoffType
                filter.alertDropOffLocations.clear()
                filter.statesList = ArrayList()
                filter.cityZipAddressList.clear()
                filter.alertDropOffLocations.add(Dropoff.Anywhere)
                refreshAdapter()
            }
        }
    }

    /**
     * Does nothing before the adapter exists; otherwise the same Filter instance is passed and the
     * list redraws.
     */
    private fun refreshAdapter() {
        adapter?.updateFilter(filter)
    }

    /**
     * Rows are derived from the Filter reference it holds, and deletes mutate that object
     * directly, so the fragment's filter changes too.
     */
    class DropoffLocationAdapter(
            private var filter: Filter,
            private val inflater: LayoutInflater?,
            private val context: Context) : BaseAdapter() {

        /**
         * Example: [Home, CityZip] with 2 addresses gives 2+2-1 = 3 rows, the Home row plus the
         * two addresses; [Anywhere] with no addresses gives 1 row.
         */
        override fun getCount(): Int {
            if (filter.cityZipAddressList.size > 0) { // the CityZip entry is shown as one row per address
                return filter.alertDropOffLocations.size + filter.cityZipAddressList.size - 1
            } else {
                return filter.alertDropOffLocations.size
            }
        }

        /**
         * Rows are bound from their position in bindItem, not from an item object.
         */
        override fun getItem(position: Int): Nothing? {
            return null
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled rows keep their holder in the view tag, so views are looked up only on
         * inflation; inflater must be non-null.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val holder: LocationItemHolder

            if (convertView == null) {
                view = inflater!!.inflate(R.layout.row_dropoff_location, parent, false)
                holder = LocationItemHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as LocationItemHolder
            }

            bindItem(view, holder, position)
            return view
        }

        /**
         * Checks run in order Anywhere, States, Home, then plain city/zip. States shows one row
         * joining the states with ", ". With Home, row 0 is the Home label and later rows shift by
         * one, so position 2 shows cityZipAddressList[1].
         */
        fun bindItem(view: View, holder: LocationItemHolder, position: Int) {
            if (filter.alertDropOffLocations.contains(Dropoff.Anywhere)) {
                holder.contentText.text = AppContextHolder.getString(R.string.fragment_filter_options_dropoff_anywhere)
            } else if (filter.alertDropOffLocations.contains(Dropoff.States)) {
                holder.contentText.text = TextUtils.join(", ", filter.statesList)
            } else if (filter.alertDropOffLocations.contains(Dropoff.Home)) {
                if (position == 0) {
                    holder.contentText.text = AppContextHolder.getString(R.string.places_autocomplete_set_home)
                } else {
                    holder.contentText.text = filter.cityZipAddressList[position - 1].address
                }
            } else {
                holder.contentText.text = filter.cityZipAddressList[position].address
            }
            // The listener is re-created on every bind so a recycled view deletes the position it
            // currently shows.
            val deleteClickListener = View.OnClickListener { view ->
                onDeleteClicked(position, view)
            }
            holder.deleteButton.setOnClickListener(deleteClickListener)
        }

        private fun onDeleteClicked(position: Int, view: View) {
            removeItemAt(position)
        }

        fun updateFilter(filter: Filter) {
            this.filter = filter
            notifyDataSetChanged()
        }

        /**
         * Uses the same row mapping as bindItem, so Home's row 0 removes Home and later rows
         * remove the address at position - 1.
         */
        fun removeItemAt(position: Int) {
            if (filter.alertDropOffLocations.contains(Dropoff.Anywhere)) {
                filter.alertDropOffLocations.removeAt(position)
            } else if (filter.alertDropOffLocations.contains(Dropoff.States)) {
                filter.alertDropOffLocations.removeAt(position)
            } else if (filter.alertDropOffLocations.contains(Dropoff.Home)) {
                when (position) {
                    0 -> {
                        filter.alertDropOffLocations.remove(Dropoff.Home)
                    }
                    else -> {
                        filter.cityZipAddressList.removeAt(position - 1)
                        // Removing the last address also removes CityZip, so getCount stops
                        // counting it; e.g. [Home, CityZip] with one address, after deleting row
                        // 1, leaves [Home] and one row.
                        if (filter.cityZipAddressList.isEmpty()) {
                            filter.alertDropOffLocations.remove(Dropoff.CityZip)
                        }
                    }
                }
            } else {
                filter.cityZipAddressList.removeAt(position)
                if (filter.cityZipAddressList.isEmpty()) {
                    filter.alertDropOffLocations.remove(Dropoff.CityZip)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Used only as the ListView row tag, holding the views looked up once per inflation.
     */
    class LocationItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentText = view.findViewById<TextView>(R.id.dropoff_location_item_content)
        val deleteButton = view.findViewById<ImageView>(R.id.dropoff_location_item_delete)
        private val divider = view.findViewById<View>(R.id.dropoff_location_item_divider)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The view cache is emptied whenever the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}

/*
 * Shows the loads for one lane taken from either a TopRate or a PlentifulLoads entry, with a sort
 * selector in its title. The secondary constructors write the Filter and lane object into fragment
 * arguments through the delegates at the bottom, so the no-argument constructor used on recreation
 * still finds them. onContentViewCreated turns the lane into pickup and drop-off addresses, shows
 * them as the subtitle, writes them into the filter and embeds a ShipmentListFragment. A sort
 * picked in SortPanelDialog comes back through onSortChanged, which retitles the screen and
 * forwards the choice to that child list.
 */
package loads.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.binding.ToolbarScreenBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.PlentifulLoads
import com.dralerex.truckloads.jobs.response.TopRate
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import app.fragment.ext.putBundleValue
import app.loadsearch.SortPanelDialog
import app.shipments.SortOption
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SearchResultsFragment() : BaseFragment(),
    SortPanelDialog.SortPanelListener {

    /**
     * Held only in this field, not in the arguments, so it starts again at Smart whenever the
     * fragment instance is new.
     */
    private var sortMode : SortOption = SortOption.Smart

    /**
     * Each delegated property is stored in the arguments Bundle under its own property name.
     */
    private var topRate: TopRate? by TopRateArgument(this)
    private var filter : Filter by FilterArgument(this)
    private var plentifulLoads : PlentifulLoads? by PlentifulLoadsArgument(this)

    private lateinit var viewBinding: ToolbarScreenBinding

    /**
     * Assigned only in onContentViewCreated from topRate or plentifulLoads; at least one of these
     * must be present, or reading them for the subtitle fails.
     */
    private lateinit var pickupLoc : LocationAddress
    private lateinit var dropOffLoc: LocationAddress

    constructor(filter: Filter, topRate: TopRate) : this() {
        this.filter = filter
        this.topRate = topRate
    }

    constructor(filter: Filter, plentifulLoads: PlentifulLoads) : this() {
        this.filter = filter
        this.plentifulLoads = plentifulLoads
    }

    /**
     * Copies the filter's equipment and appends Van when none of Van, Flatbed or Reefer is
     * present: [] gives [Van], [Reefer] stays as is, and a list of only other kinds gains Van at
     * the end.
     */
    private fun buildEquipmentList(): List<Equipment> {
        val equipmentList = mutableListOf<Equipment>().apply {
            addAll(filter.equipmentList)
        }
        val hasBasicEquipment = equipmentList.isNotEmpty() && equipmentList.any {
            it == Equipment.Van || it == Equipment.Flatbed || it == Equipment.Reefer
        }
        if (!hasBasicEquipment) {
            equipmentList.add(Equipment.Van)
        }
        return equipmentList
    }

    private fun showShipmentList() {
        // The filter is updated before the early return below, so each call rewrites these fields
        // even when the list already exists.
        filter.equipmentList = buildEquipmentList()
        filter.dropOffType = Dropoff.CityZip
        filter.pickupType = Pickup.CustomLocation
        filter.cityZipAddress = dropOffLoc
        filter.customPickupLocation = pickupLoc

        if (childFragmentManager.findFragmentById(R.id.fragmentHolder) != null) return
        val transaction = childFragmentManager.beginTransaction()
        val listFragment = ShipmentListFragment.newInstance(
            -1,
            LoadsSearchView.SearchType.TOP_LANES,
            filter
        )
        transaction.add(R.id.fragmentHolder, listFragment)
        // Runs on each onContentViewCreated, but adds the list only when fragmentHolder holds none;
        // getShipmentListFragment returns that one list.
        transaction.commit()
    }

    private fun onSortClick(view: View) {
        SortPanelDialog.newInstance(sortMode).show(childFragmentManager, "SortPanel")
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = ToolbarScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // If both lane objects are set, the plentifulLoads block runs second and its addresses
        // win. The label is "City, State" and the last two fields are left empty.
        topRate?.let { rate ->
            this.pickupLoc = LocationAddress(
                rate.fromLatitude,
                rate.fromLongitude,
                rate.fromCity + ", " + rate.fromState,
                rate.fromCity,
                rate.fromState,
                "",
                ""
            )
            this.dropOffLoc = LocationAddress(
                rate.toLatitude,
                rate.toLongitude,
                rate.toCity + ", " + rate.toState,
                rate.toCity,
                rate.toState,
                "",
                ""
            )
        }

        plentifulLoads?.let { rate ->
            this.pickupLoc = LocationAddress(
                rate.fromLatitude,
                rate.fromLongitude,
                rate.fromCity + ", " + rate.fromState,
                rate.fromCity,
                rate.fromState,
                "",
                ""
            )
            this.dropOffLoc = LocationAddress(
                rate.toLatitude,
                rate.toLongitude,
                rate.toCity + ", " + rate.toState,
                rate.toCity,
                rate.toState,
                "",
                ""
            )
        }

        viewBinding.toolbar.setNavigationOnClickListener { onNavigateBack(it) }
        viewBinding.subtitleText.text = pickupLoc.addressText() + " → " + dropOffLoc.addressText()
        viewBinding.titleText.setOnClickListener(::onSortClick)

        showShipmentList()
        updateTitle()
    }

    /**
     * A null choice is ignored; otherwise the list is re-sorted through getShipmentListFragment,
     * which requires showShipmentList to have added it already.
     */
    override fun onSortChanged(sortOption: SortOption?) {
        sortOption?.let {
            sortMode = sortOption
            updateTitle()
            getShipmentListFragment().setBrokerSortType(sortMode)
        }
    }

    private fun getShipmentListFragment(): ShipmentListFragment {
        return childFragmentManager.findFragmentById(R.id.fragmentHolder) as ShipmentListFragment
    }

    private fun onNavigateBack(view: View) {
        navigateBack()
    }

    private fun updateTitle() {
        // shortDescription is a string resource id, resolved here with getString.
        viewBinding.titleText.text = getString(sortMode.shortDescription)
    }

    /**
     * getValue returns null while the fragment has no arguments; setValue creates and attaches a
     * Bundle on first write, so either secondary constructor can store values straight after
     * construction.
     */
    private class TopRateArgument(private val fragment: Fragment) : ReadWriteProperty<Any, TopRate?> {
        private fun getOrCreateArguments(): Bundle = fragment.arguments
            ?: Bundle().also { fragment.arguments = it }

        override fun getValue(thisRef: Any, property: KProperty<*>): TopRate? {
            return fragment.arguments?.get(property.name) as TopRate?
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: TopRate?) {
            getOrCreateArguments().putBundleValue(property.name, value)
        }
    }

    private class FilterArgument(private val fragment: Fragment) : ReadWriteProperty<Any, Filter> {
        private fun getOrCreateArguments(): Bundle = fragment.arguments
            ?: Bundle().also { fragment.arguments = it }

        override fun getValue(thisRef: Any, property: KProperty<*>): Filter {
            // Non-null cast: filter must be written by a secondary constructor before its first
            // read, or this throws.
            return fragment.arguments?.get(property.name) as Filter
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Filter) {
            getOrCreateArguments().putBundleValue(property.name, value)
        }
    }

    /**
     * Same scheme as TopRateArgument, keyed by "plentifulLoads".
     */
    private class PlentifulLoadsArgument(private val fragment: Fragment) : ReadWriteProperty<Any, PlentifulLoads?> {
        private fun getOrCreateArguments(): Bundle = fragment.arguments
            ?: Bundle().also { fragment.arguments = it }

        override fun getValue(thisRef: Any, property: KProperty<*>): PlentifulLoads? {
            return fragment.arguments?.get(property.name) as PlentifulLoads?
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: PlentifulLoads?) {
            getOrCreateArguments().putBundleValue(property.name, value)
        }
    }
}

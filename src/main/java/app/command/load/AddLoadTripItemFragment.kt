/*
 * Edits one stop of a load trip (pickup, intermediate stop or drop-off) as a form whose values are
 * written into a CommandLocationInfo kept in the fragment's arguments Bundle. The constructors
 * store their values through argument delegates, so the framework can rebuild the fragment through
 * the no-argument constructor and still read them back. onViewCreated sets up the header for the
 * section and wires listeners that copy each edit into currentTripInfo. It then either starts a
 * fresh info with an empty schedule or fills the fields from an existing one. Dialog callbacks and
 * the parent LoadEditFragment drive the rest, and the parent reads the result through
 * validatedTripInfo.
 */
package app.command.load

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.command.dialog.SearchLocationDialog
import app.command.dialog.SelectBusinessDialog
import app.command.dialog.SingleChoiceDialog
import app.command.dialog.showCustomerDialog
import app.command.dialog.showSearchLocationDialog
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.loads.toLocation
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import extensions.setDebouncedClick
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.FragmentAddLoadTripItemBinding
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandLocation
import com.dralerex.truckloads.model.command.CommandLocationAddress
import com.dralerex.truckloads.model.command.CommandLocationDate
import com.dralerex.truckloads.model.command.CommandLocationInfo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The empty primary constructor lets the framework recreate the fragment, and the two Parent
 * interfaces let the business and location dialogs report a selection back to it.
 */
class AddLoadTripItemFragment() : Fragment(R.layout.fragment_add_load_trip_item), SearchLocationDialog.Parent, SelectBusinessDialog.Parent {
    /**
     * Leaves currentTripInfo unset, so onViewCreated creates a new info, shows an empty schedule
     * and, for a STOP, fills in "Drop Off".
     */
    constructor(section:StopType, viewId: Int = 0, stopIndex:Int = 0):this(){
        this.section = section
        this.viewId = viewId
        this.stopIndex = stopIndex
    }

    /**
     * Used for an existing stop; because tripInfo is non-null, onViewCreated calls populateFields
     * instead of creating a new info.
     */
    constructor(section:StopType, viewId: Int = 0, stopIndex:Int = 0, tripInfo:CommandLocationInfo):this(){
        this.section = section
        this.viewId = viewId
        this.stopIndex = stopIndex
        this.currentTripInfo = tripInfo
    }
    /**
     * Read from arguments under the key "section" and cast without a null check, so a constructor
     * must have set it before the view is created.
     */
    var section by SectionArgumentDelegate()
    private var viewId by ViewIdArgumentDelegate()
    var stopIndex by StopIndexArgumentDelegate()
    private var currentTripInfo by TripInfoArgumentDelegate()
    /**
     * Held only in memory and passed to the customer dialog as the current choice; it is not part
     * of the arguments.
     */
    private var selectedCustomer:CommandCustomer? = null
    private val viewBinding by fragmentViewBinding(FragmentAddLoadTripItemBinding::bind)
    /**
     * Assigned only by showScheduleFragment, so validation and showScheduleMessage must not run
     * before onViewCreated has shown a schedule.
     */
    private lateinit var scheduleFragment:TripScheduleFragment

    /**
     * Each call builds a new schedule fragment and replaces the previous one in progressContainer,
     * so the field always points at the one currently shown.
     */
    private fun showScheduleFragment(date: CommandLocationDate){
        scheduleFragment = TripScheduleFragment(date)
        childFragmentManager.beginTransaction().let {
            it.replace(viewBinding.progressContainer.id, scheduleFragment)
            it.commit()
        }
    }

    /**
     * Only non-null fields overwrite their views, but notes is set even when null, and a non-null
     * time also shows the schedule.
     */
    private fun populateFields(info:CommandLocationInfo){
        info.businessName?.let { viewBinding.businessName.setText(it) }
        info.contactNumber?.let { viewBinding.contact.setText(it) }
        info.location?.let { bindLocation(it) }
        info.street?.let { viewBinding.street.setText(it) }
        info.time?.let { showScheduleFragment(it) }
        info.stopActivity?.let { viewBinding.stopActivity.setText(it) }
        viewBinding.instruction.setText(info.notes)
    }

    /**
     * Hides its own add button before asking the parent to add a stop, and the parent can show it
     * again through updateStopHeader.
     */
    private fun onAddStopClick(view:View){
        viewBinding.addStop.isVisible = false
        parentLoadLazy.addStop()
    }

    /**
     * The city falls back from realCity to showCity to city, then to "--". For example, a null
     * realCity with showCity "Austin" shows "Austin". The street divider is highlighted while
     * state, city and zip get the neutral colour.
     */
    private fun bindLocation(location:CommandLocation){
        viewBinding.locationDetailsContainer.isVisible = true
        viewBinding.street.setDividerBackground(R.color.blue_principal)
        viewBinding.state.setDividerBackground(R.color.nickel_gray)
        viewBinding.city.setDividerBackground(R.color.nickel_gray)
        viewBinding.zip.setDividerBackground(R.color.nickel_gray)
        viewBinding.searchLocations.setText(location.title ?: "")
        viewBinding.zip.setText(location.zipCode ?: "--")
        viewBinding.state.setText(location.state ?: "--")
        viewBinding.city.setText(location.realCity ?: location.showCity ?: location.city ?: "--")
        viewBinding.street.setText(location.address)
    }

    /**
     * Returns the same info object after validation or null. Reading it has side effects: it
     * stores the schedule time and may show an error and a toast.
     */
    val validatedTripInfo:CommandLocationInfo?
        get() = if (validateTripInfo()) currentTripInfo else null

    // A valid schedule is stored into the trip info; a missing location shows an error on the search field
    private fun validateTripInfo(): Boolean {
        // The schedule is checked before the location so its time is stored even when the location
        // check fails.
        val scheduleValid = scheduleFragment.getValidatedSchedule()?.let {
            currentTripInfo?.time = it
            true
        } ?: false
        // A location plus non-null search text returns the schedule result. With a location but an
        // invalid schedule it returns false without the location error or the toast.
        if (currentTripInfo?.location != null && viewBinding.searchLocations.text != null) {
            return scheduleValid
        }
        viewBinding.searchLocations.showError()
        ToastHelper.showToastText(requireContext(),"Required field empty.")
        return false
    }

    /**
     * The customer's location replaces any location chosen earlier, and the name and contact are
     * written to the views, whose listeners copy them into the info.
     */
    override fun onBusinessSelected(businesses: CommandCustomer) {
        selectedCustomer = businesses
        viewBinding.businessName.setText(businesses.companyName)
        viewBinding.contact.setText(businesses.contactNumber)
        businesses.toLocation().let {
            currentTripInfo?.location = it
            bindLocation(it)
        }
    }

    /**
     * Binds only when an info exists; with a null currentTripInfo the selection is dropped
     * silently.
     */
    override fun onLocationSelected(location: CommandLocationAddress) {
        currentTripInfo?.location = CommandLocation.from(location)
        currentTripInfo?.location?.let { bindLocation(it) }
    }

    /**
     * Passing -1 only updates the add button's visibility. Any other index renumbers the title, so
     * index 2 shows "Stop3".
     */
    fun updateStopHeader(index:Int, last:Boolean){
        viewBinding.addStop.isVisible = last
        if (index!=-1) {
            stopIndex = index
            viewBinding.sectionTitle.text = "Stop${stopIndex + 1}"
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only STOP gets a delete button and an activity picker; PICK_UP and DROP_OFF differ in
        // title, icon and whether adding a stop is offered.
        when(section){
            StopType.PICK_UP -> {
                viewBinding.sectionTitle.text = "Pickup Info"
                viewBinding.clearIcon.setImageResource(R.drawable.logo_cargoreelly)
                viewBinding.addStop.isVisible = true
                viewBinding.delete.isVisible = false
            }
            StopType.STOP ->{
                viewBinding.sectionTitle.text = "Stop${stopIndex + 1}"
                viewBinding.clearIcon.setImageResource(R.drawable.ic_close)
                viewBinding.addStop.isVisible = true
                viewBinding.delete.isVisible = true
                // The parent identifies the stop by both viewId and the current stopIndex, which
                // updateStopHeader may have changed since creation.
                viewBinding.delete.setDebouncedClick {
                    parentLoadLazy.removeStop(viewId, stopIndex)
                }
                viewBinding.stopActivityContainer.isVisible = true
                viewBinding.stopActivity.setDividerBackground(R.color.nickel_gray)
                viewBinding.stopActivity.body.setDebouncedClick {
                    // The preselected item is the index of the current text in this array, or -1
                    // when there is no text or it matches no option.
                    val array = arrayOf<CharSequence>("Pickup","Drop Off","Pickup and Drop Off")
                    SingleChoiceDialog.newInstance(
                        "Type",
                        array,
                        selectedItem = viewBinding.stopActivity.text?.let { array.indexOf(it) } ?: -1){
                            selectedPosition -> viewBinding.stopActivity.setText(array[selectedPosition].toString())
                    }.show(childFragmentManager,null)

                }

                // Unlike the other text fields, the activity is stored as given, without turning
                // an empty value into null.
                viewBinding.stopActivity.setOnTextChangedListener {
                    currentTripInfo?.stopActivity = it
                }
            }
            StopType.DROP_OFF ->{
                viewBinding.sectionTitle.text = "Dropoff Info"
                viewBinding.clearIcon.setImageResource(R.drawable.ic_flag)
                viewBinding.addStop.isVisible = false
                viewBinding.delete.isVisible = false
            }
        }
        viewBinding.addStop.setOnClickListener {
            onAddStopClick(it)
        }

        // Empty text is stored as null, so a cleared field reads the same as one never filled.
        viewBinding.businessName.setOnTextChangedListener {
            if (it.isEmpty())
                currentTripInfo?.businessName = null
            else
                currentTripInfo?.businessName = it
        }

        viewBinding.businessName.body.setDebouncedClick {
            showCustomerDialog(selectedCustomer)
        }

        viewBinding.contact.setOnTextChangedListener {
            if (it.isEmpty()){
                currentTripInfo?.contactNumber = null
            }else{
                currentTripInfo?.contactNumber = it
            }
        }

        viewBinding.searchLocations.body.setDebouncedClick {
            showSearchLocationDialog()
        }

        viewBinding.street.setOnTextChangedListener {
            if (it.isEmpty()){
                currentTripInfo?.street = null
            }else{
                currentTripInfo?.street = it
            }
        }

        // Notes are stored as a string even when empty, never as null.
        viewBinding.instruction.addTextChangedListener {
            currentTripInfo?.notes = it.toString()
        }
        viewBinding.street.setDividerBackground(R.color.nickel_gray)

        // A new info gets its own CommandLocationDate, while the schedule fragment receives a
        // separate empty one; validateTripInfo later replaces the stored time with the validated
        // schedule.
        if (currentTripInfo==null){
            currentTripInfo= CommandLocationInfo()
            currentTripInfo?.time = CommandLocationDate()
            showScheduleFragment(CommandLocationDate())
            if (section==StopType.STOP){
                viewBinding.stopActivity.setText("Drop Off")
            }
        }else{
            populateFields(currentTripInfo!!)
            // populateFields has already shown the schedule when a time exists; otherwise an empty
            // schedule is shown here.
            if (currentTripInfo?.time == null) showScheduleFragment(CommandLocationDate())
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards the message to the schedule fragment, so it requires showScheduleFragment to have
     * run.
     */
    fun showScheduleMessage(message:String){
        scheduleFragment.showDateFromError(message)
    }

    /**
     * This fragment must be hosted as a child of LoadEditFragment; any other parent
     * makes the cast fail on first use.
     */
    private val parentLoadLazy:LoadEditFragment by lazy {
        parentFragment as LoadEditFragment
    }

    //region Delegates
    private class SectionArgumentDelegate() :
        ReadWriteProperty<Any, StopType> {
        /**
         * Each delegate uses the property name as the Bundle key, so renaming a property changes
         * the key it reads and writes.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>):StopType {
            val value = (thisRef as Fragment).arguments?.get(property.name)
            return (value as StopType)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value:StopType) {
            val fragment = thisRef as Fragment
            fragment.getOrCreateArguments().putBundleValue(property.name, value)
        }

        /**
         * Creates and attaches an arguments Bundle on the first write, so the constructors can
         * store values on a fragment that has no arguments yet.
         */
        private fun Fragment.getOrCreateArguments(): Bundle {
            return arguments ?: Bundle().also {
                arguments = it
            }
        }
    }

    /**
     * Same pattern for an Int, and a missing value makes the cast fail when read.
     */
    private class ViewIdArgumentDelegate() :
        ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>):Int {
            val value = (thisRef as Fragment).arguments?.get(property.name)
            return (value as Int)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value:Int) {
            val fragment = thisRef as Fragment
            fragment.getOrCreateArguments().putBundleValue(property.name, value)
        }

        private fun Fragment.getOrCreateArguments(): Bundle {
            return arguments ?: Bundle().also {
                arguments = it
            }
        }
    }

    /**
     * Same pattern again; updateStopHeader writes through it, so a new index is kept in the
     * arguments.
     */
    private class StopIndexArgumentDelegate :
        ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>):Int {
            val value = (thisRef as Fragment).arguments?.get(property.name)
            return (value as Int)
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value:Int) {
            val fragment = thisRef as Fragment
            fragment.getOrCreateArguments().putBundleValue(property.name, value)
        }

        private fun Fragment.getOrCreateArguments(): Bundle {
            return arguments ?: Bundle().also {
                arguments = it
            }
        }
    }

    /**
     * Nullable variant: a missing key reads as null, which onViewCreated treats as a new stop.
     */
    private class TripInfoArgumentDelegate :
        ReadWriteProperty<Any, CommandLocationInfo?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): CommandLocationInfo? {
            val value = (thisRef as Fragment).arguments?.get(property.name)
            return if (value!=null) (value as CommandLocationInfo) else null
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value:CommandLocationInfo?) {
            val fragment = thisRef as Fragment
            fragment.getOrCreateArguments().putBundleValue(property.name, value)
        }

        private fun Fragment.getOrCreateArguments(): Bundle {
            return arguments ?: Bundle().also {
                arguments = it
            }
        }
    }
    //endregion

}

/*
 * Builds the screen where a team's primary and secondary drivers are chosen, each with up to three
 * payment terms, and where the team is saved. The driver list and the team info are kept in the
 * fragment's arguments bundle through two property delegates, so they outlive recreation of the
 * fragment. onViewCreated fills the two driver slots and term adapters from teamInfo, wires the
 * listeners, binds both slots and then fetches drivers if none are stored. Picking a driver first
 * loads that driver's settlement terms, and only then replaces the slot and its terms. saveTeam
 * checks both slots, builds one request, and updates or creates the team depending on whether a
 * team id is present.
 */
package app.assigndriver

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.AddLoadBinding
import app.binding.ListCardBinding
import app.chat.status.RetryStatusEvent
import app.command.dialog.AddTeamPaymentTermDialog
import app.command.dialog.MessageDialog
import app.command.dialog.SingleChoiceDialog
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.fragment.ext.putBundleValue
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import extensions.setDebouncedClick
import extensions.setTextColorRes
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverRateTerm
import com.dralerex.truckloads.network.command.response.CommandTeamInfo
import com.dralerex.truckloads.network.command.response.DriverInfo
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import request.LoadBodyRequest

class TeamEditFragment() : BaseFragment() {
    private lateinit var viewBinding: ListCardBinding
    override fun isBackAllowed() = false

    /**
     * Read from and written to fragment.arguments under the key "driverList". It is null until a
     * constructor passes it in or a fetch returns code 200.
     */
    private var driverList: List<DriverInfo>? by DriverListDelegate(this)
    private var teamInfo: CommandTeamInfo? by DriverDelegate(this)
    /**
     * The current slot choices are held only in memory. onViewCreated fills them from teamInfo
     * each time the view is created.
     */
    private var primaryDriver: DriverInfo? = null
    private var secondaryDriver: DriverInfo? = null

    /**
     * Both secondary constructors write through the delegates into arguments. A fragment later
     * recreated through the no-argument constructor can therefore still read driverList or
     * teamInfo.
     */
    constructor(driverList: List<DriverInfo>) : this() { this.driverList = driverList }
    constructor(teamInfo: CommandTeamInfo) : this() { this.teamInfo = teamInfo }

    /**
     * Each adapter holds the terms of one slot. The update*Terms methods read its size, and
     * saveTeam reads its contents.
     */
    private val primaryTermsAdapter: TermAdapter = TermAdapter()
    private val secondaryTermsAdapter: TermAdapter = TermAdapter()
    /**
     * Shared by the initial driver fetch, the driver-list refetch and the settlement lookup. Each
     * new request overwrites the reference, and only the refetch in pickDriver disposes the
     * previous request first.
     */
    private var driverDisposable: Disposable? = null
    private var saveDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ListCardBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        teamInfo?.let {
            primaryDriver = it.primaryDriver
            // Terms from teamInfo are copied with mode "Team", the same as terms fetched in
            // pickDriver.
            primaryTermsAdapter.setItems(it.primaryTerms?.map { term -> term.copy(mode = "Team") } ?: emptyList())
            secondaryDriver = it.secondaryDriver
            secondaryTermsAdapter.setItems(it.secondaryTerms?.map { term -> term.copy(mode = "Team") } ?: emptyList())
            // The title changes only for a team that already has an id. A teamInfo without an id
            // keeps the layout's default title.
            if (it.teamId != null) {
                viewBinding.titleLabel.text = "Edit Team"
            }
        }
        viewBinding.leadingIcon.setOnClickListener { close() }
        viewBinding.subtitleLabel.setOnClickListener { saveTeam() }

        viewBinding.primaryDriver.setTextColor(R.color.black)
        viewBinding.primaryDriver.body.setOnClickListener {
            // The driver in the other slot is passed in so pickDriver can leave that driver out of
            // the choices.
            pickDriver("Primary Driver", primaryDriver, secondaryDriver) { newDriver, terms ->
                primaryDriver = newDriver
                primaryTermsAdapter.setItems(terms)
                bindPrimaryDriver()
            }
        }

        viewBinding.secondaryDriver.setTextColor(R.color.black)
        viewBinding.secondaryDriver.body.setOnClickListener {
            pickDriver("Secondary Driver", secondaryDriver, primaryDriver) { newDriver, terms ->
                secondaryDriver = newDriver
                secondaryTermsAdapter.setItems(terms)
                bindSecondaryDriver()
            }
        }

        viewBinding.trailingIcon.setOnClickListener {
            val context: Context = it.context
            // The popup is 220dp wide, and the negative y offset lifts it 4dp above the point
            // where showAboveAnchor would otherwise place it.
            val popupWidth = ViewUtils.dpToPx(context, 220f)
            val negYOff = -ViewUtils.dpToPx(context, 4f)
            AboveAnchorPopup(context, R.layout.popup_delete_confirm, popupWidth)
                .showAboveAnchor(it, 0, negYOff, Gravity.CENTER)
        }

        viewBinding.primaryTermList.adapter = primaryTermsAdapter
        viewBinding.secondaryTermList.adapter = secondaryTermsAdapter
        viewBinding.primaryTermList.itemAnimator = null
        viewBinding.secondaryTermList.itemAnimator = null

        // Binding both slots here sets the titles, the add buttons and the swap arrow from the
        // values seeded above, including when both slots are empty.
        bindPrimaryDriver()
        bindSecondaryDriver()

        fetchDriversIfNeeded()
    }

    private fun bindPrimaryDriver() {
        viewBinding.primaryDriver.setText(primaryDriver?.name)
        updateDriverActions()
        // updateDriverActions depends on both slots, so both bind methods call it. Each then
        // refreshes only its own term section.
        updatePrimaryTerms()
    }

    private fun bindSecondaryDriver() {
        viewBinding.secondaryDriver.setText(secondaryDriver?.name)
        updateDriverActions()
        updateSecondaryTerms()
    }

    private fun updatePrimaryTerms() {
        if (primaryDriver != null) {
            viewBinding.primaryTermTitle.text = "Primary Driver - " + primaryDriver?.name
            viewBinding.primaryTermTitle.setTextColorRes(R.color.black)
        } else {
            viewBinding.primaryTermTitle.text = "Primary Driver"
            viewBinding.primaryTermTitle.setTextColorRes(R.color.gray)
        }

        // Adding is enabled only when the slot has a driver and fewer than three terms. For
        // example, with two terms the dialog's callback adds a third and calls updatePrimaryTerms
        // again, which then takes the else branch and disables the button.
        if (primaryDriver != null && primaryTermsAdapter.getItems().size < 3) {
            viewBinding.primaryTermAdd.imageTintList = ColorStateList.valueOf(colorOf(R.color.black))
            viewBinding.primaryTermAdd.setDebouncedClick {
                // The current items are passed so the dialog can see the terms already present.
                AddTeamPaymentTermDialog("Add Team Payment Term", primaryTermsAdapter.getItems(), true) { term ->
                    primaryTermsAdapter.addItem(term)
                    updatePrimaryTerms()
                }.show(childFragmentManager, null)
            }
        } else {
            viewBinding.primaryTermAdd.setImageTintList(null)
            viewBinding.primaryTermAdd.setClickable(false)
        }

        // The list is hidden when it holds no terms, for example on a new team or after the last
        // term is deleted.
        viewBinding.primaryTermList.visibility = if (primaryTermsAdapter.getItems().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Mirrors updatePrimaryTerms for the secondary slot, with the same three-term limit.
     */
    private fun updateSecondaryTerms() {
        if (secondaryDriver != null) {
            viewBinding.secondaryTermTitle.text = "Secondary Driver - " + secondaryDriver?.name
            viewBinding.secondaryTermTitle.setTextColorRes(R.color.black)
        } else {
            viewBinding.secondaryTermTitle.text = "Secondary Driver"
            viewBinding.secondaryTermTitle.setTextColorRes(R.color.gray)
        }

        if (secondaryDriver != null && secondaryTermsAdapter.getItems().size < 3) {
            viewBinding.secondaryTermAdd.imageTintList = ColorStateList.valueOf(colorOf(R.color.black))
            viewBinding.secondaryTermAdd.setDebouncedClick {
                AddTeamPaymentTermDialog("Add Team Payment Term", secondaryTermsAdapter.getItems(), true) { term ->
                    secondaryTermsAdapter.addItem(term)
                    updateSecondaryTerms()
                }.show(childFragmentManager, null)
            }
        } else {
            viewBinding.secondaryTermAdd.setImageTintList(null)
            viewBinding.secondaryTermAdd.setClickable(false)
        }

        viewBinding.secondaryTermList.visibility = if (secondaryTermsAdapter.getItems().isEmpty()) View.GONE else View.VISIBLE
    }

    private fun fetchDriversIfNeeded() {
        // Skips the fetch when a list was passed in or was already stored in arguments by an
        // earlier fetch.
        if (driverList != null) return

        driverDisposable = TruckloadRepository.getDriverList()
            .subscribe({ response ->
                if (response.code == 200) {
                    // A non-200 response or an error leaves driverList null, so pickDriver later
                    // fetches the list itself.
                    driverList = response.drivers ?: emptyList()
                }
            }, {
                // An error leaves driverList null; pickDriver fetches it again.
            })
    }

    /**
     * The picker shows the stored driver list plus teamInfo's original drivers, minus the driver
     * in the other slot. For the chosen driver it loads team settlement terms and passes the
     * driver and those terms to onPicked. Nothing in the slot changes until that request succeeds.
     */
    private fun pickDriver(title: String, current: DriverInfo?, other: DriverInfo?, onPicked: (DriverInfo, List<DriverRateTerm>) -> Unit) {
        // When other is null, other?.id is null, so removeAll drops every option whose id is null.
        // Otherwise it drops every option, including any appended copy, whose id matches other's
        // id.
        val chooseDriver = {
            val options = driverList?.toMutableList() ?: mutableListOf()

            teamInfo?.primaryDriver?.let { primary ->
                options.add(primary)
            }
            teamInfo?.secondaryDriver?.let { secondary ->
                options.add(secondary)
            }
            // the driver already assigned to the other slot can't be picked here
            options.removeAll { it.id == other?.id }

            val items: Array<CharSequence> = options.map { it.name.orEmpty() }.toTypedArray<CharSequence>()
            val selection = options.indexOfFirst { it.id == current?.id }

            SingleChoiceDialog.newInstance(title, items, selection) { pos ->
                val selected = options[pos]
                // Choosing the driver equal to the current one makes no request and leaves the
                // slot and its terms unchanged.
                if (current == selected) return@newInstance

                AppDialogs.showProgressDialog(this)
                // A driver with a null id is looked up with id 0.
                driverDisposable = TruckloadRepository.getTeamSettlements(selected.id ?: 0)
                    .subscribe(
                        { response ->
                            AppDialogs.hideProgressDialog3(this)
                            if (response.code == 200) {
                                // The fetched terms replace the slot's existing terms entirely
                                // rather than being merged with them.
                                val terms = response.terms?.map { it.copy(mode = "Team") } ?: emptyList()
                                onPicked(selected, terms)
                            } else {
                                ToastHelper.showToastText(context!!, response.message)
                            }
                        },
                        { throwable ->
                            AppDialogs.hideProgressDialog3(this)
                            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
                        }
                    )
            }.show(childFragmentManager, null)
        }

        // With a stored list the dialog opens at once. Otherwise the list is fetched behind a
        // progress dialog and the picker opens only on code 200.
        if (driverList != null) {
            chooseDriver()
        } else {
            AppDialogs.showProgressDialog(this)
            // Disposing the pending request, such as the fetch started by fetchDriversIfNeeded,
            // stops it from also delivering a result after this one.
            driverDisposable?.dispose()
            driverDisposable = TruckloadRepository.getDriverList()
                .subscribe(
                    { response ->
                        AppDialogs.hideProgressDialog3(this)
                        if (response.code == 200) {
                            driverList = response.drivers ?: emptyList()
                            chooseDriver()
                        } else {
                            ToastHelper.showToastText(context!!, response.message)
                        }
                    },
                    { throwable ->
                        AppDialogs.hideProgressDialog3(this)
                        ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
                    }
                )
        }
    }

    private fun saveTeam() {
        // Both slots are required. Each empty slot shows its own error, so missing both marks both
        // fields.
        if (primaryDriver == null || secondaryDriver == null) {
            if (primaryDriver == null) viewBinding.primaryDriver.showError()
            if (secondaryDriver == null) viewBinding.secondaryDriver.showError()
            return
        }

        val teamId = teamInfo?.teamId
        // The request carries only driver ids, so names and other driver fields are not sent.
        val primary = DriverInfo(primaryDriver?.id)
        // Each term is rebuilt from payType, rate and unit alone, so the "Team" mode set on load
        // is not carried into the request.
        val primaryRates = primaryTermsAdapter.getItems().map { DriverRateTerm(it.payType, it.rate, it.unit) }
        val secondary = DriverInfo(secondaryDriver?.id)
        val secondaryRates = secondaryTermsAdapter.getItems().map { DriverRateTerm(it.payType, it.rate, it.unit) }

        val driver = LoadBodyRequest(teamId, primary, primaryRates, secondary, secondaryRates)

        // The progress dialog cannot be cancelled while the save is in flight.
        AppDialogs.showProgressDialog(this, cancelable = false)
        // A request that carries a team id goes to updateDriverTeam; one without a team id goes to
        // createDriverTeam.
        val call = if (driver.teamId != null) {
            TruckloadRepository.updateDriverTeam(driver)
        } else {
            TruckloadRepository.createDriverTeam(driver)
        }

        saveDisposable = call.subscribe(
            { response ->
                AppDialogs.hideProgressDialog3(this)
                // Only code 200 shows the success toast, posts RetryStatusEvent and closes the
                // screen. Any other response or an error leaves the screen open with all inputs
                // kept.
                if (response.code == 200) {
                    ToastHelper.showToastText(context!!, "Team Successfully Saved")
                    EventBus.post(RetryStatusEvent())
                    close()
                } else {
                    ToastHelper.showToastText(context!!, response.message)
                }
            },
            { throwable ->
                AppDialogs.hideProgressDialog3(this)
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
            }
        )
    }

    /**
     * Exchanges both the drivers and their terms between the slots. If one slot is empty, the
     * driver and terms move into the other slot.
     */
    private fun swapDrivers() {
        val tempDriver = primaryDriver
        primaryDriver = secondaryDriver
        secondaryDriver = tempDriver

        // getItems returns the adapter's live backing list. The copy is required because setItems
        // on the primary adapter clears that list; without the copy, the secondary slot would
        // receive the secondary's terms instead of the primary's.
        val tempTerms = primaryTermsAdapter.getItems().toMutableList()
        primaryTermsAdapter.setItems(secondaryTermsAdapter.getItems())
        secondaryTermsAdapter.setItems(tempTerms)

        bindPrimaryDriver()
        bindSecondaryDriver()
    }

    /**
     * Opens the term dialog with the existing term at position. The result replaces that term, and
     * the section that owns the adapter is refreshed so its add button and visibility match the
     * new state.
     */
    private fun editTerm(adapter: TermAdapter, position: Int) {
        val existing = adapter.getItems()[position]
        AddTeamPaymentTermDialog("Add Team Payment Term", adapter.getItems(), true, existing) { term ->
            adapter.updateItem(position, term)
            if (adapter == primaryTermsAdapter) updatePrimaryTerms()
            else if (adapter == secondaryTermsAdapter) updateSecondaryTerms()
        }.show(childFragmentManager, null)
    }

    /**
     * The term is removed only after the user confirms, and the owning section is refreshed so the
     * add button comes back once the slot is below three terms.
     */
    private fun confirmDeleteTerm(adapter: TermAdapter, position: Int) {
        MessageDialog.create(title = "Delete Confirmation", content = "Are you sure to delete this item?",
            okBtn = "Delete", cancelBtn = "Cancel", onOkCallback = {
                adapter.removeItem(position)
                if (adapter == primaryTermsAdapter) updatePrimaryTerms()
                else if (adapter == secondaryTermsAdapter) updateSecondaryTerms()
            }).show(childFragmentManager, null)
    }

    private fun updateDriverActions() {
        // The swap arrow is enabled when at least one slot is filled, since a swap then moves a
        // driver into the empty slot.
        if (primaryDriver == null && secondaryDriver == null) {
            viewBinding.arrowIcon.setImageResource(R.drawable.user_switch_disabled)
            viewBinding.arrowIcon.setClickable(false)
        } else {
            viewBinding.arrowIcon.setImageResource(R.drawable.user_switch)
            viewBinding.arrowIcon.setOnClickListener { swapDrivers() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing both requests stops their callbacks, which use context!! and viewBinding, from
        // running after the fragment is destroyed.
        driverDisposable?.dispose()
        saveDisposable?.dispose()
    }

    // -------------------------------------------------------------------------
    // TermAdapter
    // -------------------------------------------------------------------------

    inner class TermAdapter : RecyclerView.Adapter<TermViewHolder>() {
        /**
         * The backing list is returned as-is by getItems, so callers see every later change made
         * through this adapter.
         */
        private val items: MutableList<DriverRateTerm> = ArrayList()

        fun getItems(): List<DriverRateTerm> {
            return items
        }

        /**
         * Replaces the whole list and redraws every row. It is used when a driver is picked, when
         * drivers are swapped and when the screen first loads.
         */
        fun setItems(items: List<DriverRateTerm>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        fun addItem(item: DriverRateTerm) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        fun updateItem(position: Int, item: DriverRateTerm) {
            items[position] = item
            notifyItemChanged(position)
        }

        fun removeItem(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed one are rebound so their labels and captured positions move
            // down. For example, removing position 0 of three terms rebinds the two remaining rows
            // as "Term 1" and "Term 2".
            notifyItemRangeChanged(position, items.size - position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder {
            val binding = AddLoadBinding.inflate(layoutInflater, parent, false)
            return TermViewHolder(binding)
        }

        /**
         * The click lambdas capture position at bind time, which is why removeItem must rebind the
         * rows that follow.
         */
        override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
            val item = items[position]
            // The label is one-based, so the row at position 0 reads "Term 1".
            holder.binding.secondLabel.text = "Term ${position + 1}"
            // Every row shows the mode "Team", whatever the term's own mode field holds.
            holder.binding.termMode.setText("Team")
            holder.binding.termRate.setText(item.getRatePerUnit())
            holder.binding.termDel.setDebouncedClick {
                confirmDeleteTerm(this@TermAdapter, position)
            }
            holder.binding.termRate.body.setDebouncedClick {
                editTerm(this@TermAdapter, position)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    // -------------------------------------------------------------------------
    // TermViewHolder
    // -------------------------------------------------------------------------

    class TermViewHolder(val binding: AddLoadBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Stores CommandTeamInfo in fragment.arguments under the property's name. setValue creates and
     * attaches a Bundle when none exists, while getValue returns null without creating one.
     */
    private class DriverDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, CommandTeamInfo?> {
        private fun bundle(): Bundle = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        override fun getValue(thisRef: Any, property: KProperty<*>): CommandTeamInfo? =
            fragment.arguments?.get(property.name) as CommandTeamInfo?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandTeamInfo?) {
            bundle().putBundleValue(property.name, value)
        }
    }

    /**
     * Same pattern as DriverDelegate, but for the driver list. The value read back is cast to
     * List<DriverInfo>?, and that cast cannot check the element type.
     */
    private class DriverListDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, List<DriverInfo>?> {
        private fun bundle(): Bundle = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        override fun getValue(thisRef: Any, property: KProperty<*>): List<DriverInfo>? =
            fragment.arguments?.get(property.name) as List<DriverInfo>?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: List<DriverInfo>?) {
            bundle().putBundleValue(property.name, value)
        }
    }
}

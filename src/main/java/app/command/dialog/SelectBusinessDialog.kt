/*
 * Shows a bottom sheet that lists businesses fetched from TruckloadRepository, lets the user pick
 * one, and reports the pick to the parent fragment through Parent. Each resume, and each retry
 * tap, runs fetchData. fetchData refills the shared customerList, and updateVisibility then
 * chooses between the list, empty and error layouts using that list and an error flag. The current
 * choice is stored in the fragment arguments and is passed to the adapter to mark the selected
 * row.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentCommandSelectContactBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import app.session.UserSession
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.view.command.adapter.CustomerSingleSelectionAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.net.HttpURLConnection
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SelectBusinessDialog() :
    ContentDialogFragment(R.layout.fragment_command_select_contact) {

    /**
     * Built in setupRecyclerView; until then it is null, so the notify call at the end of
     * updateVisibility does nothing.
     */
    private var adapter: CustomerSingleSelectionAdapter? = null
    private val bindingDelegate = fragmentViewBinding(FragmentCommandSelectContactBinding::bind)
    private val viewBinding: FragmentCommandSelectContactBinding by bindingDelegate

    /**
     * Resolved on first use; the cast throws if the hosting fragment is not a Parent.
     */
    private val parentProvider = lazy { parentFragment as Parent }
    private val parent: Parent get() = parentProvider.value

    /**
     * The adapter holds this same list, so fetchData clears and refills it in place rather than
     * replacing it.
     */
    private val customerList = arrayListOf<CommandCustomer>()

    /**
     * Holds the in-flight request so a newer fetch or onPause can cancel it.
     */
    private var teamsDisposable: Disposable? = null

    // Arguments
    private var currentBusiness: CommandCustomer? by object : ReadWriteProperty<Any, CommandCustomer?> {
        // Creates and attaches an empty arguments bundle on first write, so setValue works on a
        // fragment built without arguments.
        private fun bundle(): Bundle {
            var args = arguments
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            return args
        }

        // Uses the property name as the key; yields null when no arguments exist yet.
        override fun getValue(thisRef: Any, property: KProperty<*>): CommandCustomer? =
            arguments?.get(property.name) as CommandCustomer?

        override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandCustomer?) {
            bundle().putBundleValue(property.name, value)
        }
    }

    /**
     * The value goes into the arguments bundle, so it is still readable after the framework
     * rebuilds the fragment through the no-arg constructor.
     */
    constructor(currentBusiness: CommandCustomer) : this() {
        this.currentBusiness = currentBusiness
    }

    interface Parent {
        fun onBusinessSelected(customer: CommandCustomer)
    }

    private fun fetchData() {
        // Without carrier info no request is made and the screen reflects whatever the list
        // already holds.
        if (!UserSession.hasCarrierInfo()) {
            updateVisibility()
            return
        }

        // Cancels any earlier request so two responses cannot both write into customerList.
        teamsDisposable?.dispose()
        teamsDisposable = TruckloadRepository.getBusinessInfo()
            .doOnSubscribe {
                viewBinding.progressBar.setVisible(true)
            }
            .doFinally {
                viewBinding.progressBar.setVisible(false)
            }
            .subscribeBy(
                onNext = { response ->
                    if (response.code != HttpURLConnection.HTTP_OK) {
                        customerList.clear()
                        updateVisibility(isErrorState = true)
                    } else {
                        customerList.clear()
                        customerList.addAll(response.data.orEmpty())
                        updateVisibility()
                    }
                },
                onError = {
                    customerList.clear()
                    updateVisibility(isErrorState = true)
                }
            )
    }

    private fun onSelect(customer: CommandCustomer) {
        // The choice is stored, the parent is told, and then the dialog closes;
        // dismissAllowingStateLoss does not throw if state was already saved.
        currentBusiness = customer
        viewBinding.itemList.adapter?.notifyDataSetChanged()
        parent.onBusinessSelected(customer)
        dismissAllowingStateLoss()
    }

    private fun setupRecyclerView() {
        adapter = CustomerSingleSelectionAdapter(
            customerList,
            currentBusiness,
            ::onSelect,
        )

        viewBinding.itemList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@SelectBusinessDialog.adapter
            // Turning off change animations keeps rows from flashing on the full-list
            // notifyDataSetChanged calls.
            itemAnimator?.let {
                (it as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
    }

    /**
     * Both overlays are hidden first, then at most one is shown. Example: an empty list with
     * isErrorState false shows only emptyContactLayout and hides add, tooltip and dummyView.
     */
    private fun updateVisibility(isErrorState: Boolean = false) {
        viewBinding.errorLayout.setVisible(false)
        viewBinding.emptyContactLayout.setVisible(false)

        if (customerList.isEmpty()) {
            if (isErrorState) {
                viewBinding.errorLayout.setVisible(true)
            } else {
                viewBinding.emptyContactLayout.setVisible(true)
            }

            viewBinding.add.setVisible(false)
            viewBinding.tooltip.setVisible(false)
            viewBinding.dummyView.setVisible(false)
        } else {
            if (isErrorState) {
                viewBinding.errorLayout.setVisible(true)
            } else {
                viewBinding.emptyContactLayout.setVisible(true)
            }

            viewBinding.emptyContactLayout.setVisible(false)

            viewBinding.add.setVisible(true)
            viewBinding.dummyView.setVisible(true)
        }

        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the dialog reloads the businesses.
        fetchData()
    }

    override fun onPause() {
        // Cancelling here means no response callback runs while the dialog is paused.
        teamsDisposable?.dispose()
        teamsDisposable = null
        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.badgeText.text = "Business Name"

        setBottomSheetStyle()

        viewBinding.close.setDebouncedClick { dismissAllowingStateLoss() }
        viewBinding.retryBtn.setDebouncedClick {
            fetchData()
        }

        viewBinding.add.setOnClickListener {
            viewBinding.tooltip.setVisible(true)
        }

        viewBinding.tooltip.setOnClickListener {
            viewBinding.tooltip.setVisible(false)
        }

        // The adapter is set up here, before onResume triggers the first fetch.
        setupRecyclerView()
    }
}

/*
 * Loads customers from TruckloadRepository.getContactInfo into a list that the selection adapter
 * shows, and the user ticks customers into selectedCustomers. onViewCreated wires up the list and
 * the close, confirm and clear buttons, then starts the load. The load's handlers refill customers
 * and call updateState, which switches between the list and the empty layout. Confirm hands the
 * selection to the parent fragment's Parent implementation and dismisses; onDestroyView disposes
 * any load still running.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.FragmentCommandSelectCustomerBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import response.CustomerListResponse
import app.rx.subscribeWithHandlers
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.view.command.adapter.CustomerSelectionAdapter

/**
 * The shown adapter and the confirm and clear buttons all share selectedCustomers, kept in the
 * arguments, so the caller's list is changed directly; a dialog the system re-creates through the
 * no-arg constructor changes and returns its restored copy.
 */
class DriverSelectCustomerDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer) {
    /**
     * Held through the argument delegate, so it lives in the fragment arguments; outside the
     * secondary constructor it is only changed in place.
     */
    var selectedCustomers by argument<ArrayList<CommandCustomer>>()
        private set

    constructor(selectedCustomers: ArrayList<CommandCustomer>) : this() {
        this.selectedCustomers = selectedCustomers
    }

    /**
     * The same list object is given to the adapter; loads clear and refill it rather than
     * replacing it, then notify the adapter.
     */
    private val customers = ArrayList<CommandCustomer>()

    private var cancelLoad: (() -> Unit)? = null

    /**
     * The parent fragment must implement Parent; the cast runs on first use, at confirm, and
     * throws if it does not.
     */
    private val parent: Parent by lazy { parentFragment as Parent }

    private val viewBinding: FragmentCommandSelectCustomerBinding by fragmentViewBinding(FragmentCommandSelectCustomerBinding::bind)

    // Shows the customer list, the empty state, or the error state with a retry button
    private fun updateState(isLoading: Boolean) {
        // isLoading is true after a successful load and false after an error or a non-200 code.
        // With true and no customers, the empty layout shows a warning icon and "No Customer"
        // without retry; with false, the icon hides and retry appears.
        if (isLoading) {
            if (customers.isEmpty()) {
                viewBinding.emptyLayout.root.setVisible(true)
                viewBinding.customers.setVisible(false)

                viewBinding.emptyLayout.emptyImg.setVisible(true)
                viewBinding.emptyLayout.tryAgainButton.setVisible(false)
                viewBinding.emptyLayout.emptyText.setText("No Customer")
                viewBinding.emptyLayout.emptyImg.setImageResource(R.drawable.ic_warning)
            } else {
                viewBinding.emptyLayout.root.setVisible(false)
                viewBinding.customers.setVisible(true)
            }
        } else {
            viewBinding.emptyLayout.root.setVisible(true)
            viewBinding.customers.setVisible(false)

            viewBinding.emptyLayout.emptyImg.setVisible(false)
            viewBinding.emptyLayout.tryAgainButton.setVisible(true)
            viewBinding.emptyLayout.emptyText.setText(
                resources.getString(R.string.error_something_wrong)
            )
            // Retry reruns loadCustomers, which stores the new request's disposer in cancelLoad.
            viewBinding.emptyLayout.tryAgainButton.setDebouncedClick { loadCustomers() }
        }
    }

    private fun loadCustomers() {
        val request = TruckloadRepository.getContactInfo().subscribeWithHandlers(
            onError = { updateState(false) },
            onSuccess = { response: CustomerListResponse ->
                val code = response.code
                if (code == null || code != 200) {
                    updateState(false)
                } else {
                    customers.clear()
                    customers.addAll(response.data ?: emptyList())
                    viewBinding.customers.adapter?.notifyDataSetChanged()
                    updateState(true)
                }
            }
        )
        cancelLoad = { request.dispose() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyStatusBarStyle(animation = R.style.DialogStyle)

        viewBinding.close.setImageResource(R.drawable.ic_dialog_close)
        viewBinding.close.setDebouncedClick {
            dismiss()
        }

        viewBinding.customers.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CustomerSelectionAdapter(customers, selectedCustomers)
        }

        // Turns off change animations so row updates redraw without a cross-fade; the cast assumes
        // the animator is a SimpleItemAnimator.
        viewBinding.customers.itemAnimator?.let {
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewBinding.confirm.setDebouncedClick {
            parent.onCustomersSelected(selectedCustomers)
            dismiss()
        }
        viewBinding.clearAll.setDebouncedClick {
            // Clears the shared list in place, so the adapter shows the empty selection at once;
            // Parent hears nothing until confirm.
            selectedCustomers.clear()
            viewBinding.customers.adapter?.notifyDataSetChanged()
        }

        loadCustomers()
    }

    interface Parent {
        fun onCustomersSelected(selectedCustomers: ArrayList<CommandCustomer>)
    }

    override fun onDestroyView() {
        // Disposes a load still in flight so its handlers don't reach the view binding after the
        // view is gone.
        cancelLoad?.invoke()
        cancelLoad = null
        super.onDestroyView()
    }

}

/*
 * Presents customers in a bottom-sheet list for single selection and hands the chosen customer to
 * the hosting fragment. The customers and the selected customer live in the fragment arguments
 * through two delegates, so values given to the secondary constructors survive recreation through
 * the no-argument constructor. onViewCreated hides the title, shows the action bar only when there
 * is nothing to list, and builds the adapter. The adapter's callback goes to selectCustomer, which
 * stores the pick, refreshes the list, dismisses the dialog and then notifies Parent.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.RecyclerPanelBinding2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandCustomers
import com.dralerex.truckloads.view.command.adapter.CustomerSingleSelectionAdapter
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import util.ViewUtils2
import extensions.setDebouncedClick

class SelectCustomerDialog2() : ContentDialogFragment(R.layout.recycler_panel) {
    /**
     * Cast on first use, so the dialog needs a parent fragment implementing Parent.
     */
    private val hostFragment: Parent by lazy { parentFragment as Parent }

    private val binding by fragmentViewBinding(RecyclerPanelBinding2::bind)

    private var customers by CustomersDelegate()
    private var selectedCustomer by SelectedCustomerDelegate()

    constructor(customers: CommandCustomers) : this() {
        this.customers = customers
    }

    constructor(customers: CommandCustomers, selectedCustomer: CommandCustomer) : this() {
        this.customers = customers
        this.selectedCustomer = selectedCustomer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()

        ViewUtils2.setVisible(binding.titleView, false)
        // A null or empty customers list shows actionBar; a list of two customers hides it.
        ViewUtils2.setVisible(binding.actionBar, customers.customers.isNullOrEmpty())
        // Closes the dialog without making a selection.
        binding.addIcon.setDebouncedClick {
            dismissAllowingStateLoss()
        }

        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = CustomerSingleSelectionAdapter(
                data = customers.customers.orEmpty(),
                currentSelected = selectedCustomer,
                onSelect = {
                    selectCustomer(it)
                }
            )
            // Disables change animations so selection rebinds do not cross-fade; this assumes a
            // SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    private fun selectCustomer(customer: CommandCustomer) {
        // Unlike SelectContactDialog, dismissal is requested before the host is called, so the
        // host receives the customer after the dismiss call.
        selectedCustomer = customer
        binding.itemList.adapter?.notifyDataSetChanged()
        dismissAllowingStateLoss()
        hostFragment.onCustomerSelected(customer)
    }

    interface Parent {
        fun onCustomerSelected(customer: CommandCustomer)
    }

    /**
     * Reads and writes customers in the arguments Bundle under the property name; a missing entry
     * fails the non-null cast.
     */
    private class CustomersDelegate : ReadWriteProperty<SelectCustomerDialog2, CommandCustomers> {
        override fun getValue(thisRef: SelectCustomerDialog2, property: KProperty<*>): CommandCustomers {
            return thisRef.arguments?.get(property.name) as CommandCustomers
        }

        override fun setValue(
            thisRef: SelectCustomerDialog2,
            property: KProperty<*>,
            value: CommandCustomers
        ) {
            thisRef.ensureArguments().putBundleValue(property.name, value)
        }

        // Returns the fragment's arguments, creating and attaching them if missing
        private fun Fragment.ensureArguments(): Bundle {
            var args = arguments
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            return args
        }
    }

    /**
     * Nullable counterpart, so a dialog built without a selection reads null here.
     */
    private class SelectedCustomerDelegate : ReadWriteProperty<SelectCustomerDialog2, CommandCustomer?> {
        override fun getValue(thisRef: SelectCustomerDialog2, property: KProperty<*>): CommandCustomer? {
            return thisRef.arguments?.get(property.name) as CommandCustomer?
        }

        override fun setValue(
            thisRef: SelectCustomerDialog2,
            property: KProperty<*>,
            value: CommandCustomer?
        ) {
            thisRef.ensureArguments().putBundleValue(property.name, value)
        }

        // Returns the fragment's arguments, creating and attaching them if missing
        private fun Fragment.ensureArguments(): Bundle {
            var args = arguments
            if (args == null) {
                args = Bundle()
                arguments = args
            }
            return args
        }
    }
}

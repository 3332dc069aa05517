/*
 * A bottom sheet that lists status strings through StatusSelectionAdapter with the current one
 * marked, and reports the tapped status to its parent fragment. The list and the selection are
 * stored in the fragment's arguments Bundle through two private property delegates. Because of
 * that, the framework keeps them when it recreates the fragment through the no-argument
 * constructor. On a tap the stored selection is updated, the list is refreshed, the sheet is
 * dismissed and Parent.onStatusSelected is called.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectCustomerSingleBinding
import com.dralerex.truckloads.view.command.adapter.StatusSelectionAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Bottom-sheet allowing user to select load status from a list.
 */
class SelectLoadStatusDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer_single) {
    /**
     * The parent fragment must implement this interface to receive the chosen status.
     */
    interface Parent {
        fun onStatusSelected(status: String)
    }

    /**
     * This is resolved on first use, in onStatusSelected, and throws if parentFragment is null or
     * does not implement Parent.
     */
    private val parent: Parent by lazy { parentFragment as Parent }
    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerSingleBinding::bind)

    /**
     * Both delegates use the property name as the Bundle key, here "status" and "selectedStatus".
     */
    private var status by BundleListDelegate()
    private var selectedStatus by BundleStringDelegate()

    /**
     * This is the constructor callers use; writing through the delegates creates the arguments
     * Bundle if none exists yet.
     */
    constructor(status: List<String>, selectedStatus: String): this(){
        this.status = status
        this.selectedStatus = selectedStatus
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBottomSheetStyle()

        viewBinding.headerTitle.text = getString(R.string.select_status)

        viewBinding.add.setVisible(false)
        viewBinding.close.setDebouncedClick {
            dismissAllowingStateLoss()
        }

        viewBinding.itemList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // ::onStatusSelected is handed to the adapter as its callback for row taps.
            adapter = StatusSelectionAdapter(status, selectedStatus,::onStatusSelected)
            // The cast assumes the list's animator is a SimpleItemAnimator; turning off change
            // animations makes row updates redraw without a cross-fade.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    private fun onStatusSelected(status: String) {
        selectedStatus = status
        viewBinding.itemList.adapter?.notifyDataSetChanged()
        dismissAllowingStateLoss()
        // The parent is notified only after the selection is stored and dismissal is requested.
        parent.onStatusSelected(status)
    }

    private class BundleListDelegate :
        ReadWriteProperty<SelectLoadStatusDialog, List<String>> {
        /**
         * Arguments are created on demand, so setValue works on a freshly constructed fragment.
         */
        private fun ensureArguments(thisRef: SelectLoadStatusDialog): Bundle {
            thisRef.arguments?.let { return it }
            val bundle = Bundle()
            thisRef.arguments = bundle
            return bundle
        }

        /**
         * This throws when the arguments or the key are missing, because null cannot be cast to a
         * non-null List<String>.
         */
        override fun getValue(thisRef: SelectLoadStatusDialog, property: KProperty<*>): List<String> =
            thisRef.arguments?.let { it[property.name] } as List<String>

        override fun setValue(
            thisRef: SelectLoadStatusDialog,
            property: KProperty<*>,
            value: List<String>
        ) {
            ensureArguments(thisRef).putBundleValue(property.name, value)
        }
    }

    private class BundleStringDelegate :
        ReadWriteProperty<SelectLoadStatusDialog, String?> {
        /**
         * This has the same on-demand creation as the list delegate, so the constructor can set
         * the selection first or second.
         */
        private fun ensureArguments(thisRef: SelectLoadStatusDialog): Bundle {
            thisRef.arguments?.let { return it }
            val bundle = Bundle()
            thisRef.arguments = bundle
            return bundle
        }

        /**
         * Unlike the list delegate, this returns null when the arguments or the key are absent.
         */
        override fun getValue(thisRef: SelectLoadStatusDialog, property: KProperty<*>): String? =
            thisRef.arguments?.let { it[property.name] } as String?

        override fun setValue(
            thisRef: SelectLoadStatusDialog,
            property: KProperty<*>,
            value: String?
        ) {
            ensureArguments(thisRef).putBundleValue(property.name, value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * A bottom-sheet dialog offering Broker or Shipper as the customer type. The current value, kept
 * in the fragment arguments, decides which checkbox starts checked. A tap on either choice
 * dismisses the sheet and reports the choice to the parent fragment as a boolean through Parent.
 * The close icon only dismisses.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import com.dralerex.truckloads.R
import app.binding.MediaItemBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SelectCustomerTypeDialog() : ContentDialogFragment(R.layout.fragment_command_customer_type) {

    /**
     * The parent fragment must implement Parent; the cast runs on the first choice tap.
     */
    private val parentProvider by lazy { parentFragment as Parent }

    private val viewBinding by fragmentViewBinding(MediaItemBinding::bind)

    /**
     * Stored in the arguments under the key "currentValue".
     */
    private var currentValue by ArgumentDelegate(this)

    constructor(current: String) : this() {
        this.currentValue = current
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onPositiveClicked(view: View) {
        dismiss()
        // true means Broker; the negative handler reports false for Shipper.
        parentProvider.onTypeSelected(true)
    }

    private fun onNegativeClicked(view: View) {
        dismiss()
        parentProvider.onTypeSelected(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()

        viewBinding.iconClose.setOnClickListener(::onCloseClicked)
        // The title text reports Broker and the subtitle text reports Shipper.
        viewBinding.titleText.setOnClickListener(::onPositiveClicked)
        viewBinding.subtitleText.setOnClickListener(::onNegativeClicked)

        // The comparison is exact and case-sensitive, so any other value leaves both boxes
        // unchecked.
        viewBinding.checkBroker.setChecked(currentValue == "Broker")
        viewBinding.checkShipper.setChecked(currentValue == "Shipper")
    }

    interface Parent {
        fun onTypeSelected(isBroker: Boolean)
    }


    /**
     * Stores a String in the fragment's arguments under the property's name.
     */
    class ArgumentDelegate(
        private val fragment: Fragment
    ) : ReadWriteProperty<Any, String> {

        private fun ensureArguments(): Bundle =
            fragment.arguments ?: Bundle().also { fragment.arguments = it }

        /**
         * Throws when the property was never set, as with the no-argument constructor.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            fragment.arguments?.get(property.name) as String

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }
}

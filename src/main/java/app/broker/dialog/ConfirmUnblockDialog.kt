/*
 * Asks the user to confirm unblocking a broker. The broker is kept in the fragment's arguments
 * bundle through a property delegate, so it survives recreation. The content is bound in
 * onCreateDialog into an AlertDialog with a transparent window background, and onStart fixes the
 * width to 300 dp once the window exists. Unblock reports the broker to the enclosing fragment,
 * which must implement Parent, and then dismisses; Cancel only dismisses.
 */
package app.broker.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.binding.ContentBinding
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import extensions.setDebouncedClick
import com.dralerex.truckloads.view.profile.BlockBroker
import dialogs.BaseDialogFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConfirmUnblockDialog() : BaseDialogFragment() {

    private lateinit var viewBinding: ContentBinding
    /**
     * The cast is lazy, so it runs on the first Unblock click; a parent fragment that does not
     * implement Parent fails with ClassCastException there, not when the dialog is created.
     */
    private val parent: Parent by lazy { parentFragment as Parent }

    // region arguments

    private var broker by BrokerArgumentDelegate(this)

    // Keeps the value in the fragment's arguments bundle under the property name
    private class BrokerArgumentDelegate(private val fragment: Fragment) :
        ReadWriteProperty<Any, BlockBroker> {

        // Creates the bundle on first access, so a write never meets null arguments.
        private val args: Bundle
            get() {
                if (fragment.arguments == null) {
                    fragment.arguments = Bundle()
                }
                return fragment.arguments!!
            }

        override fun getValue(thisRef: Any, property: KProperty<*>): BlockBroker {
            // Reading does not create a bundle: if no broker was ever stored, null is cast to the
            // non-null BlockBroker and throws, so the dialog must be built with the one-argument
            // constructor.
            return fragment.arguments?.get(property.name) as BlockBroker
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: BlockBroker) {
            args.putBundleValue(property.name, value)
        }
    }

    // endregion arguments

    // region initialize

    constructor(broker: BlockBroker) : this() {
        // Assigning through the delegate stores the broker in arguments, which the system restores
        // when it recreates the fragment through the no-argument constructor.
        this.broker = broker
    }

    // endregion initialize

    // region setup ui

    private fun setDialogWidth() {
        dialog!!.window!!.attributes.also {
            it.width = ViewUtils.dpToPx(requireContext(), 300f)
            // The modified attributes are assigned back because the window applies new layout
            // parameters only when they are set again.
            dialog!!.window!!.attributes = it
        }
    }

    private fun bindContent() {
        with(viewBinding) {
            title.text = "Unblock ${broker.company}"

            extra.text = "Unblock"
            extra.setDebouncedClick {
                // The parent is told first, while the dialog is still attached, and then the
                // dialog closes even if state was already saved.
                parent.onUnblockConfirmed(broker)
                dismissAllowingStateLoss()
            }

            caption.text = "Cancel"
            caption.setDebouncedClick {
                dismissAllowingStateLoss()
            }
        }
    }

    // endregion setup ui

    // region dialog lifecycle

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = ContentBinding.inflate(LayoutInflater.from(activity))
        bindContent()
        val builder = AlertDialog.Builder(activity)
        val alertDialog = builder.setView(viewBinding.root).create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // setDialogWidth dereferences dialog with !!, so it only runs when a dialog exists.
        if (dialog != null) {
            setDialogWidth()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion dialog lifecycle

    interface Parent {

        fun onUnblockConfirmed(broker: BlockBroker)
    }
}

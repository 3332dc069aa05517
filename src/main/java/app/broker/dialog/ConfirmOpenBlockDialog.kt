/*
 * Asks the user to confirm leaving a screen and reports the answer to the hosting fragment.
 * onCreateDialog inflates the layout, wires the two buttons through setupViews and wraps the
 * layout in an AlertDialog with a transparent window background; onStart then fixes the width.
 * Each button calls the parent's onBlockConfirmed and dismisses. The dialog cannot be cancelled by
 * back press or an outside touch, so one of the two buttons is the way to close it. A BlockBroker
 * value can be kept in the fragment arguments through a property delegate, so it is saved with the
 * fragment's arguments.
 */
package app.broker.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.profile.BlockBroker
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import extensions.setDebouncedClick
import app.binding.ContentBinding
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConfirmOpenBlockDialog : BaseDialogFragment() {

    private lateinit var viewBinding: ContentBinding
    private val viewCache =  mutableMapOf<Int, View?>()

    /**
     * This is resolved on first use, when a button is tapped. The parent fragment must implement
     * Parent, or this cast throws.
     */
    private val parentLazy by lazy { parentFragment as Parent }

    interface Parent {
        fun onBlockConfirmed(isConfirmed: Boolean)
    }

    private var broker by BrokerArgumentDelegate(this)

    // Stores the value in the fragment's arguments under the property name
    class BrokerArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, BlockBroker> {

        // Creates an empty Bundle when the fragment has none, so a write made before any arguments
        // were set still has a Bundle to go into.
        private fun Fragment.ensureArguments(): Bundle {
            if (arguments == null) {
                arguments = Bundle()
            }
            return requireArguments()
        }

        // A value must be stored before it is read. A missing key yields null, and the cast to the
        // non-null type then throws.
        override fun getValue(thisRef: Any, property: KProperty<*>): BlockBroker =
            fragment.arguments?.get(property.name) as BlockBroker

        override fun setValue(thisRef: Any, property: KProperty<*>, value: BlockBroker) {
            fragment.ensureArguments().putBundleValue(property.name, value)
        }
    }

    /**
     * Converts 300 dp to pixels for the current density and writes the result back into the window
     * attributes. Reassigning the attributes is what applies the new width.
     */
    private fun setDialogWidth() {
        val params: WindowManager.LayoutParams = dialog!!.window!!.attributes
        params.width = ViewUtils.dpToPx(requireContext(), 300f)
        dialog!!.window!!.attributes = params
    }

    private fun setupViews() {
        // Blocks back press and outside touches, so the dialog closes only through one of the
        // buttons below.
        isCancelable = false
        viewBinding.content.text = getString(R.string.leave_connect_screen)
        viewBinding.extra.text = "Ok"
        viewBinding.extra.setDebouncedClick {
            // "Ok" reports true to the parent.
            parentLazy.onBlockConfirmed(true)
            dismissAllowingStateLoss()
        }
        viewBinding.caption.text = "Cancel"
        viewBinding.caption.setDebouncedClick {
            dismissAllowingStateLoss()
            // "Cancel" reports false, after the dismiss has been requested.
            parentLazy.onBlockConfirmed(false)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = ContentBinding.inflate(LayoutInflater.from(activity))
        setupViews()
        val builder = AlertDialog.Builder(activity)
        val dialog = builder.setView(viewBinding.root).create()
        // The transparent window lets the inflated layout's own background be the visible frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart has shown the dialog, so the width is applied to the
        // window that is showing.
        if (dialog != null) setDialogWidth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache(){
        viewCache.clear()
    }
}

/*
 * Shows a delete confirmation for one load and sends that load to the hosting parent fragment when
 * the user confirms. The load is kept in the fragment arguments through BundleArgumentDelegate, so
 * a dialog re-created through the no-arg constructor reads it back from there. onCreateDialog
 * inflates the binding and wires the buttons, and onStart sets the width once the window exists.
 */
package app.command.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import extensions.setDebouncedClick
import app.binding.BuilderContentBinding
import com.dralerex.truckloads.model.command.CommandLoad
import dialogs.BaseDialogFragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ConfirmDeleteLoadDialog() : BaseDialogFragment() {

    /**
     * Resolved on the first Delete tap; the parent fragment must implement Parent, or the cast
     * throws.
     */
    private val parentCallback by lazy { parentFragment as Parent }
    private var load by BundleArgumentDelegate(this)
    private lateinit var viewBinding: BuilderContentBinding

    constructor(load: CommandLoad) : this() {
        this.load = load
    }

    /**
     * Uses non-null assertions, so it may only run once the dialog and its window exist, as they
     * do in onStart.
     */
    private fun resizeDialog() {
        val layoutParams = dialog!!.window!!.attributes.also {
            it.width = ViewUtils.dpToPx(requireContext(), 300f)
        }

        dialog!!.window!!.attributes = layoutParams
    }

    private fun setupButtons() {
        // Back presses and outside touches no longer close it, so only the two buttons can close
        // it.
        isCancelable = false

        with(viewBinding) {
            title.text = "Delete Confirmation"
            content.text = "Are you sure you want to delete this item?"

            yes.also { button ->
                button.text = "Delete"
                button.setDebouncedClick {
                    // Dismisses first, then notifies the parent, so the parent acts on the
                    // deletion after the dialog is already closing.
                    dismissAllowingStateLoss()
                    parentCallback.onDeleteConfirmed(load)
                }
            }

            no.also { button ->
                button.text = "Cancel"
                button.setDebouncedClick {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before setupButtons runs, because that method writes into its
        // views.
        viewBinding = BuilderContentBinding.inflate(LayoutInflater.from(activity))

        setupButtons()

        val dialogBuilder = AlertDialog.Builder(activity).apply {
            setView(viewBinding.root)
        }

        // A transparent background lets only the inflated layout's own background show.
        return dialogBuilder.create().apply { window?.setBackgroundDrawable(ColorDrawable(0)) }
    }

    override fun onStart() {
        super.onStart()

        dialog?.also {
            resizeDialog()
        }
    }

    interface Parent {
        fun onDeleteConfirmed(load: CommandLoad)
    }
}

/** Keeps the load in the fragment's arguments, under the property's name. */
class BundleArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, CommandLoad> {

    /**
     * Creates and attaches an empty Bundle when the fragment has no arguments yet, so setValue
     * always has a place to write.
     */
    private fun arguments(): Bundle =
        fragment.arguments ?: Bundle().also { fragment.arguments = it }

    /**
     * Throws if the arguments are missing or hold no value under this name, because null cannot be
     * cast to CommandLoad.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): CommandLoad =
        fragment.arguments?.get(property.name) as CommandLoad

    override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandLoad) {
        arguments().putBundleValue(property.name, value)
    }
}

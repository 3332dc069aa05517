/*
 * Shows a list of document type names in a dialog and reports the tapped one to the parent
 * fragment. The list and the preselected value come in through argument-delegated properties. The
 * chosen string goes to Parent.onTypeSelected before the dialog closes. The dialog reuses the
 * customer-selection layout with its footer hidden.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectCustomerBinding
import com.dralerex.truckloads.view.command.adapter.StatusSelectionAdapter

/**
 * Android recreates fragments through the empty primary constructor; the secondary one only fills
 * the delegated properties.
 */
class DocumentTypeSelectDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer) {
    private var typeList by argument<List<String>>()
    private var currentSelected by argument<String>()

    constructor(typeList: List<String>, currentSelected: String) : this() {
        this.typeList = typeList
        this.currentSelected = currentSelected
    }

    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerBinding::bind)
    /**
     * The cast is lazy, so it first runs on a selection; the dialog must be shown as a child of a
     * fragment that implements Parent, or the cast throws.
     */
    private val parentLazy by lazy { parentFragment as Parent }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set status bar
        applyStatusBarStyle(animation = R.style.StatusBarStyle_SelectCustomer)

        // Set Title
        viewBinding.actionText.text = "Document Type"

        viewBinding.close.setDebouncedClick {
            dismiss()
        }

        viewBinding.footer.setVisible(false)
        viewBinding.close.setImageResource(R.drawable.ic_close_white)

        viewBinding.itemList.apply {
            // The adapter receives currentSelected to mark the existing choice, and a tap reports
            // the string and then closes the dialog.
            adapter = StatusSelectionAdapter(data = typeList, currentSelected = currentSelected) {
                parentLazy.onTypeSelected(it)
                dismiss()
            }

            layoutManager = LinearLayoutManager(activity)

            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    interface Parent {
        fun onTypeSelected(selected: String)
    }
}

/*
 * Offers a list of creators for multi-selection. Confirm passes the selected list to the parent
 * fragment and closes. Close only dismisses, and Clear all empties the selection in place. An
 * empty or null list shows a placeholder instead of the list.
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
import com.dralerex.truckloads.model.command.CreatorInfo
import com.dralerex.truckloads.view.command.adapter.CreatorSelectAdapter

/**
 * The selection list is kept in the arguments, held by reference and shared with the caller and the
 * adapter, so toggles and Clear all change the caller's list even when the dialog is closed without
 * confirming; a dialog the system re-creates through the no-arg constructor changes and returns its
 * restored copy.
 */
class DriverUploadBySelectDialog(): ContentDialogFragment(
    R.layout.fragment_command_select_customer
){
    /**
     * Both lists are read from and written to the fragment arguments through the argument
     * delegate.
     */
    private var listData by argument<List<CreatorInfo>>()
    private var selectedStatuses by argument<ArrayList<CreatorInfo>>()

    constructor(listData: List<CreatorInfo>, selectedStatuses: ArrayList<CreatorInfo>) : this() {
        this.listData = listData
        this.selectedStatuses = selectedStatuses
    }

    /**
     * Lazily cast on the first Confirm; shown through childFragmentManager, so the calling
     * fragment must implement Parent.
     */
    private val parentCallback by lazy { parentFragment as Parent }
    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerBinding::bind)

    private fun updateEmptyState(){
        // A null list is treated the same as an empty one.
        if (listData.isNullOrEmpty()) {
            viewBinding.emptyLayout.root.setVisible(true)
            viewBinding.customers.setVisible(false)
            viewBinding.emptyLayout.emptyImg.setVisible(true)
            // The placeholder shows only its image and text, with the retry button hidden.
            viewBinding.emptyLayout.tryAgainButton.setVisible(false)

            viewBinding.emptyLayout.emptyText.text = "No Option Available"
            viewBinding.emptyLayout.emptyImg.setImageResource(R.drawable.logo_foreground)
        } else {
            viewBinding.emptyLayout.root.setVisible(false)
            viewBinding.customers.setVisible(true)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.WhiteStatusBarDialog)
        viewBinding.actionText.text = "Uploaded by"
        viewBinding.confirm.setDebouncedClick {
            parentCallback.onCreatorsSelected(selectedStatuses)
            dismiss()
        }
        viewBinding.clearAll.setDebouncedClick {
            // Clears the shared list in place, then redraws every row so that all of them appear
            // unselected.
            selectedStatuses.clear()
            viewBinding.customers.adapter?.notifyDataSetChanged()
        }
        viewBinding.close.setImageResource(R.drawable.ic_close)
        viewBinding.close.setDebouncedClick {
            dismiss()
        }

        // The add and remove listeners do nothing, so Confirm reads the selection only from
        // selectedStatuses.
        viewBinding.customers.adapter = CreatorSelectAdapter(
            items = listData,
            selectedItems = selectedStatuses,
            onAddListener = {},
            onRemoveListener = {},
        )
        viewBinding.customers.layoutManager = LinearLayoutManager(activity)
        (viewBinding.customers.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false


        // Runs after the adapter is set, so the list or the placeholder is chosen based on
        // listData.
        updateEmptyState()

    }

    interface Parent {
        fun onCreatorsSelected(selectedStatuses:ArrayList<CreatorInfo>)
    }
}

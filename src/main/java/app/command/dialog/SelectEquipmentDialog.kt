/*
 * Reuses the single-customer picker layout: the header is retitled, the add button is hidden and
 * close dismisses the sheet. The list shows every EquipmentType value, with the stored one passed
 * as selected. A tap dismisses the sheet, maps the string back through fromValue and hands the
 * type to the parent fragment.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.loads.EquipmentType
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectCustomerSingleBinding
import app.fragment.ext.fragmentViewBinding
import com.dralerex.truckloads.view.command.adapter.StatusSelectionAdapter

/**
 * Bottom-sheet allowing user to pick one equipment type for a load.
 */
class SelectEquipmentDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer_single) {
    /**
     * The host fragment must implement this; the cast throws on first selection otherwise.
     */
    interface Parent {
        fun onEquipmentSelected(equipment: EquipmentType)
    }

    /**
     * Lazy, so the cast runs only at the first selection. A missing parentFragment throws there
     * too.
     */
    private val parent: Parent by lazy { parentFragment as Parent }
    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerSingleBinding::bind)

    /**
     * The preselected type is kept in the arguments, so it survives recreation.
     */
    constructor(selected: EquipmentType) : this() {
        // Stored as its string value and read back for the adapter. The no-argument constructor
        // leaves arguments null, so null is passed as the selection.
        arguments = Bundle().apply { putString("selected", selected.value) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setBottomSheetStyle()

        viewBinding.headerTitle.text = "Equipment Type"

        viewBinding.add.setVisible(false)
        viewBinding.close.setDebouncedClick {
            dismissAllowingStateLoss()
        }

        viewBinding.itemList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = StatusSelectionAdapter(EquipmentType.getAllTypes().map { it.value },
                arguments?.getString("selected"), ::onEquipmentSelected)
            // Turns off change animations so a rebound row does not cross-fade. The cast assumes
            // the animator is a SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    private fun onEquipmentSelected(value: String) {
        // Dismisses before notifying the parent. dismissAllowingStateLoss does not throw if state
        // was already saved.
        dismissAllowingStateLoss()
        parent.onEquipmentSelected(EquipmentType.fromValue(value))
    }
}

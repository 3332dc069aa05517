package app.command.dialog

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import app.loads.EquipmentType
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectCustomerBinding
import com.dralerex.truckloads.view.command.adapter.SelectableStatusAdapter

/**
 * The list passed in is kept in the arguments, handed to the adapter and returned on confirm, and
 * Clear All empties it, so the caller's list is changed directly; a dialog the system re-creates
 * through the no-arg constructor changes and returns its restored copy.
 */
class DriverEquipmentSelectDialog() : ContentDialogFragment(R.layout.fragment_command_select_customer) {

    private var selectedStatuses by argument<ArrayList<EquipmentType>>()

    constructor(selectedStatuses: ArrayList<EquipmentType>) : this() {
        this.selectedStatuses = selectedStatuses
    }

    interface Parent {
        fun onEquipmentSelected(selectedEquipment: ArrayList<EquipmentType>)
    }

    private val parentListener by lazy {
        // The dialog must be shown as a child of a fragment that implements Parent, or this cast
        // throws on first use, when Confirm is tapped.
        parentFragment as Parent
    }

    private val equipmentNames = mutableListOf<String>()

    private val viewBinding by fragmentViewBinding(FragmentCommandSelectCustomerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.ThemeOverlay_AppTheme_TransparentStatusBar)
        viewBinding.run {

            actionText.text = "Equipment Type"

            confirm.setDebouncedClick {
                parentListener.onEquipmentSelected(selectedStatuses)
                dismiss()
            }

            clearAll.setDebouncedClick {
                selectedStatuses.clear()
                // Clearing can change the checked state of every row, so the whole list is
                // rebound.
                viewBinding.itemList.adapter?.notifyDataSetChanged()
            }

            close.setImageResource(R.drawable.ic_clear)

            close.setDebouncedClick {
                dismiss()
            }

            itemList.run {
                adapter = SelectableStatusAdapter(EquipmentType.getAllTypes(), selectedStatuses, {
                }, {
                })

                layoutManager = LinearLayoutManager(activity)
                // Change animations are turned off so rows do not flash when they are rebound.
                itemAnimator?.let {
                    (it as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }
        }
    }
}

/**
 * Opens the equipment picker over the given selection, which the picker changes in place.
 */
fun Fragment.showSelectedStatusDialog(selectedStatuses: ArrayList<EquipmentType>) {
    DriverEquipmentSelectDialog(selectedStatuses).show(childFragmentManager, null)
}

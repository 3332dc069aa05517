/*
 * Shows a list of attributes the user can pick from, starts from a preselected set, and hands the
 * chosen set back through a callback when confirmed. The available and preselected lists arrive
 * through the fragment arguments and are copied into two fields in onViewCreated. The adapter is
 * given those same two lists, and its add and remove callbacks restyle the buttons. Confirm, clear
 * and close are wired to the title, detail and close views, and confirm and clear do nothing while
 * the selection is empty.
 */
package app.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.TitledListBinding
import app.ui.list.AttributeAdapter
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.network.command.response.Attribute
import dialogs.BaseDialogFragment

class AttributeFilterDialog : BaseDialogFragment() {
    private lateinit var binding: TitledListBinding

    /**
     * Set only by newInstance and never stored in the arguments bundle.
     */
    private var listener: ((ArrayList<Attribute>) -> Unit)? = null
    private val items:ArrayList<Attribute> = arrayListOf()
    /**
     * The adapter receives this same list, so the confirm and clear actions read and change the
     * selection the adapter works with.
     */
    private val selectedItems:ArrayList<Attribute> = arrayListOf()

    companion object {
        /**
         * Creates a new instance of AttributeFilterDialog.
         * @param items available attributes to display
         * @param selectedItem preselected attributes
         * @param listener callback invoked when the user confirms selection
         */
        fun newInstance(
            items: ArrayList<Attribute>,
            selectedItem: java.util.ArrayList<Attribute>,
            listener: (ArrayList<Attribute>) -> Unit
        ): AttributeFilterDialog {
            val fragment = AttributeFilterDialog()
            val args = Bundle()
            // Both lists are stored under keys that onViewCreated reads back; the key strings must
            // match on both sides.
            args.putParcelableArrayList("items", items)
            args.putParcelableArrayList("selected_item", selectedItem)
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            TitledListBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument falls back to an empty list, which leads to the empty state below.
        val adapterItems = arguments?.getParcelableArrayList<Attribute>("items") ?: arrayListOf()
        val selected:java.util.ArrayList<Attribute> = arguments?.getParcelableArrayList<Attribute>("selected_item") ?: arrayListOf()
        items.addAll(adapterItems)
        selectedItems.addAll(selected)

        binding.title.setText(R.string.attributes)

        // listViewTitle acts as the confirm button.
        binding.listViewTitle.setDebouncedClick {
            // Return selected items to the listener if not empty
            if (selectedItems.isNotEmpty()) {
                listener?.invoke(selectedItems)
                dismiss()
            }
        }

        // detailText acts as the reset button.
        binding.detailText.setDebouncedClick {
            // Clear selection
            if (selectedItems.isNotEmpty()) {
                selectedItems.clear()
                // The adapter was handed this same list, so a full refresh is needed to redraw
                // every row after the list is cleared in place.
                binding.recyclerView.adapter?.notifyDataSetChanged()
                updateConfirmButton()
            }
        }

        binding.closeIcon.setDebouncedClick {
            // Close dialog
            dismiss()
        }

        // Each add or remove restyles the buttons. For example, picking the first item brings the
        // selection size to 1 and switches both buttons to their enabled look.
        binding.recyclerView.adapter = AttributeAdapter(
            data = items,
            selected = selectedItems,
            onAdd = {
                updateConfirmButton()
                             },
            onRemove = {
                            updateConfirmButton()
                        }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // Turning off change animations stops rows from cross-fading when they are rebound after a
        // change notification.
        binding.recyclerView.also {
            val animator = it.itemAnimator
            if (animator != null) {
                (animator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        // Both calls must follow the setup above, because they read items and selectedItems, which
        // were filled from the arguments.
        updateEmptyState()
        updateConfirmButton()
    }

    /**
     * Updates the empty view and list visibility depending on available items.
     */
    private fun updateEmptyState() {
        // With no attributes, the list and footer are hidden and an empty-state panel with an okay
        // label and an x icon is shown instead.
        if (items.isEmpty()) {
            setVisible(binding.emptyStateLayout, true)
            setVisible(binding.recyclerView, false)
            setVisible(binding.footerLayout, false)

            // Setup empty state view
            setVisible(binding.leftIcon, true)
            binding.actionText.text = resources.getString(R.string.okay)
            binding.leftIcon.setImageResource(R.drawable.x_icon)

        } else {
            setVisible(binding.footerLayout, true)
            setVisible(binding.emptyStateLayout, false)
            setVisible(binding.recyclerView, true)
        }
    }

    /**
     * Updates the visual state of the confirmation buttons.
     * Enabled state is applied only when at least one item is selected.
     */
    private fun updateConfirmButton() {
        // Both buttons are restyled together, so their looks always follow the current selection
        // size.
        if (selectedItems.isEmpty()) {
            // Nothing selected: confirm shown as disabled
            binding.detailText.setBackgroundResource(R.drawable.dialog_restore_border)
            binding.detailText.setTextColor(resources.getColor(R.color.purple_text))
            binding.listViewTitle.setBackgroundResource(R.drawable.confirm_disabled_bg)
            binding.listViewTitle.setTextColor(resources.getColor(R.color.gray))
        } else {
            // Selection present: confirm shown as enabled
            binding.detailText.setBackgroundResource(R.drawable.dialog_confirm_border)
            binding.detailText.setTextColor(resources.getColor(R.color.white))
            binding.listViewTitle.setBackgroundResource(R.drawable.confirm_selector_bg)
            binding.listViewTitle.setTextColor(resources.getColor(R.color.gray))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a checkable list of CommandOperator entries in a dialog and reports the chosen ones to the
 * parent fragment. The caller fills allItems and selectedItems before the view is created. The
 * adapter adds to and removes from selectedItems directly when a row is tapped. After each tap the
 * onSelect callback recomputes whether the titleText "clear all" control is enabled. Confirming
 * hands the same selectedItems list instance to the parent's SelectionListener and closes the
 * dialog.
 */
package app.dialog3

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.util.nullIfBlank
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible
import app.binding.RecyclerPanelBinding
import app.binding.CustomerItemBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandOperator

class CommandSelectCustomerFragment : ContentDialogFragment(R.layout.select_customer) {

    /**
     * The parent fragment must implement this, because parentListenerDelegate casts parentFragment
     * to it and that cast throws if the parent is another type or absent.
     */
    interface SelectionListener {
        fun onConfirm(selected: List<CommandOperator>)
    }

    /**
     * Both lists are passed to the adapter by reference, so anything written to them shows up in
     * the rows. Row membership uses contains, which relies on CommandOperator's equals.
     */
    val allItems = arrayListOf<CommandOperator>()
    val selectedItems = arrayListOf<CommandOperator>()

    /**
     * Being lazy, the cast only runs on the first confirm click, when the fragment is attached to
     * its parent.
     */
    private val parentListenerDelegate = lazy {
        parentFragment as SelectionListener
    }
    private val parentListener by parentListenerDelegate

    private val viewBinding by fragmentViewBinding(RecyclerPanelBinding::bind)

    /**
     * titleText is the clear-all control: it is enabled and tinted only while at least one item is
     * selected.
     */
    private fun updateClearAll(hasSelected: Boolean) {
        viewBinding.titleText.isEnabled = hasSelected
        if (hasSelected) {
            viewBinding.titleText.setTextColorRes(R.color.collectionTint)
        } else {
            viewBinding.titleText.setTextColorRes(R.color.grey_400)
        }
    }

    /**
     * Every row is rebound because any of them may have shown a check mark.
     */
    fun clearSelected() {
        selectedItems.clear()
        viewBinding.itemList.adapter?.notifyDataSetChanged()
        updateClearAll(false)
    }

    /**
     * onSelect runs after each toggle, so the clear-all state follows the list, for example
     * turning disabled when the last check is removed.
     */
    private fun setupRecyclerView() {
        val adapter = CustomerAdapter(
            allItems,
            selectedItems,
            onSelect = { updateClearAll(selectedItems.isNotEmpty()) }
        )
        viewBinding.itemList.layoutManager = LinearLayoutManager(viewBinding.itemList.context, RecyclerView.VERTICAL, false)
        viewBinding.itemList.adapter = adapter
        // With change animations off, notifyItemChanged swaps the check icon at once instead of
        // cross-fading it.
        viewBinding.itemList.itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.StatusBarStyle_SelectCustomer)

        viewBinding.actionText.text = "Uploaded By"
        // subtitleText confirms, titleText clears the selection, and iconView closes the dialog
        // without reporting anything.
        viewBinding.subtitleText.setDebouncedClick {
            parentListener.onConfirm(selectedItems)
            dismissAllowingStateLoss()
        }
        viewBinding.titleText.setDebouncedClick {
            clearSelected()
        }
        viewBinding.iconView.setDebouncedClick {
            dismissAllowingStateLoss()
        }

        // Sets the clear-all state from any preselected items, before the adapter exists.
        updateClearAll(selectedItems.isNotEmpty())
        setupRecyclerView()
    }

    private class CustomerViewHolder(
        val binding: CustomerItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private inner class CustomerAdapter(
        private val items: ArrayList<CommandOperator>,
        private val selected: ArrayList<CommandOperator>,
        private val onSelect: () -> Unit,
    ) : RecyclerView.Adapter<CustomerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
            val binding = CustomerItemBinding.inflate(layoutInflater, parent, false)
            return CustomerViewHolder(binding)
        }

        /**
         * A name of "anna" gives the initial "A" and the name "anna". An empty or null name gives
         * "D" and "--". The role "Driver" with no phone gives the details "Driver".
         */
        override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
            val item = items[position]
            val name = item.fullName.orEmpty()
            holder.binding.initial.text = name.firstOrNull()?.uppercaseChar()?.toString() ?: "D"
            holder.binding.initial.backgroundTintList = ColorStateList.valueOf(avatarColor(name))
            holder.binding.name.text = name.nullIfBlank() ?: "--"
            holder.binding.details.text = listOf(item.role, item.phoneNumber)
                .filter { !it.isNullOrEmpty() }
                .joinToString(separator = " · ")

            holder.binding.checkIcon.setVisible(true)
            // The click listener matches the row's current state, and notifyItemChanged rebinds
            // the row after a toggle, so the next tap does the opposite. The captured position
            // stays valid because items is never changed here.
            if (selected.contains(item)) {
                holder.binding.checkIcon.setImageResource(R.drawable.ic_selected)
                holder.binding.root.setDebouncedClick {
                    selected.remove(item)
                    notifyItemChanged(position)
                    onSelect()
                }
            } else {
                holder.binding.checkIcon.setImageResource(R.drawable.ic_select_empty)
                holder.binding.root.setDebouncedClick {
                    selected.add(item)
                    notifyItemChanged(position)
                    onSelect()
                }
            }
        }

        override fun getItemCount(): Int = items.size

        // Picks one of five colors from the name's hash code.
        private fun avatarColor(name: String): Int {
            // Kotlin's % keeps the sign of the dividend, so a hash of -7 gives -2; the remainder is
            // shifted into 0 to 4.
            return when ((name.hashCode() % 5 + 5) % 5) {
                // These literals exceed Int.MAX_VALUE, so they are Long, and toInt() turns the
                // result into an opaque ARGB color int.
                0 -> 0xFF4097BF
                1 -> 0xFF6878B9
                2 -> 0xFFBFA840
                3 -> 0xFF364854
                else -> 0xFF40BFBD
            }.toInt()
        }
    }
}

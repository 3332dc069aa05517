/*
 * Shows a checklist of single-letter codes for either restrictions or endorsements and returns the
 * chosen ones as a comma-separated string. onViewCreated picks the code set and label from type,
 * seeds selectedItems by splitting currentValue and wires the controls. ItemAdapter binds one
 * checkbox row per code, and a tap toggles that code in selectedItems. Confirm joins the picks in
 * allItems order and calls Parent.onRestrictionSelected. Clear empties the picks, and the chevron
 * icon shows a popup chosen by type.
 */
package app.command.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.fragmentViewBinding
import app.dialog4.LayoutPopupWindow
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import app.binding.ExpandableItemBinding2
import app.binding.HeaderItemBinding

/**
 * The no-argument constructor lets the system recreate the dialog. Type and current value live in
 * the arguments bundle, so they survive recreation, and the selection goes to the parent fragment,
 * which must implement Parent.
 */
class RestrictionSelectDialog() : ContentDialogFragment(R.layout.dialog_select_restrictions) {
    interface Parent {
        fun onRestrictionSelected(type: String?, value: String)
    }

    private var type: String? by TypeArgumentDelegate(this)
    private var currentValue: String? by CurrentValueArgumentDelegate(this)
    private val viewBinding by fragmentViewBinding(ExpandableItemBinding2::bind)

    /**
     * Set in onViewCreated before the adapter is attached; any type other than the two known ones
     * gives an empty array and so an empty list.
     */
    private lateinit var allItems: Array<String>
    /**
     * Entries from currentValue that are not in allItems stay here but never reach the confirmed
     * value.
     */
    private val selectedItems = mutableListOf<String>()
    private val parent by lazy { parentFragment as Parent }

    constructor(type: String?, currentValue: String?) : this() {
        this.type = type
        this.currentValue = currentValue
    }

    private val itemAdapter = ItemAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle(animation = R.style.StatusBarStyle_Restrictions)

        allItems = when (type) {
            "restrictions" -> arrayOf("E", "L", "Z", "O")
            "endorsements" -> arrayOf("H", "N", "T", "X")
            else -> arrayOf()
        }

        // Example: currentValue "L,E" seeds [L, E]; null leaves nothing selected.
        currentValue?.split(",")?.let { selectedItems.addAll(it) }

        // The divider and the expand icon both only dismiss; header text clears and summary text
        // confirms.
        viewBinding.dividerView.setOnClickListener(::onCancelClicked)
        viewBinding.expandIcon.setOnClickListener(::onCloseClicked)
        viewBinding.footerLabel.text = when (type) {
            "restrictions" -> "Restrictions"
            "endorsements" -> "Endorsements"
            else -> ""
        }
        viewBinding.itemList.adapter = itemAdapter
        (viewBinding.itemList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        viewBinding.headerText.setOnClickListener(::onClearClicked)
        viewBinding.summaryText.setOnClickListener(::onConfirmClicked)

        viewBinding.chevronIcon.setOnClickListener(::showOptionsPopup)
    }

    private fun onCancelClicked(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onClearClicked(v: View) {
        selectedItems.clear()
        itemAdapter.notifyDataSetChanged()
    }

    private fun onConfirmClicked(v: View) {
        // Output follows allItems order, not tap order: tapping L then E under restrictions yields
        // "E,L".
        val selectedValue = allItems.filter { selectedItems.contains(it) }.joinToString(",")
        parent.onRestrictionSelected(type, selectedValue)
        dismissAllowingStateLoss()
    }

    private fun showOptionsPopup(v: View) {
        // The popup is 307 dp wide and offset by 3 dp and 6 dp, converted with ViewUtils.dpToPx.
        val width = ViewUtils.dpToPx(v.context, 307f)
        val x = -ViewUtils.dpToPx(v.context, 3f)
        val y = ViewUtils.dpToPx(v.context, 6f)
        // Any other type, including null, gets the endorsements popup.
        val layout =
            if (type == "restrictions") R.layout.popup_select_restrictions
            else R.layout.popup_select_endorsements
        val popup = LayoutPopupWindow(v.context, layout, width)
        popup.showAboveAnchor(v, x, y, Gravity.END)
    }

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                HeaderItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = allItems[position]
            holder.binding.titleText.text = item
            // Read at bind time; the click below relies on notifyItemChanged rebinding the row, so
            // the next tap sees the new state.
            val isSelected = selectedItems.contains(item)
            holder.binding.leftIcon.setImageResource(
                if (isSelected) R.drawable.ic_checkbox_checked_2
                else R.drawable.ic_checkbox_unchecked
            )

            holder.binding.root.setOnClickListener {
                if (isSelected) selectedItems.remove(item)
                else selectedItems.add(item)

                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int = allItems.size
    }

    private class ItemViewHolder(
        val binding: HeaderItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    companion object {}
}

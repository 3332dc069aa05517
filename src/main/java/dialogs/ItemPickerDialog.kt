/*
 * A dialog that lists strings passed in its arguments and highlights the row at the given selected
 * index. A tap on a row records it as selected, recolours the list, reports the index to the
 * callback and dismisses. A tap on the header dismisses without reporting. newInstance must be
 * used to create the dialog, since it sets both the arguments and the callback.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dialogs.BaseDialogFragment
import app.binding.LinearTextBinding2
import app.binding.ListBinding2

class ItemPickerDialog : BaseDialogFragment() {
    /**
     * Kept only on this instance, not in the arguments. It stays null unless set through
     * newInstance on this object.
     */
    private var onItemSelected: ((Int) -> Unit)? = null

    private lateinit var listAdapter: ItemAdapter
    private lateinit var viewBinding: ListBinding2
    private var selectedItem = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ListBinding2.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items: Array<String> =
            arguments?.getStringArray(ARG_ITEMS) ?: emptyArray<String>()
        // Bundle.getInt returns 0 for a missing key, so -1 results only when arguments itself is
        // null.
        selectedItem = arguments?.getInt(ARG_SELECTED_ITEM) ?: -1

        listAdapter = ItemAdapter()
        listAdapter.setItems(items)
        viewBinding.list.setAdapter(listAdapter)

        // Dismisses without calling onItemSelected.
        viewBinding.header.setOnClickListener({ dismissAllowingStateLoss() })
    }

    /**
     * Order matters: record the index, repaint the highlight, report the index, then dismiss.
     */
    private fun applySelection(selectedIndex: Int) {
        selectedItem = selectedIndex

        listAdapter.notifyDataSetChanged()

        if (onItemSelected != null) {
            onItemSelected!!.invoke(selectedItem)
        }

        dismissAllowingStateLoss()
    }

    inner class ItemAdapter :
        RecyclerView.Adapter<ItemViewHolder>() {
        private var items: Array<String> = emptyArray<String>()

        fun setItems(items: Array<String>) {
            this.items = items
        }

        public override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            val binding = LinearTextBinding2.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val holder = ItemViewHolder(binding)
            // The position is read at tap time instead of captured at creation. Taps while the
            // holder has no adapter position are ignored.
            binding.root.setOnClickListener(View.OnClickListener { view ->
                val position = holder.getBindingAdapterPosition()
                if (position != RecyclerView.NO_POSITION) {
                    applySelection(position)
                }
            })


            return holder
        }

        public override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]

            holder.binding.title.setText(item)
            // The row at selectedItem gets one fixed ARGB colour and every other row the other.
            // The -1 default matches no row.
            if (position != selectedItem) {
                holder.binding.title.setTextColor(-0xebe5be)
            } else {
                holder.binding.title.setTextColor(-0xff8046)
            }
        }

        public override fun getItemCount(): Int {
            return items.size
        }
    }

    class ItemViewHolder(val binding: LinearTextBinding2) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Argument keys are private to this class, so only newInstance can build a matching bundle.
     */
    companion object Factory {
        private const val ARG_ITEMS = "items"
        private const val ARG_SELECTED_ITEM = "selected_item"

        fun newInstance(
            items: Array<String>, selectedItem: Int,
            listener: (Int) -> Unit
        ): ItemPickerDialog {
            val dialog = ItemPickerDialog()
            val arguments = Bundle()
            arguments.putStringArray(ARG_ITEMS, items)
            arguments.putInt(ARG_SELECTED_ITEM, selectedItem)
            dialog.setArguments(arguments)
            dialog.onItemSelected = listener
            return dialog
        }
    }
}

/*
 * Shows a list of strings in a dialog and reports the tapped index to a callback.
 * Factory.newInstance packs the title, items, selected index and an optional empty-state layout
 * into the arguments bundle and keeps the callback on the instance. onViewCreated reads those
 * arguments back, fills the items field and attaches the adapter. The adapter uses the shared
 * items list and selectedItem field to mark the chosen row. A tap on a row goes through
 * selectItem, which updates the selection, calls the callback and closes the dialog.
 */
package app.dialog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerLayoutBinding
import app.binding.TitleIconBinding
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment
import util.ViewUtils2

class SingleChoiceDialog : BaseDialogFragment() {
    private lateinit var viewBinding: RecyclerLayoutBinding
    private var listener: ((Int) -> Unit)? = null

    private val adapter = ItemAdapter()
    private val items = ArrayList<String>()
    /**
     * Index of the highlighted row; -1 means none, since no adapter position equals it.
     */
    private var selectedItem = -1

    /**
     * Redraws every row so the new one shows as selected, passes the index to the callback if one
     * was set, then dismisses even if state has already been saved.
     */
    private fun selectItem(pos: Int) {
        selectedItem = pos
        adapter.notifyDataSetChanged()
        listener?.invoke(selectedItem)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getCharSequence("title")
        val items = arguments?.getStringArrayList("items")
        // getInt yields 0 when the key is absent, so -1 applies only when there are no arguments
        // at all.
        selectedItem = arguments?.getInt("selected_item") ?: -1

        viewBinding.emptyText.text = title
        viewBinding.listIcon.setOnClickListener {
            dismissAllowingStateLoss()
        }

        if (items == null || items.isEmpty()) {
            viewBinding.recyclerList.visibility = View.GONE
            viewBinding.listFrame.visibility = View.VISIBLE
            // Optional layout shown in place of an empty list
            val layoutId = arguments?.getInt("empty_layout") ?: -1
            // Both -1 and 0 skip inflation, so by default nothing is added to the frame.
            if (layoutId > 0)
                layoutInflater.inflate(layoutId, viewBinding.listFrame)
        } else {
            // The local items shadows the field, and the adapter reads the field, so the list is
            // copied into this.items.
            this.items.addAll(items)
            viewBinding.recyclerList.adapter = adapter
        }
    }

    class ItemViewHolder(val binding: TitleIconBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.binding.title.text = item
            // For example, with selectedItem 2 only row 2 gets the selected colour and a visible
            // icon.
            if (position != selectedItem) {
                ViewUtils2.setTextColorRes(holder.binding.title, R.color.message_popup_text)
                holder.binding.icon.visibility = View.INVISIBLE
            } else {
                ViewUtils2.setTextColorRes(holder.binding.title, R.color.single_choice_selected_text)
                holder.binding.icon.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = TitleIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ItemViewHolder(binding)
            binding.root.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                // The holder reports NO_POSITION while it is not bound to a position, such as
                // during removal.
                if (pos != RecyclerView.NO_POSITION)
                    selectItem(pos)
            }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    companion object Factory {
        fun newInstance(
            title: CharSequence? = null, items: ArrayList<String>,
            selectedItem: Int = -1, emptyText: Int = -1,
            listener: (Int) -> Unit
        ): SingleChoiceDialog {
            val dialog = SingleChoiceDialog()
            val args = Bundle()
            args.putCharSequence("title", title)
            args.putStringArrayList("items", items)
            args.putInt("selected_item", selectedItem)
            args.putInt("empty_layout", emptyText)
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }
}

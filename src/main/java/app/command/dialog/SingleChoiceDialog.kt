/*
 * Shows a titled list of strings passed as arguments and highlights the preselected index. A tap
 * reports the tapped index to the listener and closes the dialog. newInstance packs the title,
 * items, selected index and an optional empty layout into the arguments. onViewCreated reads them
 * back and either fills items for ItemAdapter or shows listFrame with the empty layout. The
 * listener is held only as a field, so a dialog the system re-creates has none, and a tap just
 * dismisses it.
 */
package app.command.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dialogs.BaseDialogFragment
import app.binding.RecyclerLayoutBinding
import app.binding.TitleIconBinding
import extensions.setTextColorRes
import com.dralerex.truckloads.R

class SingleChoiceDialog : BaseDialogFragment() {

    private lateinit var viewBinding: RecyclerLayoutBinding

    private val adapter = ItemAdapter()
    private var listener: ((Int) -> Unit)? = null

    private val items = ArrayList<CharSequence>()
    /**
     * -1 means no row is highlighted.
     */
    private var selectedPosition: Int = -1

    companion object Factory {
        fun newInstance(
            title: CharSequence? = null,
            items: Array<CharSequence>,
            selectedItem: Int = -1,
            emptyLayout: Int = -1,
            listener: (Int) -> Unit
        ): SingleChoiceDialog {
            val dialog = SingleChoiceDialog()
            val args = Bundle().apply {
                putCharSequence("title", title)
                putCharSequenceArray("items", items)
                putInt("selected_item", selectedItem)
                // -1, or any value not above zero, means no empty layout is inflated.
                putInt("empty_layout", emptyLayout)
            }
            dialog.arguments = args
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getCharSequence("title")
        val array = arguments?.getCharSequenceArray("items") ?: emptyArray<CharSequence>()
        // Bundle.getInt gives 0 for a missing key, so the -1 fallback applies only when arguments
        // is null; newInstance always stores the key.
        selectedPosition = arguments?.getInt("selected_item") ?: -1

        viewBinding.emptyText.text = title

        viewBinding.listIcon.setOnClickListener { dismissAllowingStateLoss() }

        if (array.isNotEmpty()) {
            items.addAll(array)
            viewBinding.recyclerList.adapter = adapter
        } else {
            viewBinding.recyclerList.isVisible = false
            viewBinding.listFrame.isVisible = true

            val emptyLayout = arguments?.getInt("empty_layout") ?: -1
            if (emptyLayout > 0) {
                // Inflates the caller's layout as a child of listFrame.
                layoutInflater.inflate(emptyLayout, viewBinding.listFrame)
            }
        }
    }

    private fun selectItem(position: Int) {
        // Tapping the second of three items passes 1 to the listener; the highlight is refreshed
        // before the dialog closes.
        selectedPosition = position
        adapter.notifyDataSetChanged()
        listener?.invoke(selectedPosition)
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ItemViewHolder(
        val binding: TitleIconBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = TitleIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ItemViewHolder(binding)
            // The listener is set once per holder and reads bindingAdapterPosition at click time,
            // so it stays correct after rebinding; clicks at NO_POSITION, during pending layout or
            // removal, are ignored.
            binding.root.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectItem(position)
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.binding.title.text = items[position]

            // Both branches set the colour and the icon because holders are recycled; isInvisible
            // keeps the icon's space so unselected titles line up with the selected one.
            if (position == selectedPosition) {
                holder.binding.title.setTextColorRes(R.color.single_choice_selected_text)
                holder.binding.icon.isVisible = true
            } else {
                holder.binding.title.setTextColorRes(R.color.message_popup_text)
                holder.binding.icon.isInvisible = true
            }
        }
    }

}

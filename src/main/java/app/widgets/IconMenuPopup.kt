/*
 * Shows a wrap-content popup menu of titled rows, each with an optional left icon, below an anchor
 * view. Rows come from the parallel titles and icons arrays through an inner RecyclerView adapter.
 * Clicking a row reports its index through onItemSelected and dismisses the popup in every case.
 */
package app.widgets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBinding
import app.binding.TextViewBinding
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils

class IconMenuPopup(
    private val anchorView: View,
    val titles: Array<String>,
    val icons: Array<Int?>
) : AboveAnchorPopup(anchorView.context) {

    var onItemSelected: ((Int) -> Unit)? = null

    private val binding = RecyclerBinding.inflate(LayoutInflater.from(context))

    init {
        binding.recyclerView.adapter = IconAdapter()

        contentView = binding.root
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    fun showAtAnchor() {
        // A negative 8dp y offset pulls the menu up so it overlaps the anchor's bottom edge.
        val yOff = -ViewUtils.dpToPx(context, 8f)
        showAsDropDown(anchorView, 0, yOff, Gravity.START or Gravity.BOTTOM)
    }

    private inner class IconAdapter : RecyclerView.Adapter<IconViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val binding = TextViewBinding.inflate(LayoutInflater.from(context), parent, false)
            return IconViewHolder(binding).apply {
                binding.root.setOnClickListener {
                    val position = bindingAdapterPosition
                    // bindingAdapterPosition is NO_POSITION (-1) while the holder is unbound, so
                    // such a click only dismisses the popup.
                    if (position >= 0) {
                        onItemSelected?.invoke(position)
                    }
                    dismiss()
                }
            }
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            holder.binding.text.text = titles[position]
            // A missing or null icon becomes 0, which leaves the row without a drawable; with 3
            // titles and 2 icons, the third row shows no icon.
            val iconRes = icons.getOrNull(position) ?: 0
            holder.binding.text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        }

        override fun getItemCount() = titles.size
    }

    private class IconViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Lists preset questions as rows and reports the chosen one through onItemClick. setItems replaces
 * the whole list and redraws every row. The question text goes in the second text view, while the
 * tap listener sits on the first.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CustomTextPairBinding
import com.dralerex.truckloads.jobs.response.PresetQuestionData

class PresetQuestionAdapter : RecyclerView.Adapter<PresetQuestionAdapter.PresetQuestionViewHolder>() {

    private val items = mutableListOf<PresetQuestionData>()
    var onItemClick: ((PresetQuestionData) -> Unit)? = null

    class PresetQuestionViewHolder(val binding: CustomTextPairBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetQuestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CustomTextPairBinding.inflate(inflater, parent, false)
        return PresetQuestionViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PresetQuestionViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            // The listener is set again on every bind, so it captures the item now at this
            // position rather than the one a recycled holder showed before.
            firstText.setOnClickListener { onItemClick?.invoke(item) }
            secondText.text = item.question
        }
    }

    fun setItems(newData: List<PresetQuestionData>) {
        items.clear()
        items.addAll(newData)
        notifyDataSetChanged()
    }
}

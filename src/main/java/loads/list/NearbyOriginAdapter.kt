/*
 * Shows nearby origins as "city, state" chips in a RecyclerView. setItems swaps in the data, the
 * list of already selected entries and the add callback, then redraws every row. Each bind checks
 * whether its entry is in that selected list. Selected rows are drawn dark and do nothing on tap.
 * Other rows are green-bordered and pass the entry and its position to the callback.
 */
package loads.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyTextBinding
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.SearchNearbyLoads
import com.dralerex.truckloads.utils.TLSpanUtils

class NearbyOriginAdapter : RecyclerView.Adapter<NearbyOriginAdapter.OriginViewHolder>() {

    private var items: List<SearchNearbyLoads> = ArrayList()
    private var selectedItems = ArrayList<SearchNearbyLoads>()
    private var onAddListener: ((item: SearchNearbyLoads, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OriginViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.search_nearby_origin_item, parent, false)
        return OriginViewHolder(EmptyTextBinding.bind(view))
    }

    fun setItems(data: List<SearchNearbyLoads>, selectedItems: ArrayList<SearchNearbyLoads>, onAdd: (item: SearchNearbyLoads, position: Int) -> Unit) {
        items = data
        // The caller's list itself is kept, not a copy, so each row reads whatever it holds at
        // bind time.
        this.selectedItems = selectedItems
        onAddListener = onAdd
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OriginViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    inner class OriginViewHolder(private val binding: EmptyTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: SearchNearbyLoads, position: Int) {
            // A missing city or state becomes empty text; for example, a null city with state TX
            // shows ", TX".
            val nameSpan = TLSpanUtils().append(data.city ?: "")
                .append(", ").append(data.state ?: "").create()
            with(binding.emptyText) {
                setCustomFont(context.getString(R.string.font_light))
                text = nameSpan
            }

            // Membership uses the equality of SearchNearbyLoads.
            if (selectedItems.contains(data)) {
                with(binding.emptyText) {
                    setTextColor(context.resources.getColor(R.color.white))
                    setBackgroundResource(R.drawable.back_dark_gray_4_rad_drawable)
                }
                // An empty handler replaces any add action left over from a recycled row.
                binding.root.setDebouncedClick { }
            } else {
                with(binding.emptyText) {
                    setTextColor(context.resources.getColor(R.color.greenColorPrimary))
                    setBackgroundResource(R.drawable.back_border_green_transparent_4)
                }

                // The position passed is the one at bind time.
                binding.root.setDebouncedClick { onAddListener?.invoke(data, position) }
            }
        }
    }
}

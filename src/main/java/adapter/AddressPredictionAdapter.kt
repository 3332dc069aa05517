/*
 * Shows a list of autocomplete predictions as tappable rows. Each row displays the prediction's
 * description and hands the tapped prediction to the onSelect callback. The adapter keeps no
 * selection state, and the list it was built with sets the row count.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterAddressBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction

class AddressPredictionAdapter(
    private val data: List<AutoCompletePrediction>,
    private val onSelect: (AutoCompletePrediction) -> Unit
) : RecyclerView.Adapter<AddressPredictionAdapter.PredictionViewHolder>() {

    inner class PredictionViewHolder(private val binding: AdapterAddressBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(prediction: AutoCompletePrediction) {
            binding.title.text = prediction.description

            // Set on every bind so a recycled row reports the prediction it now shows, not the one
            // it showed before.
            binding.root.setOnClickListener {
                onSelect(prediction)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PredictionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_address, parent, false)
        return PredictionViewHolder(AdapterAddressBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PredictionViewHolder, position: Int) {
        holder.bind(data[position])
    }
}

/*
 * Presents one view binding, supplied at construction, as a one-row RecyclerView adapter. Nothing
 * is bound per position, so the row always shows the view exactly as the caller prepared it.
 */
package app.shipment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class HeaderAdapter(private val viewBinding: ViewBinding) :
    RecyclerView.Adapter<HeaderAdapter.PlaceholderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        // Every call wraps the same binding root. Any holder created here therefore shares that
        // single view instead of inflating its own.
        return PlaceholderViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 1
    }

    inner class PlaceholderViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}

/*
 * Provides a one-row footer whose progress bar follows a state the caller sets. Each assignment to
 * state rebinds the row, and onBindViewHolder turns the three state constants into the bar's
 * visibility.
 */
package app.shipment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressBinding2

/**
 * Single-row adapter that shows the progress bar only while in the loading state.
 */
class LoadMoreAdapter : RecyclerView.Adapter<LoadMoreAdapter.VisibilityViewHolder>() {
    var state: Int = STATE_LOADED
        set(value) {
            field = value
            // The setter never compares old and new values, so assigning the current state still
            // rebinds the row.
            this.notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: VisibilityViewHolder, position: Int) {
        // A value other than the three constants matches no branch. The bar then keeps whatever
        // visibility it last had.
        when (state) {
            // INVISIBLE rather than GONE keeps the bar's space in the row, so the footer height
            // stays the same between states.
            STATE_LOADED, STATE_EMPTY -> holder.viewBinding.progressBar.visibility =
                View.INVISIBLE

            STATE_LOADING -> holder.viewBinding.progressBar.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisibilityViewHolder {
        return VisibilityViewHolder(
            ProgressBinding2.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return 1
    }

    inner class VisibilityViewHolder(val viewBinding: ProgressBinding2) :
        RecyclerView.ViewHolder(viewBinding.root)

    companion object {
        const val STATE_LOADING: Int = 0
        const val STATE_LOADED: Int = 1
        const val STATE_EMPTY: Int = 2
    }
}

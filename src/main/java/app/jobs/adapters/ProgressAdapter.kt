/*
 * Supplies a single row whose look follows one of three states: a spinner while loading, a
 * tappable content area on error, and nothing visible on success. setState stores the state and
 * redraws the row, and a tap on the content area calls onClick.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressFrameBinding

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val ERROR = 2
    }

    /**
     * Starts as SUCCESS, so the row shows nothing until setState is called.
     */
    private var state = SUCCESS
    var onClick: (() -> Unit)? = null

    class ProgressViewHolder(val binding: ProgressFrameBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProgressFrameBinding.inflate(inflater, parent, false)
        /**
         * This is set once per holder and reads onClick only when tapped, so assigning onClick
         * after the row exists still takes effect.
         */
        binding.contentLayout.setOnClickListener { onClick?.invoke() }
        return ProgressViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        when (state) {
            LOADING -> {
                // Invisible rather than gone keeps the content area's space while the spinner
                // shows.
                holder.binding.contentLayout.isInvisible = true
                holder.binding.progressBar.visibility = View.VISIBLE
            }
            SUCCESS -> {
                holder.binding.contentLayout.visibility = View.GONE
                holder.binding.progressBar.visibility = View.GONE
            }
            ERROR -> {
                holder.binding.contentLayout.isVisible = true
                holder.binding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun getItemCount() = 1

    fun setState(value: Int) {
        state = value
        notifyDataSetChanged()
    }
}

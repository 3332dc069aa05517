/*
 * Shows one row for a loading state. LOADING shows the progress bar over a hidden content frame
 * that keeps its space, ERROR shows the content frame, whose tap calls onClick, and SUCCESS hides
 * both. setState swaps the state and redraws the row, and getItemCount stays at one whatever the
 * state.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressFrameBinding2

class ProgressBannerAdapter : RecyclerView.Adapter<ProgressBannerAdapter.ProgressBannerViewHolder>() {

    companion object {
        const val LOADING = 0
        const val SUCCESS = 1
        const val ERROR = 2
    }

    /**
     * Defaults to SUCCESS, so the row stays blank until another state is set.
     */
    private var state = SUCCESS
    var onClick: (() -> Unit)? = null

    class ProgressBannerViewHolder(val binding: ProgressFrameBinding2) :
    RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressBannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProgressFrameBinding2.inflate(inflater, parent, false)
        binding.contentFrame.setOnClickListener { onClick?.invoke() }
        return ProgressBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProgressBannerViewHolder, position: Int) {
        // A value other than the three constants matches no branch, so the views stay as the last
        // bind left them.
        when (state) {
            LOADING -> {
                holder.binding.contentFrame.isInvisible = true
                holder.binding.progressBar.visibility = View.VISIBLE
            }
            SUCCESS -> {
                holder.binding.contentFrame.visibility = View.GONE
                holder.binding.progressBar.visibility = View.GONE
            }
            ERROR -> {
                holder.binding.contentFrame.isVisible = true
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

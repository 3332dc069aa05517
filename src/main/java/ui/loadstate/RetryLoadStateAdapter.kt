/*
 * Paging load-state adapter that shows a progress bar while loading and a tappable container on
 * error, and hides both otherwise. Tapping the container calls the retryAction supplied by the
 * caller.
 */
package ui.loadstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.binding.TextProgressBinding

class RetryLoadStateAdapter(private val retryAction: () -> Unit) : LoadStateAdapter<LoadStateViewHolder>() {

    /**
     * Example: LoadState.NotLoading falls to the last branch, which hides both views.
     */
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        if (loadState is LoadState.Loading) {
            holder.binding.progressBar.visibility = View.VISIBLE
            holder.binding.container.visibility = View.GONE
        } else if (loadState is LoadState.Error) {
            holder.binding.progressBar.visibility = View.GONE
            holder.binding.container.visibility = View.VISIBLE
        } else {
            holder.binding.progressBar.visibility = View.GONE
            holder.binding.container.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        // The listener is attached once when the holder is created, so rebinding never stacks
        // extra listeners.
        val view = TextProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { binding ->
            binding.container.setOnClickListener(fun(view: View) { onRetryClicked(view) })
        }
        return LoadStateViewHolder(view)
    }

    private fun onRetryClicked(view: View) = retryAction.invoke()
}

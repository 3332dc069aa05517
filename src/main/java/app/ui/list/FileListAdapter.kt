/*
 * Lists DocumentFile attachments, each with its name, size and a Glide preview. Delete, edit and
 * card taps go to the caller through the listeners; the edit listener also receives the bound
 * position. hasExceededSizeLimit adds up the sizes of every file in the list.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding4
import app.document.DocumentFile
import app.math.roundDoubleToInt
import extensions.setDebouncedClick
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R

class FileListAdapter(
    private val data: ArrayList<DocumentFile>,
    private val deleteListener: (DocumentFile) -> Unit,
    private val editListener: (DocumentFile, Int) -> Unit,
    private val clickListener: (DocumentFile) -> Unit
) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    /**
     * Files with a null size count as 0. The limit is 10,485,760 bytes, and reaching it exactly
     * counts as exceeded.
     */
    fun hasExceededSizeLimit(): Boolean {
        var totalSize = 0L
        data.forEach {
            totalSize += it.getFileSize() ?: 0
        }
        // Check whether the total size reaches 10 MB
        // 1024 * 1024 * 10 is 10 MB in bytes
        return totalSize >= 1024 * 1024 * 10
    }

    inner class FileViewHolder(private val binding: CardItemBinding4) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(document: DocumentFile, position: Int) {
            binding.textFirst.text = document.name
            binding.textSecond.text = formatFileSize(document.getFileSize() ?: 0L)

            Glide.with(binding.imageThird)
                .load(document.file)
                .into(binding.imageThird)

            binding.imageFirst.setOnClickListener {
                deleteListener(document)
            }

            binding.imageSecond.setOnClickListener {
                // position is the adapter position captured at bind time.
                editListener(document, position)
            }

            // A debounced click keeps quick repeated taps from firing clickListener more than
            // once.
            binding.cardView.setDebouncedClick {
                clickListener(document)
            }
        }

        /**
         * Sizes under 1,048,576 bytes show in KB and larger ones in MB. For example, 512,000 bytes
         * is 500 KB.
         */
        private fun formatFileSize(size: Long): CharSequence {
            val kiloBytes = size / 1024.0
            val megaBytes = kiloBytes / 1024.0
            return when {
                megaBytes < 1 -> {
                    "${kiloBytes.roundDoubleToInt()}KB"
                }

                else -> {
                    "${megaBytes.roundDoubleToInt()}MB"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_file, parent, false)
        val binding = CardItemBinding4.bind(view)

        return FileViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}

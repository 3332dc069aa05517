/*
 * Shows each entry of a CommandLoadDocument as a card with a thumbnail, title, creation info, a
 * fixed access label and a type, and reports taps by row position. onBindViewHolder reads the
 * entry from documentInfoList by position. It loads a remote image through Glide unless the file
 * type is pdf, in which case it uses a bundled icon. A null document or a null list gives zero
 * rows.
 */
package com.dralerex.truckloads.view.command.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardInfoBinding
import app.util.TimeFormatter
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoadDocument
import extensions.setDebouncedClick

class DocumentListAdapter(
    private val documentInfo: CommandLoadDocument?,
    val itemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<DocumentListAdapter.DocumentViewHolder>() {
    private lateinit var context: Context
    class DocumentViewHolder(viewBinding: CardInfoBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val itemLayout: ConstraintLayout = viewBinding.contentPanel
        val image: ImageView = viewBinding.iconImage
        val docName: TextView = viewBinding.valueText
        val docInfo: TextView = viewBinding.subtitleText
        val accessLevel: TextView = viewBinding.titleText
        val documentType: TextView = viewBinding.captionText

    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // A null entry at this position skips the block, so the holder keeps whatever it showed
        // from an earlier binding.
        documentInfo?.documentInfoList?.get(position)?.let { docs ->
            if(docs.fileType=="pdf"){
                // Clearing any pending Glide request first stops a recycled holder's earlier image
                // load from overwriting the pdf icon.
                Glide.with(holder.image).clear(holder.image)
                holder.image.setImageResource(R.drawable.ic_pdf_icon)
            }else {
                Glide.with(holder.image).load(docs.url).fitCenter().into(holder.image)
            }
            holder.docName.text=docs.title
            // A null createdAt is passed to the formatter as an empty string, and createdUserName
            // is inserted as it is.
            holder.docInfo.text="${TimeFormatter.formatUpdateDate(docs.createdAt ?: "")} | by ${docs.createdUserName}"
            holder.accessLevel.text="Access Level: Public"
            holder.documentType.text=docs.type
            // The click hands itemClick the position captured at bind time.
            holder.itemLayout.setDebouncedClick {
                itemClick(position)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardInfoBinding.inflate(inflater, parent, false)
        this.context = parent.context
        return DocumentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return documentInfo?.documentInfoList?.size ?: 0
    }
}

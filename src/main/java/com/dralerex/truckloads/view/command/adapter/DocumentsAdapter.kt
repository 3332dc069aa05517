/*
 * Shows uploaded documents as rows with an icon, title, upload info, access level and type, and
 * reports a tapped row by its position. Callers replace the whole list through updateDocuments,
 * and onBindViewHolder fills each row from the document at that index.
 */
package com.dralerex.truckloads.view.command.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoRowBinding
import app.util.TimeFormatter
import util.ViewUtils2
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.LoadsDocuments

class DocumentsAdapter(val itemClick: (Int) -> Unit) :
    RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder>() {
    /**
     * A private copy, so later changes to the caller's list only appear after updateDocuments is
     * called again.
     */
    private val documents = ArrayList<LoadsDocuments>()
    private lateinit var context: Context

    /**
     * Clearing before adding means an empty input empties the list, and notifyDataSetChanged
     * rebinds every row because no per-item change is reported.
     */
    fun updateDocuments(currentDatas: List<LoadsDocuments>) {
        documents.clear()
        documents.addAll(currentDatas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = documents.size

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = documents[position]
        // A null name gives null, not true, so it takes the image branch. For example,
        // "invoice.pdf" shows the fixed PDF icon, while "photo.jpg" loads url with Glide.
        if (document.name?.endsWith("pdf") == true) {
            // Clearing the recycled view's Glide request stops an image load started for a
            // previous row from replacing the PDF icon later.
            Glide.with(holder.iconView).clear(holder.iconView)
            holder.iconView.setImageResource(R.drawable.ic_pdf_icon)
        } else {
            Glide.with(holder.iconView)
                .load(document.url)
                .fitCenter()
                .into(holder.iconView)
        }
        holder.titleView.text = document.name
        holder.infoView.text = TimeFormatter
            .formatNullableDateTime(document.uploadDate) + " | by " + document.uploadedByName
        // Only an explicit true reads Private, so a null flag shows Public.
        holder.accessLevelView.text = "Access Level: " + if (document.isPrivate == true) "Private" else "Public"
        holder.accessTypeView.text = document.type
        // The listener passes the position the row had when bound, which is the index into
        // documents.
        ViewUtils2.setDebouncedClick(holder.itemLayout) {
            itemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val bc = InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return DocumentViewHolder(bc)
    }

    class DocumentViewHolder(viewBinding: InfoRowBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val iconView: ImageView = viewBinding.documentsIcon
        val titleView: TextView = viewBinding.documentTitle
        val infoView: TextView = viewBinding.documentInfo
        val accessLevelView: TextView = viewBinding.accessLevel
        val accessTypeView: TextView = viewBinding.accessType
        val itemLayout: LinearLayout = viewBinding.itemLayout
    }
}

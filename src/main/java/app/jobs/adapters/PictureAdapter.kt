/*
 * Shows picture thumbnails loaded with Glide into rounded, center-cropped views. Type 1 pictures
 * also show the top image view and prefer their cover picture. A tap reports the row's current
 * adapter position through onPositionClick.
 */
package app.jobs.adapters

import com.dralerex.truckloads.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePairBinding
import app.ui.ViewUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.dralerex.truckloads.jobs.response.Picture

/**
 * Adapter for displaying picture thumbnails.
 */
class PictureAdapter : RecyclerView.Adapter<PictureAdapter.PictureViewHolder>() {

    private val pictures = mutableListOf<Picture>()

    /** Callback invoked when a picture is clicked, with the clicked position. */
    var onPositionClick: ((Int) -> Unit)? = null

    fun setPictures(newPictures: List<Picture>) {
        pictures.clear()
        pictures.addAll(newPictures)
        notifyDataSetChanged()
    }

    /** Inserts "_w240" before the last dot of the URL to request the thumbnail variant. */
    private fun thumbnailUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            // Null or empty URLs become an empty string, which is then passed to Glide.
            return ""
        }
        var result = url
        try {
            // Example: "pic.jpg" becomes "pic_w240.jpg"; with no dot, lastIndexOf gives -1,
            // replaceRange throws, the exception is caught and the original URL is returned.
            val dotIndex = url.lastIndexOf(".")
            result = url.replaceRange(dotIndex, dotIndex + 1, "_w240.")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val binding = ImagePairBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = PictureViewHolder(binding)
        // The listener is attached once per holder and reads the position at click time;
        // NO_POSITION, for a holder that is being removed or not yet laid out, is ignored.
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onPositionClick?.invoke(pos)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        val picture = pictures[position]

        // Type 1 uses coverPic, falling back to url when coverPic is null; other types always use
        // url.
        val urlStr = if (picture.type == 1) {
            holder.binding.imageTop.visibility = View.VISIBLE
            picture.coverPic ?: picture.url
        } else {
            holder.binding.imageTop.visibility = View.GONE
            picture.url
        }

        // Loads into the bottom image with 2 dp rounded corners applied after the center crop; the
        // gray drawable shows while loading and on failure.
        Glide.with(holder.binding.imageBottom)
            .load(thumbnailUrl(urlStr))
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .transform(CenterCrop(), RoundedCorners(ViewUtils.dpToPx(holder.binding.root.context, 2f)))
            .placeholder(R.drawable.gray)
            .error(R.drawable.gray)
            .into(holder.binding.imageBottom)
    }

    override fun getItemCount(): Int = pictures.size

    class PictureViewHolder(val binding: ImagePairBinding) : RecyclerView.ViewHolder(binding.root)
}

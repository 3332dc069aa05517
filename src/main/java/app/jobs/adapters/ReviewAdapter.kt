/*
 * Shows facility reviews with stars, a relative time, the text and a row of photos, and a tap on a
 * photo opens PhotoDetailFragment at that photo. setReviews replaces the list, while addReviews
 * appends and announces only the new range.
 */
package app.jobs.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.RatingItemBinding
import app.facilitymap.PhotoDetailFragment
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.FacilityReview

class ReviewAdapter : RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder>() {

    private val reviews = mutableListOf<FacilityReview>()

    class ReviewViewHolder(val binding: RatingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Created and attached once per holder in init, so each bind only swaps its pictures
        // instead of building a new adapter.
        val pictureAdapter = PictureAdapter()

        init {
            binding.listView.adapter = pictureAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RatingItemBinding.inflate(inflater, parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val item = reviews[position]
        holder.binding.apply {
            ratingBar.setStar(item.rating)
            timeText.text = TimeFormatter.formatTimeAgo(item.updatedTime)
            if (item.content.isEmpty()) {
                // An empty review falls back to a stock phrase for its rating. Ratings outside 1
                // to 5, such as 0, use the poor-experience text.
                val text = when (item.rating) {
                    1 -> R.string.poor_experience
                    2 -> R.string.below_average
                    3 -> R.string.average_experience
                    4 -> R.string.above_average
                    5 -> R.string.positive_experience
                    else -> R.string.poor_experience
                }
                nameText.setText(text)
            } else {
                nameText.text = Html.fromHtml(item.content)
            }
            listView.isGone = item.pictureVoList.isEmpty()
            holder.pictureAdapter.setPictures(item.pictureVoList)
            // Replaced on each bind, so the photos and index passed on belong to the review now in
            // this row.
            holder.pictureAdapter.onPositionClick = { position ->
                PhotoDetailFragment.start(root.context, item.pictureVoList, position)
            }
        }
    }

    override fun getItemCount(): Int = reviews.size

    fun setReviews(newData: List<FacilityReview>) {
        reviews.clear()
        reviews.addAll(newData)
        notifyDataSetChanged()
    }

    fun addReviews(newData: List<FacilityReview>) {
        reviews.addAll(newData)
        // The start index is the size after adding minus the new count. For example, 10 reviews
        // plus 5 new ones gives an insert at 10 for 5 items.
        notifyItemRangeInserted(reviews.size - newData.size, newData.size)
    }
}

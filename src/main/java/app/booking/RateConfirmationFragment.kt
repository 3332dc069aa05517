/*
 * Full-screen page listing the rate-confirmation images of a Booking passed in the fragment
 * arguments under the key "booking". start puts the booking into a Bundle and opens this fragment
 * through TerminalActivity. onViewCreated reads the booking, copies its image URLs into rateUrls,
 * fills the title, subtitle and status bar colour, and attaches the inner ImagePagerAdapter. That
 * adapter reads rateUrls directly, and a tap on an image opens PhotoDetailActivity with the
 * booking and the tapped position.
 */
package app.booking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.booking.PhotoDetailActivity
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.view.common.TerminalActivity

class RateConfirmationFragment : Fragment() {

    private var booking: Booking? = null
    /**
     * Created with the fragment, and attached to the list only at the end of onViewCreated.
     */
    private val adapter = ImagePagerAdapter()
    /**
     * Shared with ImagePagerAdapter and never followed by a notify call, so it must be filled
     * before the adapter is attached.
     */
    private val rateUrls = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rate_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments the booking stays null, and the URL list stays empty.
        booking = arguments?.getParcelable<Booking>("booking")

        booking?.getRateConfirmationUrl()?.let { rateUrls.addAll(it) }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
        ViewUtils.setStatusBarColor(requireActivity().window, resources.getColor(R.color.colorTitleGreen))

        requireView().findViewById<TextView>(R.id.tv_title).text =
            "${booking?.brokerCompanyName} has sent you RC"
        requireView().findViewById<TextView>(R.id.tv_subtitle).text =
            "On a load from ${booking?.fromAddress} to ${booking?.toAddress}"

        // The listener is set before the adapter is attached, because onBindViewHolder wires taps
        // only when a listener is already present.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent()
                intent.setClass(requireContext(), PhotoDetailActivity::class.java)
                intent.putExtra("booking", booking)
                intent.putExtra("position", position)
                startActivity(intent)
                requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so it can read the fragment's rateUrls and call requireContext.
     */
    inner class ImagePagerAdapter :
        RecyclerView.Adapter<ImageViewHolder>() {

        private var listener: OnItemClickListener? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ImageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rate_confirmation_adapter, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Each URL is loaded by Glide with CENTER_OUTSIDE downsampling, a center crop and 4dp
            // rounded corners, with a placeholder shown while it loads.
            val url = rateUrls[position]

            // Even positions get 24dp padding on the left and 8.5dp on the right; odd positions
            // swap them. Both get 16dp at the bottom.
            if (position % 2 == 0) {
                holder.container.setPadding(
                    ViewUtils.dpToPx(requireContext(), 24f),
                    0,
                    ViewUtils.dpToPx(requireContext(), 8.5f),
                    ViewUtils.dpToPx(requireContext(), 16f)
                )
            } else {
                holder.container.setPadding(
                    ViewUtils.dpToPx(requireContext(), 8.5f),
                    0,
                    ViewUtils.dpToPx(requireContext(), 24f),
                    ViewUtils.dpToPx(requireContext(), 16f)
                )
            }

            (((Glide
                .with(holder.imageView)
                .load(url)
                .downsample(DownsampleStrategy.CENTER_OUTSIDE))
                .transform(
                    CenterCrop(),
                    RoundedCorners(ViewUtils.dpToPx(requireContext(), 4f))
                ))
                .placeholder(R.drawable.ic_broken_image_primary_24dp))
                .into(holder.imageView)

            if (listener != null) {
                holder.itemView.setOnClickListener {
                    // The position is captured when the row is bound and passed to the listener
                    // unchanged.
                    listener!!.onItemClick(holder.itemView, position)
                }
            }
        }

        override fun getItemCount(): Int {
            return rateUrls.size
        }

        fun setOnItemClickListener(listener: OnItemClickListener) {
            this.listener = listener
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val container : ConstraintLayout = itemView.findViewById(R.id.viewrc_item_layout)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    companion object {
        /**
         * Passes the booking as a Parcelable under the same "booking" key that onViewCreated
         * reads.
         */
        fun start(context: Context, booking: Booking) {
            val args = Bundle()
            args.putParcelable("booking", booking)
            TerminalActivity.start(
                context,
                RateConfirmationFragment::class.java,
                args
            )
        }
    }
}

/*
 * Shows a swipeable full-screen pager of pictures passed in through the fragment arguments, with
 * one page per Picture and a "current/total" counter. Each page selection restarts a short timer,
 * and when it fires playMediaAt moves the one shared video view into that page and plays it, if
 * the item has type 1. One ExoPlayer is created lazily on the first video and reused for every
 * page. onPause and onResume pause and resume it, and onDestroy releases it. The adapter hides the
 * image on video pages and loads every other page's image with Glide.
 */
package app.facilitymap

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.truckloads.R
import app.binding.PagerBinding
import app.binding.VideoPlayerBinding
import app.ui.ViewUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dralerex.truckloads.jobs.response.Picture
import com.dralerex.truckloads.view.common.TerminalActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PhotoDetailFragment : Fragment() {

    private val pagerAdapter = PhotoPagerAdapter()
    private val photoList = ArrayList<Picture>()
    /**
     * Pending delayed-play timer. Each new page selection disposes the previous timer, so only the
     * last selection made within the delay starts playback.
     */
    private var disposable: Disposable? = null

    private lateinit var viewBinding: PagerBinding
    /**
     * A single inflated view that is moved between pages, so it can have only one parent at a
     * time.
     */
    private lateinit var videoBinding: VideoPlayerBinding

    /**
     * Returns early when a player already exists, so the view setup and listener are added once
     * per player until onDestroy clears it.
     */
    private fun initPlayer() {
        if (player != null) {
            return
        }
        requireActivity().volumeControlStream = AudioManager.STREAM_MUSIC
        player = SimpleExoPlayer.Builder(requireContext()).build()
        videoBinding.playerView.apply {
            player = this@PhotoDetailFragment.player
            useController = false
            controllerAutoShow = false
            setControllerHideOnTouch(true)
            controllerShowTimeoutMs = 5000
            setShowBuffering(StyledPlayerView.SHOW_BUFFERING_WHEN_PLAYING)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }

        // Loops the current video indefinitely.
        player?.repeatMode = Player.REPEAT_MODE_ONE

        // Shows the spinner while buffering and hides it when ready; other states leave it as it
        // is.
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> {
                        videoBinding.progressBar.visibility = View.GONE
                    }
                    Player.STATE_BUFFERING -> {
                        videoBinding.progressBar.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private var player: ExoPlayer? = null

    private fun playMediaAt(position: Int) {
        (videoBinding.root.parent as? ViewGroup)?.let {
            it.removeView(videoBinding.root)
            player?.run {
                this.stop()
            }
        }

        // Guards against an index past the list; for example, an empty list returns here for
        // position 0.
        if (position >= photoList.size) {
            return
        }

        photoList[position].let {
            if (it.type == 1) {
                initPlayer()

                // Finds the page by the tag that onBindViewHolder sets to its position. If no
                // matching page is attached, or it is not a ViewGroup, nothing is added.
                viewBinding.viewPager.findViewWithTag<View>(position)
                    .let { view -> view as? ViewGroup }
                    ?.addView(videoBinding.root)

                videoBinding.progressBar.visibility = View.VISIBLE
                // apply returns the player, so prepare and play run only when a player exists.
                player?.apply {
                    setMediaItem(MediaItem.fromUri(it.url))
                }?.run {
                    prepare()
                    play()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = PagerBinding.inflate(inflater, container, false)
        // The container supplies only layout params; playMediaAt attaches this view to a page
        // later.
        videoBinding = VideoPlayerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.takeIf { it.isPlaying }?.let { it.pause() }
    }

    override fun onResume() {
        super.onResume()
        player?.takeIf { !it.isPlaying }?.let { it.play() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An unchecked cast; a missing or mismatched argument leaves photoList empty.
        val pictures = arguments?.getSerializable(KEY_PHOTO_LIST) as? ArrayList<Picture>
        pictures?.let { photoList.addAll(it) }

        val position = arguments?.getInt(KEY_POSITION) ?: 0
        ViewUtils.setStatusBarColor(activity!!.window, 0xFF000420.toInt())

        with(viewBinding) {
            toolbar.setNavigationOnClickListener { onNavigateUp(it) }
            viewPager.apply {
                this.adapter = pagerAdapter
                // The callback is registered after this call, so the initial item is played by the
                // timer at the end of this method instead.
                this.setCurrentItem(position, false)
                this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        updatePageCounter()
                        disposable?.dispose()

                        // Debounce: on a quick swipe from page 1 through 2 to 3, page 2's timer is
                        // disposed and only page 3 plays, 300 ms later.
                        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                playMediaAt(position)
                            }
                    }
                })
            }

            updatePageCounter()
        }

        // Reads currentItem only when the timer fires. It shares the disposable field, so a page
        // selection before then cancels this timer.
        disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                playMediaAt(viewBinding.viewPager.currentItem)
            }
    }

    private fun onNavigateUp(view: View) {
        activity?.onBackPressed()
    }

    private fun updatePageCounter() {
        // Shown one-based; currentItem 0 of 5 pictures gives "1/5".
        viewBinding.titleText.text = "${viewBinding.viewPager.currentItem + 1}/${photoList.size}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so its count and binding read the fragment's photoList directly.
     */
    inner class PhotoPagerAdapter : RecyclerView.Adapter<PhotoViewHolder>() {

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            photoList[position].let { picture ->
                if (picture.type == 1) {
                    // Video pages keep an empty image; playMediaAt inserts the player view later.
                    holder.photoView.visibility = View.GONE
                } else {
                    holder.photoView.visibility = View.VISIBLE
                    Glide.with(this@PhotoDetailFragment)
                        .load(picture.url)
                        .fitCenter()
                        .into(holder.photoView)
                }
            }
            // The tag is rebound on every bind because holders are recycled, and playMediaAt looks
            // pages up by it.
            holder.itemView.tag = position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_photo_detail_with_ph, parent, false)
                .let { PhotoViewHolder(it) }
        }

        override fun getItemCount(): Int {
            return photoList.size
        }
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photoView: ImageView = itemView.findViewById(R.id.photo_detail_pv)
    }

    companion object {
        private const val KEY_PHOTO_LIST = "photo_list"
        private const val KEY_POSITION = "position"

        /**
         * Packs a serializable ArrayList copy of the list and the start index, then hands them
         * with this class to TerminalActivity.start.
         */
        fun start(context: Context, photoList: List<Picture>, position: Int) {
            val args = Bundle().apply {
                this.putSerializable(KEY_PHOTO_LIST, ArrayList(photoList))
                this.putInt(KEY_POSITION, position)
            }
            TerminalActivity.start(context, PhotoDetailFragment::class.java, args)
        }
    }
}

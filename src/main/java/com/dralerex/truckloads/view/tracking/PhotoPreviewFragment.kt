/*
 * Takes its photos from arguments built by newArguments, or from saved state, and shows one photo
 * per page in a horizontal RecyclerView that PagerSnapHelper snaps to whole pages. The photos list
 * is the only data the adapter reads; a delete removes the entry and notifies the adapter of that
 * position. Back, or deleting the last photo, sets RESULT_OK with the remaining list on the host
 * activity and finishes it, and the caller reads that list with getPhotos.
 */
package com.dralerex.truckloads.view.tracking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.tracking.TrackingUploadBolFragment.PhotoItem

/**
 * Full-screen pages of the BOL photos, one per swipe, starting at the tapped one. The delete
 * button drops the photo shown; the back button returns the remaining list to the upload screen.
 */
class PhotoPreviewFragment : Fragment() {

    /**
     * Changed in place, so page positions always equal indexes into this list.
     */
    private val photos = ArrayList<PhotoItem>()
    private val snapHelper = PagerSnapHelper()
    private lateinit var pager: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photo_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled only while empty, so a view recreated while this fragment instance lives on keeps
        // the earlier deletions; saved state wins over arguments because it holds the list as it
        // was after deletions.
        if (photos.isEmpty()) {
            (savedInstanceState ?: arguments)?.getParcelableArrayList<PhotoItem>(KEY_PHOTOS)?.let { photos.addAll(it) }
        }

        pager = view.findViewById(R.id.photo_pager)
        pager.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        pager.adapter = PhotoPageAdapter()
        snapHelper.attachToRecyclerView(pager)
        // The start page always comes from the arguments, even after a restore.
        pager.scrollToPosition(arguments?.getInt(KEY_POSITION) ?: 0)

        view.findViewById<View>(R.id.photo_back).setOnClickListener { finishWithPhotos() }
        view.findViewById<View>(R.id.photo_delete).setOnClickListener { deleteShownPhoto() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_PHOTOS, photos)
    }

    private fun deleteShownPhoto() {
        // The snapped view is the page now on screen, and its adapter position is its index in
        // photos; when no page has snapped yet the delete does nothing.
        val shown = snapHelper.findSnapView(pager.layoutManager)
            ?.let { pager.getChildAdapterPosition(it) }
            ?: RecyclerView.NO_POSITION
        if (shown == RecyclerView.NO_POSITION) return
        // The photo is removed from the list before the adapter is notified, so the adapter's
        // count already matches when it updates.
        photos.removeAt(shown)
        pager.adapter?.notifyItemRemoved(shown)
        // With the last photo gone there is nothing left to show, so the screen closes.
        if (photos.isEmpty()) {
            finishWithPhotos()
        }
    }

    private fun finishWithPhotos() {
        activity?.let {
            // RESULT_OK is sent whether or not any photo was deleted, and it always carries the
            // whole remaining list.
            it.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(KEY_PHOTOS, photos))
            it.finish()
        }
    }

    private inner class PhotoPageAdapter : RecyclerView.Adapter<PhotoPageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoPageHolder {
            // Each page is a bare ImageView that fills the pager, and FIT_CENTER shows the whole
            // photo without cropping it.
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return PhotoPageHolder(imageView)
        }

        override fun getItemCount(): Int = photos.size

        override fun onBindViewHolder(holder: PhotoPageHolder, position: Int) {
            // Loading into the same view again replaces any earlier Glide request for it, so a
            // recycled page never shows an old photo.
            Glide.with(holder.imageView).load(photos[position].uri).into(holder.imageView)
        }
    }

    private class PhotoPageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    companion object {
        private const val KEY_PHOTOS = "photos"
        private const val KEY_POSITION = "position"

        fun newArguments(photos: List<PhotoItem>, position: Int): Bundle {
            return Bundle().apply {
                // Copied into an ArrayList because a Bundle stores parcelable lists only as
                // ArrayList.
                putParcelableArrayList(KEY_PHOTOS, ArrayList(photos))
                putInt(KEY_POSITION, position)
            }
        }

        /**
         * The photos left after previewing; null when the screen closed without a result.
         */
        fun getPhotos(data: Intent?): List<PhotoItem>? {
            // Null when there is no Intent or when it carries no photo list.
            return data?.getParcelableArrayListExtra(KEY_PHOTOS)
        }
    }
}

/*
 * Lets the user photograph a bill of lading, shows the shots in a grid, and submits them for one
 * tracking record. The shared photos list drives the grid adapter, the saved state, the preview
 * screen and the upload chain. On upload, each photo that has no serverId is compressed and sent,
 * one at a time in list order. The collected server ids then go in a single tracking operation
 * with the status and location from the arguments. On success the resulting Tracking is returned
 * to the calling activity as its result.
 */
package com.dralerex.truckloads.view.tracking

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.JsonObject
import com.dralerex.truckloads.R
import analytics.AnalyticsTracker2
import app.facility.ErrorMessages
import com.dralerex.truckloads.api.TrackingApi
import app.util.toast
import com.dralerex.truckloads.jobs.response.TrackingOperateOpts
import com.dralerex.truckloads.model.tracking.Tracking
import com.dralerex.truckloads.utils.CameraHelper
import app.util.AppDialogs
import app.util.ImageCompressor
import app.util.ToastHelper
import app.session.UserSession
import app.ui.ViewUtils
import com.dralerex.truckloads.view.common.BaseActivity
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.custom.LoadingDialog

import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.fragment_tracking_upload_bol.*

class TrackingUploadBolFragment : Fragment(), LoadingDialog.OnButtonClickListener {

    companion object {
        /**
         * The bundle that onViewCreated reads. The status is cast and the location is
         * non-null-asserted there, so a bundle missing either of them throws when the view is
         * created.
         */
        fun newArguments(trackingId: Long, status: TrackingStatus, isUpdate: Boolean, location: Location): Bundle {
            return Bundle().apply {
                putLong(KEY_ID, trackingId)
                putSerializable(KEY_STATUS, status)
                putBoolean(KEY_IS_UPDATE, isUpdate)
                putParcelable(KEY_LOCATION, location)
            }
        }

        /**
         * Reads the Tracking that onUploadSuccess puts into the RESULT_OK intent. Returns null
         * when the intent is null or carries no such extra.
         */
        fun getTrackingFromResult(intent: Intent?): Tracking? {
            return intent?.getParcelableExtra(KEY_TRACKING)
        }

        private const val KEY_ID = "tracking_id"
        private const val KEY_STATUS = "tracking_status"
        private const val KEY_IS_UPDATE = "is_update"
        private const val KEY_LOCATION = "location"

        private const val KEY_TRACKING = "tracking"
        /**
         * Key under which onSaveInstanceState stores the photo list, so it is restored after the
         * view is recreated.
         */
        private const val KEY_PHOTOS = "photos"
    }

    // serverId is written into these items during upload. A retry after a partial failure
    // therefore resends only the photos that did not get an id.
    private val photos: MutableList<PhotoItem> = mutableListOf()
    private val adapter = PhotoAdapter()
    // Kept so that onDialogButtonClick can dispose the running upload chain.
    private var uploadDisposable: Disposable? = null

    private var trackingId: Long = 0
    private lateinit var trackingStatus: TrackingStatus
    private var isUpdate: Boolean = false
    private lateinit var location: Location

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tracking_upload_bol, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackingId = arguments?.getLong(KEY_ID) ?: 0
        trackingStatus = arguments?.getSerializable(KEY_STATUS) as TrackingStatus
        isUpdate = arguments?.getBoolean(KEY_IS_UPDATE) ?: false
        location = arguments?.getParcelable(KEY_LOCATION)!!

        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.primary_blue))

        cancel.setOnClickListener(::onCancelClick)
        upload_bol.setOnClickListener(::onUploadClick)

        recycler_view.adapter = adapter

        // The restored list replaces the current one, and the upload button is re-enabled if it is
        // not empty.
        savedInstanceState?.getParcelableArrayList<PhotoItem>(KEY_PHOTOS)?.let {
            photos.clear()
            photos.addAll(it)
            adapter.notifyDataSetChanged()
            updateUploadButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(KEY_PHOTOS, ArrayList(photos))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled camera or preview screen leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Result of the photo preview screen
            1 -> {
                // The list returned by the preview screen replaces the current list as a whole.
                PhotoPreviewFragment.getPhotos(data)?.let {
                    photos.clear()
                    photos.addAll(it)
                    adapter.notifyDataSetChanged()
                    updateUploadButton()
                }
            }
            // Result of taking a photo
            CameraHelper.REQUEST_TAKE_PHOTO -> {
                // A new photo starts with no serverId, so the next upload compresses and sends it.
                CameraHelper.getPhotoUri()?.let {
                    photos.add(PhotoItem(it, null))
                    adapter.notifyItemInserted(photos.size - 1)
                    // With 8 photos the grid shows 9 items: 8 photos plus the add tile at position
                    // 8. Adding a 9th photo keeps the count at 9, and the tile that would sit at
                    // position 9 is removed.
                    if (photos.size == 9) {
                        adapter.notifyItemRemoved(9)
                    }
                    updateUploadButton()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 2) {
            // Only the number of denied entries is used below.
            val deniedResults = mutableListOf<Int>().apply {
                grantResults.forEach {
                    if (it == PackageManager.PERMISSION_DENIED) {
                        add(it)
                    }
                }
            }
            val permissionResult = when {
                // The camera opens only when every requested permission is granted; a single
                // denial, or an empty result from an interrupted request, shows a message instead.
                grantResults.isNotEmpty() && deniedResults.size == 0 -> BaseActivity.PermissionResult(requestCode, true)
                else -> BaseActivity.PermissionResult(requestCode, false, permissions.toList(), grantResults.toList())
            }
            if (permissionResult.granted) {
                CameraHelper.openCamera(this)
            } else {
                CameraHelper.getDeniedMessage(permissionResult)?.let {
                    toast(it)
                }
            }
        }
    }

    // Disposing stops further callbacks, so neither onUploadSuccess nor onUploadError runs for the
    // cancelled upload.
    override fun onDialogButtonClick(requestCode: Int) {
        if (requestCode == R.id.cancel) {
            uploadDisposable?.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val resolver = context?.contentResolver

        // Photo uris are deleted only when the activity is finishing. On a configuration change
        // they are kept for the restored list.
        if (activity?.isFinishing == true && resolver != null) {
            photos.forEach {
                resolver.delete(it.uri, null, null)
            }
        }
    }

    private fun openPhotoViewer(position: Int) {
        // Request code 1 matches the preview branch in onActivityResult.
        startActivityForResult(TerminalActivity.createIntent(requireContext(), PhotoPreviewFragment::class.java, PhotoPreviewFragment.newArguments(photos, position)), 1)
    }

    private fun updateUploadButton() {
        upload_bol.isEnabled = photos.isNotEmpty()
    }

    private fun requestStoragePermission() {
        // Request code 2 is handled in onRequestPermissionsResult, which opens the camera once
        // every permission is granted.
        CameraHelper.requestPermissions(this, 2)
    }

    private fun showUploadError(error: String) {
        // Confirm and close both finish with RESULT_FIRST_USER, so the caller can tell an API
        // rejection apart from RESULT_OK. The dialog is not cancelable, so one of those two
        // buttons must be pressed.
        val dialog = TrackingAlertDialog.newInstance("Upload BOL Failed", error, "OK")
        dialog.setListener(object : TrackingAlertDialog.Listener {
            override fun onConfirm() {
                activity?.setResult(Activity.RESULT_FIRST_USER)
                activity?.finish()
            }

            override fun onClose() {
                onConfirm()
            }
        })
        dialog.isCancelable = false
        dialog.show(childFragmentManager, "TrackingGPSDialog")
    }

    private fun onCancelClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onUploadClick(view: View) {
        uploadBol()
    }

    private fun uploadBol() {
        AppDialogs.showProgressDialog(this, cancelable = false)

        val activity = requireContext()
        // A maxConcurrency of 1 uploads the photos sequentially in list order.
        // buffer(Int.MAX_VALUE) emits a single list only after every upload completes, and that
        // list feeds one operateTracking call. Any error ends the chain in onUploadError.
        uploadDisposable = Observable
                .fromIterable(photos)
                .flatMap({ uploadPhoto(activity, it) }, false, 1)
                .buffer(Int.MAX_VALUE) // Wait all upload jobs finished.
                .flatMap { buildUploadRequest(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onUploadSuccess(it) }) {
                    onUploadError(activity, it)
                }
    }

    private fun uploadPhoto(context: Context, item: PhotoItem): Observable<PhotoItem> {
        // Items that already have a serverId pass through unchanged.
        return if (item.serverId.isNullOrEmpty()) {
            val file = File.createTempFile("tmp", ".tmp", context.cacheDir)
            // If compression throws, the temp file is removed and the error is rethrown. Rx turns
            // it into onError for the whole chain.
            try {
                ImageCompressor.compress(item.uri, 1440, 1440, 80, file.absolutePath)
            } catch (e: Throwable) {
                deleteFile(file)
                throw e
            }
            TrackingApi
                    .uploadFile(file, UserSession.getToken(), "bol.jpg")
                    .map { handleUploadResponse(item, it) }
                    .doFinally { deleteFile(file) }
        } else {
            Observable.just(item)
        }
    }

    // Only a response with code 200 is accepted, and its data field becomes the serverId. For
    // example, code 200 with data "abc" sets serverId to "abc". A missing code or any other code
    // throws IOException, which onUploadError shows as a toast.
    private fun handleUploadResponse(item: PhotoItem, it: JsonObject): PhotoItem {
        val code = it.get("code")?.asInt
        if (code != null && code == 200) {
            item.serverId = it.get("data")?.asString
            return item
        } else {
            throw IOException("upload photo failed")
        }
    }

    private fun deleteFile(file: File){
        file.delete()
    }

    private fun buildUploadRequest(items: List<PhotoItem>): ObservableSource<Tracking> {
        // The ids arrive in photo order because uploads run one at a time.
        val opts = TrackingOperateOpts(items.map { it.serverId })
        return TrackingApi
                .operateTracking(trackingId, trackingStatus.value, location, opts)
    }

    private fun onUploadSuccess(tracking: Tracking) {
        // The result intent is set before finish so the caller receives the Tracking.
        AppDialogs.hideProgressDialog3(this)
        activity?.let {
            val data = Intent().apply {
                putExtra(KEY_TRACKING, tracking)
            }
            it.setResult(Activity.RESULT_OK, data)
        }
        activity?.finish()

        // Analytics is logged only for PickUp and Delivered. isUpdate chooses between the updated
        // and uploaded events.
        if (trackingStatus == TrackingStatus.PickUp) {
            if (isUpdate) {
                AnalyticsTracker2.getInstance().logBolUpdated("Pickup BOL", trackingId.toString())
            } else {
                AnalyticsTracker2.getInstance().logBolUploaded("Pickup BOL", trackingId.toString())
            }
        } else if (trackingStatus == TrackingStatus.Delivered) {
            if (isUpdate) {
                AnalyticsTracker2.getInstance().logBolUpdated("Delivered BOL", trackingId.toString())
            } else {
                AnalyticsTracker2.getInstance().logBolUploaded("Delivered BOL", trackingId.toString())
            }
        }
    }

    private fun onUploadError(context: Context, e: Throwable) {
        AppDialogs.hideProgressDialog3(this)
        // An API exception shows the dialog that closes the screen. Other errors only toast, so
        // the user can retry while uploaded photos are skipped.
        if (e is TrackingApi.ApiException) {
            showUploadError(e.errorMessage)
        } else {
            toast(ErrorMessages.messageFor(e))
        }
    }

    inner class PhotoAdapter : RecyclerView.Adapter<PhotoViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
            return PhotoViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            // One extra slot holds the add tile, capped at 9. For example, 3 photos give 4 items,
            // while 9 photos give 9 items and no tile.
            return Math.min(photos.size + 1, 9)
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            // The add tile sits at position photos.size. Both branches reset background and
            // foreground because a holder is recycled between tile and photo.
            if (position == photos.size) {
                holder.imageView.run {
                    setBackgroundResource(R.drawable.bg_with_solid_dark)
                    setImageResource(R.drawable.ic_dark_add)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.imageView.foreground = null
                    }
                    setOnClickListener(::onAddPhotoClick)
                }
            } else {
                val photo = photos[position]

                holder.imageView.run {
                    background = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.imageView.foreground = this@TrackingUploadBolFragment.context?.getDrawable(R.drawable.bg_ripple)
                    }
                }

                // Decodes at reduced size for the cell, then center-crops with 4dp rounded
                // corners.
                Glide
                        .with(holder.imageView)
                        .load(photo.uri)
                        .downsample(DownsampleStrategy.CENTER_OUTSIDE)
                        .transform(
                                CenterCrop(),
                                RoundedCorners(ViewUtils.dpToPx(context!!, 4f))
                        )
                        .into(holder.imageView)

                holder.imageView.setOnClickListener {
                    // The position captured at bind time is passed to the preview screen as its
                    // starting index.
                    openPhotoViewer(position)
                }
            }
        }

        private fun onAddPhotoClick(view: View) {
            requestStoragePermission()
        }
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
    }

    // Parcelable so the list can travel through saved state and the preview arguments. serverId is
    // kept so restored items are not uploaded again.
    class PhotoItem(val uri: Uri, var serverId: String?) : Parcelable {
        /**
         * The read order must match writeToParcel: uri first, then serverId.
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeString(serverId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PhotoItem> {
            override fun createFromParcel(parcel: Parcel): PhotoItem {
                return PhotoItem(parcel)
            }

            override fun newArray(size: Int): Array<PhotoItem?> {
                return arrayOfNulls(size)
            }
        }

    }
}

/*
 * Shows one image message's attachment full screen, downloading it through the NIM message service
 * when no local file is available yet, and lets the user save it to Downloads. onViewCreated reads
 * the message from arguments and registers status and progress observers. It then either loads the
 * image at once or starts a download. Observer callbacks ignore other messages by uuid: progress
 * fills the bar, a transferred status replaces the bar with the image, and a failed status shows a
 * retry control. Observers are unregistered and a pending download aborted when the view is
 * destroyed.
 */
package app.message

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.PhotoViewerBinding
import app.dialog3.DialogKind
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.FileUtils
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.dralerex.truckloads.view.common.TerminalActivity
import java.io.File
import java.io.FileInputStream
import app.permission.PermissionRequester

class ImageMessageFragment : Fragment() {
    private lateinit var imMessage: IMMessage
    /**
     * Held in fields so the same instances registered in onViewCreated can be unregistered in
     * onDestroyView.
     */
    private val messageObserver = Observer<IMMessage> { onMessageStatusChanged(it) }
    private val progressObserver = Observer<AttachmentProgress> { onAttachmentProgress(it) }
    /**
     * Set by both download starts and aborted when the view is destroyed or the screen is leaving.
     */
    private var downloadFuture: AbortableFuture<Void>? = null
    private lateinit var rxPermissions: PermissionRequester
    private lateinit var binding: PhotoViewerBinding

    private fun onAttachmentProgress(progress: AttachmentProgress) {
        if (progress.uuid == imMessage.uuid) {
            // Converting to float first avoids integer division: 512 of 2048 bytes gives 25.0,
            // shown as 25, where integer division would give 0.
            val current = progress.transferred.toFloat() / progress.total * 100
            binding.progress.progress = current.toInt()
        }
    }

    private fun requestSaveImage(attachment: ImageAttachment) {
        val request = {
            saveImage(attachment)
        }
        // From API 30 the save runs without asking; below it, both storage read and write
        // permissions must be granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            request.invoke()
        } else {
            rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ).subscribe {
                // True only when the permissions were granted; otherwise a dialog offers to open
                // the app settings.
                if (it) {
                    request.invoke()
                } else {
                    AppDialogs.showDocumentDialog(
                        childFragmentManager,
                        DialogKind.DocumentType.ScanStoragePermission,
                        {}
                    ) {
                        AppUtils.openAppSettings(requireContext())
                    }
                }
            }
        }
    }

    private fun saveImage(attachment: ImageAttachment) {
        try {
            // Reads from the attachment's local path; use closes the stream even when saving
            // throws, and any exception becomes a failure toast.
            FileInputStream(File(attachment.path)).use {
                FileUtils.saveToDownloads(it, attachment.displayName)
            }
            ToastHelper.showToastText(context!!, "Download Successful")
        } catch (e: Exception) {
            ToastHelper.showToastText(context!!, "Download Failed")
        }
    }

    private fun isAttachmentReady(): Boolean {
        // The sending and fail send states count as ready, as does a transferred attachment;
        // callers still require a non-empty path before loading.
        return imMessage.status == MsgStatusEnum.sending
                || imMessage.status == MsgStatusEnum.fail
                || imMessage.attachStatus == AttachStatusEnum.transferred
    }

    private fun loadImage() {
        val attachment = imMessage.attachment as? ImageAttachment
        // A non-image attachment hands Glide a null path.
        Glide.with(this)
            .load(attachment?.path)
            .fitCenter()
            .into(binding.photo)

        // The save control is enabled only for a real image attachment, routed through
        // onSaveClicked.
        if (attachment != null) {
            binding.noPhoto.visibility = View.VISIBLE
            binding.noPhoto.setOnClickListener {
                onSaveClicked(attachment, it)
            }
        }
    }

    private fun onMessageStatusChanged(imMessage: IMMessage) {
        // Status broadcasts cover every message, so updates for other uuids are dropped, as are
        // any arriving while the screen is closing.
        if (imMessage.uuid != this.imMessage.uuid) return
        if (activity?.isFinishing == true || isRemoving) return
        // Keeps the newest message object so a retry downloads using its current state.
        this.imMessage = imMessage
        when (imMessage.attachStatus) {
            AttachStatusEnum.transferred -> {
                // Reacts only while progress is showing, so a repeated transferred event after the
                // image is loaded does not reload it.
                if (binding.progress.visibility == View.VISIBLE) {
                    val attachment = imMessage.attachment
                    if (attachment is ImageAttachment && !attachment.path.isNullOrEmpty()) {
                        binding.progress.visibility = View.GONE
                        binding.control.root.visibility = View.GONE
                        loadImage()
                    }
                }
            }

            // On failure, hides progress and shows the dimmed retry control, whose icon calls
            // startDownload.
            AttachStatusEnum.fail -> {
                binding.progress.visibility = View.GONE
                binding.control.root.visibility = View.VISIBLE
                binding.control.frameContainer.alpha = .6f
                binding.control.iconView.setOnClickListener {
                    startDownload(it)
                }
            }

            else -> {

            }
        }
    }

    private fun startDownload(view: View) {
        binding.control.root.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Same request as the fallback in onViewCreated; the still-registered observers drive the
        // UI from here.
        downloadFuture = NIMSDK.getMsgService().downloadAttachment(imMessage, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PhotoViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing false unregisters the observers added in onViewCreated.
        NIMSDK.getMsgServiceObserve().observeMsgStatus(messageObserver, false)
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(progressObserver, false)
        downloadFuture?.abort()
    }

    override fun onPause() {
        super.onPause()
        // Aborts early only when the fragment is really leaving, not on an ordinary pause;
        // clearing the field makes the abort in onDestroyView do nothing.
        if (activity?.isFinishing == true || isRemoving) {
            downloadFuture?.abort()
            downloadFuture = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present under the key start writes; a missing one fails the cast.
        imMessage = arguments?.getSerializable("im_message") as IMMessage
        rxPermissions = PermissionRequester(this)
        val attachment = imMessage.attachment as? ImageAttachment
        // A message without an image attachment closes the activity before any observer is
        // registered.
        if (attachment == null) {
            activity?.finish()
            return
        }
        ViewUtils.setStatusBarColor(activity!!.window, Color.BLACK)
        binding.photo.setOnClickListener {
            onCloseClicked(it)
        }
        binding.root.setOnClickListener {
            onRootClicked(it)
        }

        // Registration comes before the download request so its progress and status events reach
        // the observers.
        NIMSDK.getMsgServiceObserve().observeMsgStatus(messageObserver, true)
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(progressObserver, true)
        // An existing local file is shown directly with no download; otherwise control falls
        // through to show progress and download.
        if (isAttachmentReady()) {
            if (!attachment.path.isNullOrEmpty()) {
                loadImage()
                return
            }
        }
        binding.progress.visibility = View.VISIBLE
        downloadFuture = NIMSDK.getMsgService().downloadAttachment(imMessage, false)
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun onRootClicked(view: View) {
        activity?.finish()
    }

    private fun onSaveClicked(attachment: ImageAttachment, view: View) {
        requestSaveImage(attachment)
    }

    companion object {
        fun start(context: Context, message: IMMessage) {
            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putSerializable("im_message", message)
            TerminalActivity.start(context, ImageMessageFragment::class.java, args)
        }
    }
}

/*
 * Shows one instant-message file attachment: its icon, name and size, a download with live
 * progress, an optional PDF preview, saving to Downloads and opening in another app. onViewCreated
 * reads the message from the fragment arguments, registers two SDK observers and picks the
 * starting screen state. The observers then move the screen between the receive, downloading,
 * failed and received states. The messageObserver also swaps in the updated message, so later path
 * and status checks see the newest attachment data. onDestroyView unregisters both observers,
 * aborts any running download and closes the PDF adapter.
 */
package app.message

import com.dralerex.truckloads.R
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.base.BaseFragment
import app.binding.FileMessageBinding
import app.dialog3.DialogKind
import app.files.FileIcons
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import app.permission.PermissionRequester
import app.util.AppDialogs
import app.util.AppUtils
import app.util.FileUtils
import app.util.ToastHelper
import app.widgets.IconMenuPopup

import com.netease.nimlib.sdk.AbortableFuture
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage

import es.voghdev.pdfviewpager.library.PDFViewPager

import java.io.File
import java.io.FileInputStream

class FileMessageFragment : BaseFragment() {

    companion object {
        /**
         * 工厂方法，用于创建该 Fragment
         * @param message 文件消息
         * @return 文件消息 Fragment
         */
        fun newInstance(message: IMMessage) = FileMessageFragment().apply {
            arguments = Bundle().apply {
                // onViewCreated reads the message back under the same "im_message" key, so the two
                // keys must stay identical.
                putSerializable("im_message", message)
            }
        }
    }

    private var backHandled = false
    /**
     * This is assigned in onCreateView, so the observers and every state method may only run after
     * the view exists.
     */
    private lateinit var viewBinding: FileMessageBinding
    private lateinit var rxPermissions: PermissionRequester
    /**
     * This is set from the arguments in onViewCreated. The messageObserver replaces it when the
     * transfer finishes.
     */
    private lateinit var imMessage: IMMessage
    /**
     * This is kept so onDestroyView can abort the download. Each new Receive click overwrites it
     * with the latest request.
     */
    private var downloadRequest: AbortableFuture<Void>? = null
    private var pdfViewPager: PDFViewPager? = null

    /**
     * 监听消息状态变化，用于更新界面
     */
    private val messageObserver = Observer<IMMessage> { message ->
        if (message.uuid == imMessage.uuid) {
            // Only events for this fragment's message get here, matched by uuid.
            when (message.attachStatus) {
                AttachStatusEnum.transferred -> {
                    imMessage = message
                    // The progress bar is visible only after showDownloadingState. This check
                    // stops a late transferred event from adding a second PDF view when the screen
                    // is already in the open state.
                    if (viewBinding.progressBar.isVisible) {
                        showReceivedState()
                    }
                }

                // A failure or cancel always switches to the failed state, whatever state is
                // showing.
                AttachStatusEnum.fail,
                AttachStatusEnum.cancel -> showFailedState()

                else -> Unit
            }
        }
    }

    /**
     * 监听下载进度，用于更新进度条
     */
    private val progressObserver = Observer<AttachmentProgress> { progress ->
        if (progress.uuid == imMessage.uuid) {
            // For example, 512 of 2048 bytes gives 0.25 × 100 = 25. If total is zero, 0/0 gives
            // NaN, which toInt turns into 0. A nonzero count over zero gives Infinity, which
            // becomes Int.MAX_VALUE, and ProgressBar clamps that to its max.
            val progressValue =
                (progress.transferred.toFloat() / progress.total.toFloat() * 100).toInt()
            viewBinding.progressBar.progress = progressValue
        }
    }

    private fun showFailedState() {
        setActionButtonEnabled(false)
        viewBinding.statusText.isVisible = true
        viewBinding.statusText.text = "Failed to receive"
        viewBinding.statusText.setTextColor(resources.getColor(R.color.color_red_eb4f38))
        viewBinding.progressBar.isVisible = false
        viewBinding.actionButton.isVisible = true
        viewBinding.actionButton.text = "Receive Again"
        // The retry runs the same path as Receive. The result arrives through messageObserver, not
        // through the returned future.
        viewBinding.actionButton.setOnClickListener {
            // 显示下载中状态
            showDownloadingState()
            // 启动下载，并保存下载请求，以便后续取消
            downloadRequest = NIMSDK.getMsgService().downloadAttachment(imMessage, false)
        }
    }

    /**
     * This state is reached only from messageObserver after a download in this screen. That is why
     * it shows a success text, which showOpenState does not.
     */
    private fun showReceivedState() {
        setActionButtonEnabled(true)
        viewBinding.statusText.isVisible = true
        viewBinding.statusText.text = "Successfully received"
        viewBinding.statusText.setTextColor(resources.getColor(R.color.color_green_3bb85f))

        viewBinding.progressBar.isVisible = false
        viewBinding.actionButton.isVisible = true
        viewBinding.actionButton.text = "Open"
        viewBinding.actionButton.setOnClickListener { openWithExternalApp() }

        showPdfPreview()
    }

    /**
     * This is the starting state when the file is already on the device. isInvisible hides the
     * status text but keeps its layout space.
     */
    private fun showOpenState() {
        setActionButtonEnabled(true)
        viewBinding.statusText.isInvisible = true
        viewBinding.progressBar.isVisible = false
        viewBinding.actionButton.isVisible = true
        viewBinding.actionButton.text = "Open"
        viewBinding.actionButton.setOnClickListener { openWithExternalApp() }

        showPdfPreview()
    }

    /**
     * 显示下载中状态
     */
    private fun showDownloadingState() {
        // The menu is disabled and the button hidden, so no second download or open can start
        // while one runs.
        setActionButtonEnabled(false)
        viewBinding.statusText.isInvisible = true
        viewBinding.progressBar.isVisible = true
        viewBinding.actionButton.isInvisible = true
    }

    /**
     * 显示未接收状态
     */
    private fun showReceiveState() {
        // The menu stays disabled here because both menu actions need a local file.
        setActionButtonEnabled(false)
        viewBinding.statusText.isInvisible = true
        viewBinding.progressBar.isVisible = false
        viewBinding.actionButton.isVisible = true
        viewBinding.actionButton.text = "Receive"
        viewBinding.actionButton.setOnClickListener {
            // 显示下载中状态
            showDownloadingState()
            // 启动下载，并保存下载请求，以便后续取消
            downloadRequest = NIMSDK.getMsgService().downloadAttachment(imMessage, false)
        }
    }

    private fun showPdfPreview() {
        // The preview is skipped silently when the attachment is not a file, has no path, or its
        // lowercased extension is not pdf.
        val attachment = imMessage.attachment as? FileAttachment ?: return
        val filePath = attachment.path

        if (filePath.isNullOrEmpty()) return

        val extension = attachment.extension?.lowercase()

        if (extension == "pdf") {
            viewBinding.previewHint.isVisible = false

            // Each call adds a new viewer at the end of the root layout and keeps only the newest
            // one for cleanup. context!! throws if the fragment is detached.
            pdfViewPager = PDFViewPager(context!!, attachment.path).apply {
                // 添加到根布局中，确保它能填充父布局
                viewBinding.root.addView(
                    this,
                    -1,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    /**
     * 保存文件到下载目录
     */
    private inner class DownloadAction : () -> Unit {
        /**
         * This copies the local file into Downloads under its display name. Any exception during
         * the copy shows the failure toast. It does nothing when the download is not complete or
         * the path is empty.
         */
        override fun invoke() {
            val attachment = imMessage.attachment as? FileAttachment
            if (isDownloadComplete() && attachment != null && !attachment.path.isNullOrEmpty()) {
                try {
                    FileInputStream(File(attachment.path.orEmpty()))
                        .use { inputStream ->
                            FileUtils.saveToDownloads(inputStream, attachment.displayName)
                        }
                    ToastHelper.showToastText(context!!, "Download Successful")
                } catch (e: Exception) {
                    ToastHelper.showToastText(context!!, "Download Failed")
                }
            }
        }
    }

    /**
     * 保存文件到下载目录
     */
    private fun saveToDownloads() {
        val action = DownloadAction()

        // On API 30 and above the save runs at once. Below that it runs only when both storage
        // permissions are granted. Otherwise a dialog appears whose "no" choice opens the app
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (30) 及以上，无需存储权限
            action.invoke()
        } else {
            // Android 11 以下，申请存储权限
            rxPermissions
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                .subscribe { isAllGranted ->
                    if (isAllGranted) action.invoke() else {
                        AppDialogs.showDocumentDialog(
                            childFragmentManager,
                            DialogKind.DocumentType.ScanStoragePermission,
                            yesListener = { },
                            noListener = { AppUtils.openAppSettings(requireContext()) },
                        )
                    }
                }
        }
    }

    /**
     * 下载完成
     */
    private fun isDownloadComplete(): Boolean {
        // This returns true whenever the message status is sending or fail, whatever the
        // attachment status. Otherwise it needs the attachment to be transferred. Callers still
        // check separately that the path is not empty.
        return imMessage.status == MsgStatusEnum.sending ||
                imMessage.status == MsgStatusEnum.fail ||
                imMessage.attachStatus == AttachStatusEnum.transferred
    }

    /**
     * 使用外部应用打开文件
     */
    private fun openWithExternalApp() {
        val attachment = imMessage.attachment as? FileAttachment
        if (isDownloadComplete() && attachment != null && !attachment.path.isNullOrEmpty()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // The authority is the package name plus ".fileprovider", which must match a
                // FileProvider declared in the manifest. displayName is passed as the name the
                // receiving app sees.
                val uri = FileProvider.getUriForFile(
                    context!!,
                    context!!.packageName + ".fileprovider",
                    File(attachment.path.orEmpty()),
                    attachment.displayName
                )
                // getMimeTypeFromExtension returns null for an unknown extension, which leaves the
                // intent with no type.
                intent.setDataAndType(
                    uri,
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(attachment.extension)
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This grants the chosen app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToastText(context!!, "No app found")
            }
        }
    }

    /**
     * Despite its name, this toggles menuButton. When disabled it gets a fixed tint, and a null
     * tint restores the drawable's own colours.
     */
    private fun setActionButtonEnabled(enabled: Boolean) {
        viewBinding.menuButton.isEnabled = enabled
        if (enabled) {
            viewBinding.menuButton.imageTintList = null
        } else {
            viewBinding.menuButton.imageTintList = ColorStateList.valueOf(0xFFA1A3B3.toInt())
        }
    }

    /**
     * 创建 FileMessageBinding 并返回根视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        viewBinding = FileMessageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * 销毁视图
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 注销监听
        NIMSDK.getMsgServiceObserve().observeMsgStatus(messageObserver, false)
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(progressObserver, false)
        // 释放下载任务
        downloadRequest?.abort()
        // 释放 PDF 预览资源
        (pdfViewPager?.adapter as? PDFPagerAdapter)?.close()
    }

    /**
     * 视图创建完成后初始化
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the argument is missing, so the fragment must be created through
        // newInstance.
        imMessage = arguments?.getSerializable("im_message") as IMMessage
        rxPermissions = PermissionRequester(this)

        // 返回按钮
        viewBinding.toolbar.setNavigationOnClickListener { navigateBack() }

        // 菜单按钮
        viewBinding.menuButton.setOnClickListener { anchor ->
            val titles = arrayOf("Download", "Open in Other App")
            // Icons pair with titles by index. Indices 0 and 1 match the branches below.
            val icons = arrayOf<Int?>(R.drawable.contact_new_friend_group, R.drawable.contact_new_team)
            IconMenuPopup(anchor, titles, icons).apply {
                onItemSelected = {
                    when (it) {
                        0 -> saveToDownloads()
                        1 -> openWithExternalApp()
                    }
                }
            }.showAtAnchor()
        }

        (imMessage.attachment as? FileAttachment).let {
            // The return leaves onViewCreated early, so no observers are registered and no state
            // is shown.
            if (it == null) {
                navigateBack()
                return
            }

            // 文件图标
            viewBinding.fileIcon.setImageResource(FileIcons.getSmallIcon(it.displayName))
            // 文件名
            viewBinding.fileName.text = it.displayName
            // 文件大小
            viewBinding.fileSize.text = FileUtils.formatAutoSize(it.size)
        }

        // 添加消息监听
        NIMSDK.getMsgServiceObserve().observeMsgStatus(messageObserver, true)
        // Registration comes after imMessage is set because both observers compare uuids against
        // it.
        NIMSDK.getMsgServiceObserve().observeAttachmentProgress(progressObserver, true)

        // 初始化状态
        if (isDownloadComplete() && !(imMessage.attachment as? FileAttachment)?.path.isNullOrEmpty()) {
            showOpenState()
        } else {
            showReceiveState()
        }
    }

    /**
     * This returns backHandled, which the code here never changes from false.
     */
    override fun isBackHandled(): Boolean {
        return backHandled
    }
}

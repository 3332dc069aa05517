/*
 * Downloads a list of documents one after another on a background thread, saves each file to the
 * downloads folder and shows the progress as a count and a bar. The list is passed in the
 * arguments by create; the view is inflated first, and onViewCreated then starts the Rx chain.
 * totalCount and completedCount are shared by the chain, which advances them per finished file,
 * and by DownloadProgressStream, which adds the fraction of the current file to the bar. Success
 * and failure both show a toast and close the dialog.
 */
package app.dialog3

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProgressTextBinding
import app.facility.ErrorMessages
import app.facility.HttpClientProvider
import app.io.CountingInputStream
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.ViewUtils
import app.util.FileUtils
import app.util.ToastHelper
import com.dralerex.truckloads.view.document.model.CommandListDocument
import dialogs.BaseDialogFragment
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import okhttp3.Request
import java.io.InputStream

/**
 * 文件下洗独立对话框。
 *
 * 职责：
 *  1. 逐个下洗传入的文件列表
 *  2. 每下洗完一个文件更新进度条
 *  3. 弹出时自动开始下洗，不可取消
 */
class DocumentDownloadDialog : BaseDialogFragment() {
    private lateinit var binding: ProgressTextBinding
    private var disposable: Disposable? = null
    private var totalCount = 0
    private var completedCount = 0

    companion object {
        fun create(docs: List<CommandListDocument>): DocumentDownloadDialog {
            val dialog = DocumentDownloadDialog()
            val args = Bundle()
            // putParcelableArrayList needs an ArrayList, so the list is copied into one.
            args.putParcelableArrayList("docs", ArrayList(docs))
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops later callbacks, so the chain cannot touch the binding after the view is
        // gone.
        disposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val docs = arguments?.getParcelableArrayList<CommandListDocument>("docs")

        // Tapping the title still closes the dialog even though it cannot be cancelled.
        binding.titleText.setOnClickListener { dismissAllowingStateLoss()}

        dialog?.window?.let { window ->
            window.setLayout(ViewUtils.dpToPx(context!!, 290f), ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        isCancelable = false

        // A null or empty list closes the dialog at once, without a toast.
        if (docs.isNullOrEmpty()) {
            dismissAllowingStateLoss()
        } else {
            startDownloads(docs)
        }
    }

    private fun startDownloads(docs:  List<CommandListDocument>?) {
        if (docs.isNullOrEmpty()) {
            ToastHelper.showToastText(requireContext(), "No files in selected document")
            dismissAllowingStateLoss()
            return
        }

        totalCount = docs.size
        binding.statusText.text = "0/$totalCount"
        // Both counters restart at zero, so the bar starts from the beginning on each run.
        completedCount = 0

        // subscribeOn makes fromIterable emit on the io scheduler, and each downloadDocument call
        // blocks before the next item is emitted, so files download one at a time and in order.
        // Any thrown exception ends the chain and goes to the error handler, which skips the
        // remaining documents. buffer(Int.MAX_VALUE) holds items until the source completes, so
        // the success handler runs exactly once, after the last file.
        disposable = Observable.fromIterable(docs)
            .doOnNext { doc -> downloadDocument(doc) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                completedCount++
                binding.statusText.text = "$completedCount/$totalCount"
                // Integer division. For example, with 3 documents the bar shows 33, 66 and then
                // 100.
                binding.progressBar.progress = (completedCount * 100) / totalCount
            }
            .buffer(Int.MAX_VALUE)
            .subscribe(
                {
                    // Success: all files downloaded
                    ToastHelper.showToastText(requireContext(), "Download successful")
                    dismissAllowingStateLoss()
                },
                { throwable ->
                    // Error: show error message and close dialog
                    ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(throwable))
                    dismissAllowingStateLoss()
                }
            )
    }
    private fun downloadDocument(doc: CommandListDocument) {
        // A null URL throws here, and the error handler then reports it.
        val url = doc.documentUrl!!
        val request = Request.Builder().url(url).build()

        val response = HttpClientProvider.getInstance().okHttpClient
            .newCall(request).execute()
        // The response is closed before throwing so its connection is released.
        if (!response.isSuccessful) {
            response.close()
            throw Exception("download failed, http code=${response.code()}")
        }
        response.body()!!.byteStream().use { stream ->
            val total = response.header("content-length")?.toLongOrNull() ?: 0L

            // Characters that are invalid in file names become underscores, and a null name falls
            // back to the current time in milliseconds.
            val safeName = doc.documentName?.replace(Regex("[\\\\/:*?\"<>|]"), "_")
                ?: System.currentTimeMillis().toString()
            val cleaned = safeName.trimEnd('.')
            val ext = FileUtils.getFileExtension(url)
            // The URL's extension is added only if it is missing. For example, "report" with pdf
            // gives "report.pdf", while "Report.PDF" is kept as it is.
            val fileName = if (!ext.isNullOrBlank() && !cleaned.endsWith(".$ext", ignoreCase = true)) "$cleaned.$ext" else cleaned
            FileUtils.saveToDownloads(DownloadProgressStream(stream, total, this), fileName)
        }
    }
    /**
     * Counts the bytes read from the stream and adds the part of the current file already read to
     * the overall bar.
     */
    private class DownloadProgressStream(stream: InputStream, private val length: Long, private val dialog: DocumentDownloadDialog) : CountingInputStream(stream) {
        private var total: Int = 0
        override fun onBytesRead(bytesRead: Int) {
            if (bytesRead > 0) {
                total += bytesRead
                if (length > 0) {
                    // The fraction is capped at 1 in case more bytes arrive than the header
                    // stated.
                    val fileFraction: Float = minOf(total.toFloat() / length, 1.0f)
                    // Example: with 1 of 4 files done and half of the second file read, (1 + 0.5)
                    // / 4 * 100 gives 37.
                    dialog.binding.progressBar.progress = ((dialog.completedCount + fileFraction) / dialog.totalCount * 100).toInt()
                }
            }
        }
    }

}

/*
 * Shows one document. A PDF with a URL is rendered in a WebView through an online viewer, any
 * other document with a URL is loaded into an image view with Glide, and a document without a URL
 * is shown from its local file. loadContent runs on each view creation and on every tap of the
 * no-connection panel; it checks connectivity first and loads nothing while offline. The WebView
 * client switches to the no-connection panel on load errors. isViewDestroyed keeps callbacks and
 * posted work from touching the binding after onDestroyView.
 */
package app.document.preview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.facility.ConnectivityChecker
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import extensions.setDebouncedClick
import extensions.setVisible
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import app.binding.FragmentDocumentFileViewBinding
import app.document.DocumentFile
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DocumentFileFragment() : Fragment(R.layout.fragment_document_file_view) {
    /**
     * Cleared in onViewCreated and set in onDestroyView; checked before any delayed callback uses
     * the binding.
     */
    private var isViewDestroyed: Boolean = false
    private val binding by fragmentViewBinding(FragmentDocumentFileViewBinding::bind)
    private var document by DocumentArgumentDelegate(this)
    /**
     * Only ever set to true, so onPageFinished re-requests the viewer URL only until some page has
     * started loading in this fragment.
     */
    private var isPageStarted: Boolean = false
    private var isConnected: Boolean = false
    /**
     * Empty until loadGoogleViewer builds it, which keeps onPageFinished from reloading before a
     * viewer URL exists.
     */
    private var viewerUrl: String = ""

    /**
     * Stores the document in the arguments through the delegate, so a fragment rebuilt by the
     * system with the empty constructor can still read it.
     */
    constructor(document: DocumentFile) : this() {
        this.document = document
    }

    private fun loadContent() {
        // API 29 and above use isNetworkAvailable and older releases use isNetworkConnected; the
        // !! throws if ConnectivityChecker has no instance.
        isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityChecker.instance?.isNetworkAvailable!!
        } else {
            ConnectivityChecker.instance?.isNetworkConnected!!
        }
        binding.image.setVisible(isConnected)
        binding.containerNoConnection.setVisible(!isConnected)
        binding.containerNoConnection.setDebouncedClick {
            loadContent()
        }
        binding.pdfView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            builtInZoomControls = true
            setSupportZoom(true)
            displayZoomControls = false
        }

        binding.pdfView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                isPageStarted = true
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (isPageStarted) {
                    super.onPageFinished(view, url)
                } else if (viewerUrl.isNotEmpty() && !isViewDestroyed) {
                    binding.pdfView.loadUrl(viewerUrl)
                }
            }

            // Called for failed sub-resources as well as the main page, and either case hides the
            // WebView and shows the retry panel.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (!isViewDestroyed) {
                    binding.pdfView.setVisible(false)
                    binding.containerNoConnection.setVisible(true)
                }
            }

        }
        if (isConnected) {
            // Only the exact type "application/pdf" goes to the WebView; any other value, such as
            // "image/png", takes the Glide or local-file branch.
            if (document.mimeType == "application/pdf") {
                val url = document.url
                if (!url.isNullOrEmpty()) {
                    binding.pdfView.setVisible(true)
                    // Posted so the load runs after the WebView has been laid out, unless the view is gone by then.
                    binding.pdfView.post { if (!isViewDestroyed) loadGoogleViewer() }
                } else {
                    binding.image.setImageResource(R.drawable.ic_pdf_placeholder)
                }
            } else {
                val url = document.url
                if (!url.isNullOrEmpty()) {
                    Glide.with(binding.image)
                        .asBitmap()
                        .load(url)
                        .placeholder(R.drawable.photo_connecting)
                        .error(R.drawable.photo_placeholder)
                        .into(binding.image)
                } else {
                    binding.image.setImageURI(Uri.fromFile(document.file))
                }
            }
        }
    }

    private fun loadGoogleViewer() {
        // Only reached from the branch that has already checked that the URL is neither null nor
        // empty.
        val url = document.url!!
        // The document URL is encoded before it is put into the query, so characters such as '&' in it
        // stay part of the URL.
        viewerUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url)}"
        binding.pdfView.loadUrl(viewerUrl)
    }

    override fun onDestroyView() {
        isViewDestroyed = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewDestroyed = false
        loadContent()
    }

    // Keeps the document in the fragment's arguments bundle.
    class DocumentArgumentDelegate(private val fragment: Fragment) : ReadWriteProperty<Any, DocumentFile> {
        private fun ensureArguments(): Bundle {
            // Creates and attaches a bundle when the fragment has none, so setValue also works on
            // a freshly constructed fragment.
            return fragment.arguments ?: Bundle().also { fragment.arguments = it }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): DocumentFile {
            // Reads the entry keyed by the property name, "document"; it throws if the arguments
            // or that entry are missing, so the document must be set before the first read.
            return fragment.arguments?.get(property.name) as DocumentFile
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: DocumentFile) {
            ensureArguments().putBundleValue(property.name, value)
        }
    }
}

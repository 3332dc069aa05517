/*
 * Shows a web page in a WebView and connects it to native screens, file picking and analytics.
 * onCreate reads the URL, source and target from the launching Intent, wires the toolbar, the
 * close button and the Back key, and installs a chrome client, a page client and a JavaScript
 * bridge. When the page asks for files, the chrome client keeps the page's callback, checks
 * storage and camera permissions and opens the Matisse picker. onActivityResult then compresses
 * the chosen images and returns their URIs, while a denial returns null and shows a dialog that
 * leads to app settings. Certain URLs are caught before loading and either finish the screen with
 * a result or start other work, such as a MeJob whose outcome comes back through
 * onEventMainThread.
 */
package com.dralerex.truckloads.view.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment

import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.UserForUpdate
import com.dralerex.truckloads.view.tools.CustomWebView

import app.job.JobScheduler
import app.job.MeJob

import app.util.AppDialogs
import app.util.PrefUtils
import app.util.FileUtils
import app.util.ImageCompressor
import app.util.AppLogger

import app.session.UserSession

import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File
import java.util.EnumSet

import analytics.AnalyticsTracker2

import app.ui.ViewUtils

import app.ui.alert.MessageDialog

import app.prefs.AppPrefs

import app.picker.PickerImageEngine

import app.eventbus.EventBus

/**
 * Results reported to the caller are RESULT_CANCELED from the toolbar, the close button or the
 * Back key when the page has no history, and RESULT_OK from the success URLs, one of which also
 * carries a delete_account extra.
 */
class BaseWebViewActivity : AppCompatActivity() {
    companion object {
        private const val COLOR_STATUS_BAR = R.color.colorPrimary
        private const val COLOR_TOOLBAR_ICON_TINT = R.color.white
        /**
         * The two request codes match requestPermissions and the picker's forResult to
         * onRequestPermissionsResult and onActivityResult.
         */
        private const val PERMISSIONS_REQUEST_ALL = 10
        private const val REQUEST_MULTI_IMAGE = 99
        private const val PERMISSION_READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
        private const val PERMISSION_CAMERA = "android.permission.CAMERA"
        /**
         * Callers put these extras on the launching Intent; a missing URL is loaded as an empty
         * string.
         */
        const val KEY_URL = "URL_H5"
        const val KEY_SOURCE = "source"
        const val KEY_TARGET = "target"
        /**
         * Only this target value turns on the view tracking and the preference reset in
         * onPageFinished.
         */
        const val TARGET_C_NETWORK = "carrierNetwork"
    }

    lateinit var webView: CustomWebView
    lateinit var progressBar: ProgressBar
    lateinit var close: ImageView
    lateinit var context: Context

    // Compressed copies handed to the page; removed in onDestroy
    private val selectedFiles = mutableListOf<File>()
    /**
     * Set by onShowFileChooser and answered once by onActivityResult, or with null when the
     * permissions are refused.
     */
    private var fileCallback: ValueCallback<Array<Uri?>?>? = null
    /**
     * Both default to an empty string when the extra is absent; source is only passed to
     * analytics, and target is compared with TARGET_C_NETWORK.
     */
    private var source = ""
    private var target = ""

    /**
     * The tinted navigation icon acts like the Back key through handleBackClick; the non-null
     * assertion throws if the drawable cannot be loaded.
     */
    fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val drawable = ContextCompat.getDrawable(this, R.drawable.tp_w)!!
        drawable.setColorFilter(
            ContextCompat.getColor(this, COLOR_TOOLBAR_ICON_TINT),
            PorterDuff.Mode.SRC_ATOP
        )
        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener { handleBackClick(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_web_view)

        // Registered before any job can post a result, and unregistered in onDestroy.
        EventBus.register(this)
        // Must be set before the chrome client runs its permission checks, which read context.
        context = this
        initToolbar()
        ViewUtils.setStatusBarColor(window, resources.getColor(COLOR_STATUS_BAR))
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.web_progress)
        close = findViewById(R.id.web_close)
        val url = intent.getStringExtra(KEY_URL)
        source = intent.getStringExtra(KEY_SOURCE).orEmpty()
        target = intent.getStringExtra(KEY_TARGET).orEmpty()
        with(close) {
            setOnClickListener { handleCloseClick(this@BaseWebViewActivity, it) }
        }

        with(webView) {
            // Inside with(webView), the bare names would refer to the WebView's own properties, so
            // the activity label selects the activity's private clients.
            webViewClient = this@BaseWebViewActivity.webViewClient
            webChromeClient = this@BaseWebViewActivity.webChromeClient
            // The bridge is added before loadUrl so the first page can call it under the name
            // tlBridge.
            addJavascriptInterface(JavascriptBridge(this@BaseWebViewActivity), "tlBridge")
            loadUrl(url.orEmpty())
            setOnKeyListener { v, keyCode, event ->
                handleKeyBack(this@BaseWebViewActivity, v, keyCode, event)
            }
        }
    }

    /**
     * If the page has history, this steps back one page; otherwise it closes the screen as
     * cancelled.
     */
    private fun handleBackClick(activity: BaseWebViewActivity, it: View) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack()
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    /**
     * Closes as cancelled at once, even when the page has history to go back to.
     */
    private fun handleCloseClick(
        activity: BaseWebViewActivity,
        it: View?
    ) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    // Back navigates inside the page when possible, otherwise closes the screen; other keys go to the page
    private fun handleKeyBack(
        activity: BaseWebViewActivity,
        v: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Only ACTION_UP acts. ACTION_DOWN and a null event still return true, so the Back press
        // is used up and does nothing else. For example, a down event returns true and does
        // nothing, an up event with history calls goBack, and an up event without history cancels
        // and finishes.
        event?.run {

            if (action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    (v as CustomWebView).run {
                        if (canGoBack()) {
                            activity.webView.goBack()
                            return@handleKeyBack true
                        }

                    }
                }
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }

        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the compressed copies made in onActivityResult, so the page can no longer read
        // them once the screen is gone.
        for (item in selectedFiles) {
            item.delete()
        }
        EventBus.unregister(this)
    }

    /**
     * Turns the picker result into the array the page's file chooser expects. With RESULT_OK, each
     * existing path is compressed, its URI collected and its file kept for deletion. Any other
     * result code sends null. If the intent is null or holds no paths, results stays null; if
     * paths exist but all are skipped, an empty array is sent instead.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_MULTI_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (fileCallback != null) {
                    var results: Array<Uri?>? = null
                    if (data != null) {
                        val paths = Matisse.obtainPathResult(data)
                        if (paths.isNotEmpty()) {
                            val uris: MutableList<Uri?> =
                                ArrayList()
                            for (i in paths.indices) {
                                // Null paths and files that no longer exist are skipped, so the
                                // returned array can be shorter than the selection.
                                if (paths[i] != null) {
                                    val file = File(paths[i] as String)
                                    if (file.exists()) {
                                        // The compressed temp file, not the original, is what the
                                        // page receives.
                                        val compressedFile =
                                            ImageCompressor
                                                .compressToTempFile(
                                                    1440,
                                                    1440,
                                                    80,
                                                    file.absolutePath
                                                )
                                        uris.add(
                                            FileUtils.getUriForFile(compressedFile)
                                        )
                                        selectedFiles.add(compressedFile)
                                    }
                                }
                            }
                            results =
                                uris.toTypedArray()
                        }
                    }
                    fileCallback?.onReceiveValue(results)
                }
            } else {
                fileCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Hides the progress dialog opened by openCarrierNetwork for any result. Only a successful
     * result tagged "Carrier Network", the tag openCarrierNetwork gives its job, stores the user,
     * caches it for updates and finishes the screen, which keeps the RESULT_OK set earlier by the
     * upgrade URL.
     */
    fun onEventMainThread(result: MeJob.MeResult) {
        AppDialogs.hideProgressDialog2(this)
        if (result.isSuccessful && result.tag == "Carrier Network") {
            AppPrefs.setUser(result.user)
            result.user?.let {
                UserSession.cacheUserForUpdate(UserForUpdate(it))
            }
            finish()
        }
    }


    private val webChromeClient: WebChromeClient =
        object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?,
                                           newProgress: Int)
            {
                // At 100 the bar is hidden; any lower value shows it with that progress.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?,
                                         title: String?
            )
            {
                super.onReceivedTitle(view, title)
                // The page title replaces the toolbar title and makes it visible.
                findViewById<TextView>(R.id.toolbar_title).text = title
                findViewById<TextView>(R.id.toolbar_title).visibility = View.VISIBLE
            }

            // Returning true tells the WebView that this activity will answer filePathCallback,
            // whichever branch runs.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri?>?>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Kept before the permission check so that both the picker result and the denial
                // path can answer it.
                fileCallback = filePathCallback
                if (PermissionChecker.checkSelfPermission(context, PERMISSION_READ_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && PermissionChecker.checkSelfPermission(context, PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {
                    Matisse.from(this@BaseWebViewActivity)
                        .choose(EnumSet.of(
                            MimeType.JPEG, MimeType.PNG),
                            true)
                        .countable(true)
                        .capture(true)
                        .captureStrategy(
                            CaptureStrategy(
                                false,
                                "$packageName.fileprovider"
                            )
                        )
                        .maxSelectable(9)
                        .gridExpectedSize(
                            resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                        )
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(PickerImageEngine())
                        .forResult(REQUEST_MULTI_IMAGE)
                } else {
                    // When the user grants access, the picker is opened from
                    // onRequestPermissionsResult instead.
                    ActivityCompat.requestPermissions(
                        this@BaseWebViewActivity, arrayOf(
                            PERMISSION_READ_STORAGE,
                            PERMISSION_CAMERA), PERMISSIONS_REQUEST_ALL)
                }
                return true
            }
        }

    /**
     * Opens the picker when no permission was denied; otherwise shows a dialog and answers the
     * page with null.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_ALL) {
            // PERMISSION_DENIED is -1 and find returns null when nothing matches. Grants [0, 0]
            // give null, which is not -1, so the picker opens. Grants [0, -1] give -1, so the else
            // branch runs. An empty result goes to the else branch.
            if (grantResults.isNotEmpty() &&
                -1 != grantResults.find { it == PackageManager.PERMISSION_DENIED }
            ) {
                Matisse.from(this@BaseWebViewActivity)
                    .choose(EnumSet.of(
                        MimeType.JPEG, MimeType.PNG),
                        true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(
                        CaptureStrategy(
                            false,
                            "$packageName.fileprovider"
                        )
                    )
                    .maxSelectable(9)
                    .gridExpectedSize(
                        resources.getDimensionPixelSize(R.dimen.grid_expected_size)
                    )
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(PickerImageEngine())
                    .forResult(REQUEST_MULTI_IMAGE)
            } else {
                val deniedPermissions =
                    grantResults
                        .filter { it == PackageManager.PERMISSION_DENIED }
                        .map { permissions[grantResults.indexOf(it)] }
                // When every request was denied, or the result is empty (0 equals 0), the generic
                // message is used; otherwise the text depends on which single permission was
                // refused.
                val body =
                    if (deniedPermissions.size == grantResults.size) {
                        getString(R.string.permission_denied_message)
                    } else {
                        parsePermissionDialogBody(deniedPermissions)
                    }
                showPermissionDialog(body)
                fileCallback?.onReceiveValue(null)
            }
        }
    }

    /**
     * Returns a specific message only when exactly one permission is listed and it is storage or
     * camera; any other list gives an empty string.
     */
    fun parsePermissionDialogBody(list: List<String>): String {
        return when {
            1 == list.size && PERMISSION_READ_STORAGE == list[0] -> {
                getString(R.string.verification_storage_permission_denied)
            }

            1 == list.size && PERMISSION_CAMERA == list[0] -> {
                getString(R.string.verification_camera_permission_denied)
            }

            else -> ""
        }
    }

    /**
     * Non-cancelable, so the user must choose one of the listener's two actions, and both of them
     * close it.
     */
    fun showPermissionDialog(
        body: String,
        okWords: String = "Setting"
    ) {
        with(MessageDialog.newInstance(body, okWords).apply {
            setResultListener(permissionDialogListener)
            isCancelable = false
        }) {
            show(supportFragmentManager, "WebViewPermissionDialog")
        }
    }

    /**
     * Looks the dialog up by the same tag showPermissionDialog uses; if none is found, it only
     * logs.
     */
    fun closePermissionDialog() {
        val existDialog =
            supportFragmentManager.findFragmentByTag("WebViewPermissionDialog") as DialogFragment?
        existDialog?.dismissAllowingStateLoss()
            ?: AppLogger.logDebug("hideProgressDialog() dialog is null")
    }

    /**
     * onNegative opens this app's details page in system settings and then closes the dialog;
     * onPositive only closes it.
     */
    private val permissionDialogListener =
        object : MessageDialog.ResultListener {
            override fun onNegative() {
                val intent = Intent()
                // Needed so the settings screen starts as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                closePermissionDialog()
            }

            override fun onPositive() {
                closePermissionDialog()
            }
        }

    private val webViewClient: WebViewClient =
        object : WebViewClient() {
            override fun onPageFinished(view: WebView?,
                                        url: String?
            ) {
                super.onPageFinished(view, url)
                // Runs on every page that finishes loading while target is carrierNetwork, so the
                // view is tracked each time and the preference is reset to 0.
                if (target == TARGET_C_NETWORK) {
                    AnalyticsTracker2.getInstance()
                            .trackDraleRexNetworkViews(source)
                    PrefUtils.putInt3("need_open_carrier_network_h5", 0)
                }
            }

            // The fixed URLs are checked in order before the scheme test; a match returns true, so
            // the WebView never loads it. Only http and https URLs that match nothing reach the
            // default handling.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String
            ): Boolean {
                return when {
                    (url == resources.getString(R.string.c_success_page_url)) -> {
                        // This URL comes from the c_success_page_url resource and closes the
                        // screen as successful with no extras.
                        setResult(Activity.RESULT_OK)
                        finish()
                        true
                    }

                    (url == resources.getString(R.string.edit_carrier_url)) -> {
                        val intent = Intent()
                        intent.data =
                            "truckloads://profile/editProfile?source=carrier verification".toUri()
                        // Limiting the deep-link intent to this app's package keeps other apps
                        // from receiving it.
                        intent.setPackage(context.packageName)
                        startActivity(intent)
                        true
                    }

                    (url == getString(R.string.success_page_url)) -> {
                        AnalyticsTracker2.getInstance().trackDeleteAccountSuccessView()
                        val intent = Intent()
                        val bundle = Bundle()
                        // Lets the caller tell the success page reached by deleting the account
                        // apart from other RESULT_OK results.
                        bundle.putBoolean("delete_account", true)
                        intent.putExtras(bundle)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        true
                    }
                    (url == getString(R.string.upgrade)) -> {
                        // The result is set now, but the screen finishes later in
                        // onEventMainThread, once the job succeeds.
                        setResult(Activity.RESULT_OK)
                        PrefUtils.putInt3(
                            "need_open_carrier_network_h5",
                            0
                        )
                        openCarrierNetwork()
                        true
                    }

                    // Non-web schemes are handed to whichever app can open them
                    (!url.startsWith("http:") && !url.startsWith("https:")) -> {
                        // Failures, such as no app handling the scheme, are only logged, and the
                        // URL is still reported as handled.
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                        } catch (e: Exception) {
                            AppLogger.logThrowable(e)
                        }
                        true
                    }

                    else -> super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

    /**
     * Its methods are called from page JavaScript through the name tlBridge, and they run on a
     * WebView thread rather than the main thread.
     */
    class JavascriptBridge(private val context: Context) {
        @JavascriptInterface
        fun draleRexNetworkConfirm(param: String) {
            // The value is tracked only if it contains a comma; for example, "a,b" is split and
            // sent as the list text "[a, b]", and a value without a comma is ignored.
            if (param.contains(",")) {
                val list = param.split(",")
                AnalyticsTracker2.getInstance()
                        .trackDraleRexNetworkAction(null, list.toString())
            }
        }

        @JavascriptInterface
        fun draleRexNetworkMaybeLater() {
            AnalyticsTracker2
                    .getInstance()
                    .trackDraleRexNetworkAction("Click Maybe Later", null)
        }
    }

    /**
     * Shows a progress dialog and queues a MeJob tagged "Carrier Network"; onEventMainThread hides
     * the dialog when the result arrives.
     */
    private fun openCarrierNetwork() {
        AppDialogs.showActivityProgressDialog(this@BaseWebViewActivity)
        JobScheduler.addJob(MeJob("Carrier Network"))
    }
}

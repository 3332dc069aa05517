/*
 * Shows a web upgrade page in a WebView, loading the URL stored under "upgrade_h5_url" with
 * JavaScript and DOM storage enabled and a fixed user agent. Before loading, syncCookie replaces
 * all cookies with a token cookie for that URL and tags the user agent. The WebViewClient keeps
 * navigation inside the WebView, sends tel: links to the dialer and re-installs the cookie
 * whenever a page on the stored URL's host is opened. When the activity is destroyed it posts
 * UpgradeClosedEvent so the tab activity can react.
 */
package com.dralerex.truckloads.view.details

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.tabs.TLTabActivity
import events.EventDispatcher
import app.session.TokenManager
import app.util.PhoneUtils
import app.util.PrefUtils

class UpgradeH5Activity : AppCompatActivity() {

    fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back_new)!!
        // SRC_ATOP tints the icon clay while keeping its shape.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.clay), PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade_h5)
        initToolbar()

        // Must be assigned before syncCookie runs below, because syncCookie reads webView.settings
        // and the property is lateinit.
        webView = findViewById(R.id.webView)
        val settings = webView.settings
        val url = PrefUtils.getString4("upgrade_h5_url")
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // syncCookie then appends ";truckloads" to this string.
        settings.userAgentString =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 9_3 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13E233 Safari/601.1"
        syncCookie(url)
        // Installed before loadUrl so that the first page's own navigations also pass through the
        // client.
        webView.webViewClient = webViewClient
        webView.loadUrl(url)
        AnalyticsTracker2.getInstance()
            .trackH5Payment(PrefUtils.getString3("sourceForH5", ""))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted from onDestroy, so the event fires however the page is closed, whether by the
        // toolbar back arrow or by the system.
        EventDispatcher.post(TLTabActivity.UpgradeClosedEvent())
    }

    /**
     * Clears every stored cookie, not only those for this URL, then sets "token=<access token>"
     * for it; the user-agent step below runs even when a cookie call throws.
     */
    fun syncCookie(url: String) {
        try {
            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            val acct = String.format("token=%s", TokenManager.getAccessToken())
            cookieManager.setCookie(url, acct)
            CookieSyncManager.getInstance().sync()
        } catch (ignored: Exception) {
        }
        val userAgentString = webView.settings.userAgentString
        // The suffix check stops each same-host navigation from appending the tag again.
        if (!userAgentString.endsWith(";truckloads")) {
            webView.settings.userAgentString = "$userAgentString;truckloads"
        }
    }

    lateinit var webView: WebView

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (!url.isNullOrEmpty()) {
                // tel: links open the dialer with the support number
                if (url.startsWith("tel:")) {
                    PhoneUtils.dialNumber(this@UpgradeH5Activity, "555 555-0100")
                    return true
                }
            }
            // The token cookie is refreshed only for the stored page's host, compared
            // case-insensitively, and other hosts load without it.
            if (isUpgradeHost(url!!)) {
                syncCookie(url)
            }
            // The client loads the URL itself and returns true, so links stay in this WebView
            // instead of opening elsewhere.
            view!!.loadUrl(url)
            return true
        }
    }

    private fun isUpgradeHost(url: String): Boolean {
        // A URL with no host returns false, so its navigation never re-syncs the cookie.
        val host = Uri.parse(url).host ?: return false
        return host.equals(Uri.parse(PrefUtils.getString4("upgrade_h5_url")).host, ignoreCase = true)
    }
}

/*
 * WebView that configures itself on construction through initSettings, which both constructors
 * call. It appends an app token to the default user agent and keeps the result in userAgent. It
 * also enables JavaScript, DOM storage, file access and an app cache in the application's cache
 * directory.
 */
package com.dralerex.truckloads.view.tools

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView : WebView {

    constructor(context: Context) : super(context) {
        this.initSettings(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        this.initSettings(context)
    }

    fun initSettings(context: Context) {
        val settings: WebSettings = getSettings()
        val userAgentString: String = settings.userAgentString
        this.userAgent = userAgentString
        // For example, a default agent "X" becomes "X TruckLoads/2.7.4".
        this.userAgent = this.userAgent + " TruckLoads/2.7.4"
        settings.setUserAgentString(this.userAgent)
        settings.setJavaScriptEnabled(true)
        settings.setDisplayZoomControls(false)
        // Wide viewport combined with overview mode lets pages lay out at their own width and then
        // zoom out to fit the view.
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(true)
        settings.setAppCachePath(
            this.getContext().getApplicationContext().getCacheDir().getAbsolutePath()
        )
        settings.setAppCacheEnabled(true)
    }

    /**
     * This property has no initializer, so the value set by initSettings during construction stays
     * in place.
     */
    lateinit var userAgent: String
}

/*
 * Both children sit centred on top of each other in one FrameLayout, and showProgress, showError
 * and hide only switch their visibility, so exactly one state shows after either show call. Until
 * one of these three methods runs, the spinner and the error text are both visible. A tap on the
 * error text is passed to the listener set last.
 */
package com.dralerex.truckloads.view.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * List footer for paged loading: a spinner while the next page loads, or an error text that
 * retries when tapped.
 */
class FooterProgressErrorView(context: Context) : FrameLayout(context) {

    interface OnErrorClickListener {
        fun onErrorRetry()
    }

    private val progressBar = ProgressBar(context)
    private val errorText = TextView(context)
    private var listener: OnErrorClickListener? = null

    init {
        // 16 dp in pixels: on a screen of density 2.0 this gives 16 * 2 = 32 px on each side, with
        // any fraction cut off.
        val padding = (resources.displayMetrics.density * 16).toInt()
        setPadding(padding, padding, padding, padding)
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        errorText.gravity = Gravity.CENTER
        errorText.text = "Could not load more. Tap to retry."
        // The listener is read at tap time, so one set later still gets the tap; with none set,
        // the tap does nothing.
        errorText.setOnClickListener { listener?.onErrorRetry() }
        addView(errorText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnErrorClickListener(listener: OnErrorClickListener?) {
        this.listener = listener
    }

    /**
     * Replaces the default retry text; a null message leaves the error text empty.
     */
    fun setErrorText(message: CharSequence?) {
        errorText.text = message
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        errorText.visibility = View.GONE
    }

    fun showError() {
        progressBar.visibility = View.GONE
        errorText.visibility = View.VISIBLE
    }

    /**
     * Hides both states; the footer keeps its padding.
     */
    fun hide() {
        progressBar.visibility = View.GONE
        errorText.visibility = View.GONE
    }
}

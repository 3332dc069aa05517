/*
 * Frame layout that inflates a carousel layout into itself and sizes its height from its width at
 * a fixed 4:1 ratio. The progress bar is stretched vertically right after inflation, and child
 * views are looked up through a per-id cache. Each measured height is also written into the layout
 * params, which collapsibleHeight reads back.
 */
package com.dralerex.truckloads.view.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dralerex.truckloads.R

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface BannerViewListener {
    }

    companion object {
    }

    var listener: BannerViewListener? = null

    /**
     * Only views that were found are stored, so a missing id is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    var canAnimate = true
    val bannerAspectRatio = 4 to 1

    init {
        LayoutInflater.from(context).inflate(R.layout.view_board_carousel, this)
        setupProgressBar()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
        }
    }

    // Height follows the measured width at the banner's aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For a width spec of 400px, h = 400 * (1 / 4) = 100, and the height is then forced to
        // exactly 100.
        val h = (MeasureSpec.getSize(widthMeasureSpec) * (bannerAspectRatio.second.toFloat() /
                bannerAspectRatio.first.toFloat())).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        // A zero width gives h = 0, which leaves the params untouched; the layoutParams must be
        // MarginLayoutParams, or the cast throws.
        if (h > 0) {
            (layoutParams as ViewGroup.MarginLayoutParams).height = h
        }
    }

    protected val collapsibleHeight: Int
        get() = (layoutParams as ViewGroup.MarginLayoutParams).height

    private fun setupProgressBar() {
        // Runs from init right after inflation, so progressBar must be in that layout, or the !!
        // throws.
        findCachedViewById<ProgressBar>(R.id.progressBar)!!.scaleY = 2f
    }

    fun <T : View> findCachedViewById(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            view?.also {
                viewCache[id] = it
            }
        }
        return view as? T
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

/*
 * A two-state sliding toggle built from an inflated background layout and a TextView button. init
 * inflates the layout and reads attributes, then posts setBtnLp, which anchors the button left or
 * right for the current state. setStatusEnabled(false) re-anchors the button at once, while a
 * click (when autoSwitchEanble is true) or setStatusEnabled(true) restyles it and animates its
 * translationX. The animations are offsets from wherever setBtnLp last anchored the button, and
 * the listener hears the new state only when an animation ends.
 */
package com.syrenor.renren.testdemo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dralerex.truckloads.R
import app.ui.ViewUtils

@SuppressLint("UseCompatLoadingForDrawables")
class TrackingSwitcher : RelativeLayout {
    private lateinit var backgroundLayout: RelativeLayout
    private lateinit var switchButton: TextView

    private var statusEnabled = false
    /**
     * This is the state at the last setBtnLp call, and so the side the button is anchored to. The
     * animations treat that side as translation 0.
     */
    private var wasEnabled = false

    private var enabledTextColor = resources.getColor(R.color.sw_tracking_green)
    private var disabledTextColor = resources.getColor(R.color.sw_tracking_red)

    /**
     * The slide distance in pixels, which stays 0 until measureSlideDistance runs after layout.
     */
    private var maxTranslation = 0f

    var listener: OnStatusChangedListener? = null
    var btnClickListener: OnBtnClickListener? = null

    /**
     * When this is false, clicks never change the state and are only forwarded to
     * btnClickListener.
     */
    var autoSwitchEanble: Boolean = true

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    fun setStatusEnabled(enabled: Boolean, smooth: Boolean) {
        statusEnabled = enabled
        // Snapping re-anchors through layout params and never calls the listener, while the smooth
        // path notifies it when its animation ends.
        if (!smooth) setBtnLp() else refreshStatus()
    }

    private fun refreshStatus() {
        if (statusEnabled) {
            applyEnabledStyle()
            animateToEnabled()
        } else {
            applyDisabledStyle()
            animateToDisabled()
        }
    }

    private fun applyEnabledStyle() {
        backgroundLayout.background =
            resources.getDrawable(R.drawable.btn_switch_off, null)
        switchButton.background =
            resources.getDrawable(R.drawable.b_tracking_btn_green, null)
        switchButton.setTextColor(enabledTextColor)
        switchButton.text = resources.getText(R.string.tracking_enabled)
    }

    private fun applyDisabledStyle() {
        backgroundLayout.background =
            resources.getDrawable(R.drawable.btn_switch_on, null)
        switchButton.background =
            resources.getDrawable(R.drawable.b_tracking_btn_red, null)
        switchButton.setTextColor(disabledTextColor)
        switchButton.text = resources.getText(R.string.tracking_disabled)
    }

    // Distance the button can slide inside the background, minus a 2dp margin on each side
    private fun measureSlideDistance(context: Context) {
        val bgWidth = backgroundLayout.width
        val margins = ViewUtils.dpToPx(context, 2f) * 2
        val usable = bgWidth - margins
        // For example, a 200px background with 2dp at 2x density (4px per side) leaves 192px, so a
        // 150px button gets a slide distance of 42px.
        maxTranslation = (usable - switchButton.width).toFloat()
    }

    private fun animateToEnabled() {
        // If the button is anchored left, it slides from 0 to maxTranslation. If it is anchored
        // right, it returns from -maxTranslation to 0.
        val fromX = if (wasEnabled) -maxTranslation else 0f
        val toX = if (!wasEnabled) maxTranslation else 0f
        animateSwitch(fromX, toX)
    }

    private fun animateToDisabled() {
        // If the button is anchored right, it slides from 0 to -maxTranslation. If it is anchored
        // left, it returns from maxTranslation to 0.
        val fromX = if (wasEnabled) 0f else maxTranslation
        val toX = if (wasEnabled) -maxTranslation else 0f
        animateSwitch(fromX, toX)
    }

    private fun animateSwitch(
        fromX: Float,
        toX: Float,
    ) {
        // Each call builds a fresh 200ms animator on the button's translationX property.
        val animator = ObjectAnimator.ofFloat(switchButton, "translationX", fromX, toX)
        animator.duration = 200L
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                // This reports statusEnabled as it stands when the animation finishes.
                listener?.onStatusChanged(statusEnabled)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val w = measureSize(widthMeasureSpec, true)
        // If the width spec is EXACTLY, the height comes from the height spec. Otherwise it keeps
        // an 80:26 ratio, so a width of 160 gives a height of 52.
        val h = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            measureSize(heightMeasureSpec, false)
        } else {
            w * 26 / 80
        }

        setMeasuredDimension(w, h)
    }

    private fun measureSize(spec: Int, isWidth: Boolean): Int {
        val mode = MeasureSpec.getMode(spec)
        var result = MeasureSpec.getSize(spec)
        val pad = if (isWidth) paddingLeft + paddingRight else paddingTop + paddingBottom

        if (mode != MeasureSpec.EXACTLY) {
            // The desired size is what super.onMeasure produced plus the padding on that axis.
            val desired = if (isWidth) measuredWidth + pad else measuredHeight + pad
            // An UNSPECIFIED spec takes the desired size; AT_MOST caps the desired size at the
            // limit.
            result = if (mode == MeasureSpec.UNSPECIFIED) desired else minOf(desired, result)
        }

        return result
    }

    private fun onButtonClick(btn: View) {
        if (!autoSwitchEanble) {
            btnClickListener?.onClick()
        } else {
            // This flips the state and animates the button from its current anchor side.
            statusEnabled = !statusEnabled
            refreshStatus()
        }
    }

    private fun onPostInit() {
        setBtnLp()
    }

    // Button size, text size and background padding, scaled from an 80dp-wide design
    private fun computeSizes(): IntArray {
        val arr = IntArray(4)
        val w = backgroundLayout.measuredWidth
        val h = backgroundLayout.measuredHeight

        // A 160x52 background gives a 120x44 button.
        val btnW = w * 60 / 80
        val btnH = h * 22 / 26

        // The scale is the background width over 80dp in pixels, so an 80dp background gets text
        // size 12 and 2dp of padding.
        val textSize = 12f * (w / ViewUtils.dpToPx(context, 80f))
        val padding = 2f * (w / ViewUtils.dpToPx(context, 80f))

        arr[0] = btnW
        arr[1] = btnH
        arr[2] = textSize.toInt()
        // The padding is scaled in dp and then turned into pixels for setPadding.
        arr[3] = ViewUtils.dpToPx(context, padding).toInt()
        return arr
    }

    @SuppressLint("ResourceType")
    private fun processAttrs(attrs: AttributeSet?, context: Context) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TrackingSwitcher)
        a.getDimensionPixelSize(0, 0)
        // Index 6 overrides the enabled text colour and index 3 overrides the disabled one. Both
        // fall back to the same colours as the field initialisers.
        enabledTextColor = a.getColor(6, resources.getColor(R.color.sw_tracking_green))
        disabledTextColor = a.getColor(3, resources.getColor(R.color.sw_tracking_red))
        a.getColor(4, resources.getColor(R.color.sw_tracking_green))
        a.getColor(1, resources.getColor(R.color.fragment_background))
        a.getColor(5, -0x1)
        a.getColor(2, resources.getColor(R.color.sw_divider))
        // The initial state only becomes visible when the posted setBtnLp runs.
        statusEnabled = a.getBoolean(7, false)
        a.recycle()
    }

    fun init(context: Context, attrs: AttributeSet? = null) {
        LayoutInflater.from(context).inflate(R.layout.tracking_switcher, this, true)
        backgroundLayout = findViewById(R.id.rl_background)
        switchButton = findViewById(R.id.tv_btn)
        if (attrs != null) {
            processAttrs(attrs, context)
        }
        switchButton.setOnClickListener { onButtonClick(it) }
        // This is posted so that computeSizes reads measured sizes rather than zeros.
        switchButton.post { onPostInit() }
        // The slide distance needs laid-out widths; it is read 200ms after init and again after
        // every layout pass.
        switchButton.postDelayed({ measureSlideDistance(context) }, 200)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Recomputing after every layout pass keeps maxTranslation in step with size changes.
        measureSlideDistance(context)
    }

    private fun setBtnLp() {
        val s = computeSizes()
        val lp = LayoutParams(s[0], s[1])
        // The layout rule now places the button on its target side, so any leftover translation is
        // cleared.
        switchButton.translationX = 0f
        if (statusEnabled) {
            lp.addRule(ALIGN_PARENT_RIGHT)
            switchButton.layoutParams = lp
            switchButton.textSize = s[2].toFloat()
            applyEnabledStyle()
        } else {
            lp.addRule(ALIGN_PARENT_LEFT)
            switchButton.layoutParams = lp
            switchButton.textSize = s[2].toFloat()
            applyDisabledStyle()
        }
        backgroundLayout.setPadding(s[3], s[3], s[3], s[3])
        // This records the anchor side, which later animations use to choose their from and to
        // offsets.
        wasEnabled = statusEnabled
    }

    interface OnStatusChangedListener {
        fun onStatusChanged(value: Boolean)
    }

    interface OnBtnClickListener {
        fun onClick()
    }
}

/*
 * A row view for one backhaul entry that shows its date, its destination address and a count of
 * loads. The four-argument constructor stores the data, position and listener, then inflates the
 * layout and fills the views. The count appears as a styled number when the member can access the
 * backhaul feature, and as a masked value otherwise. Tapping the row container passes the entry
 * and its position to the listener. `showLoading` switches between the spinner and the count.
 */
package com.dralerex.truckloads.backhaul

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.dralerex.truckloads.R
import com.dralerex.truckloads.backhaul.bean.BackhaulData
import com.dralerex.truckloads.model.MemberFeatures

import app.auth.MembershipPlans

import app.core.AppContextHolder

class BackhaulItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultAttrs: Int = 0
) : LinearLayout(context, attrs, defaultAttrs) {

    private lateinit var backhaulData: BackhaulData
    private lateinit var tvItemDate: TextView
    private lateinit var tvItemTo: TextView
    private lateinit var tvItemNumbers: TextView
    private lateinit var pbRight: ProgressBar
    private var onNumberClickListener: OnNumberClickListener? = null
    private var itemPosition: Int = 0
    private var container: LinearLayout? = null
    
    /**
     * Each assignment immediately swaps which of the spinner and the count is visible. It reads
     * the `lateinit` views, so it must only be set after `initView` has bound them, otherwise the
     * access throws.
     */
    var showLoading: Boolean = false
        set(value) {
            field = value
            updateLoadingState()
        }
    
    /**
     * This is the only constructor that binds data. The fields must be assigned before `initView`,
     * because `initView` reads `backhaulData` straight away.
     */
    constructor(
        context: Context,
        backhaulData: BackhaulData,
        itemPosition: Int,
        onNumberClickLisetner: OnNumberClickListener?
    ) : this(context) {
        this.backhaulData = backhaulData
        this.onNumberClickListener = onNumberClickLisetner
        this.itemPosition = itemPosition
        initView(context)
    }
    
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.v_backhaul_item, this)
        container = findViewById(R.id.llvlContainer)
        tvItemDate = findViewById(R.id.tv_item_date)
        tvItemTo = findViewById(R.id.tv_item_to)
        tvItemNumbers = findViewById(R.id.tv_item_numbers)
        pbRight = findViewById(R.id.pb_right)
        
        // 设置数据
        tvItemDate.text = backhaulData.date
        // A null `toAdddress` still shows the arrow, followed by empty text.
        tvItemTo.text = "→ ${backhaulData.toAdddress ?: ""}"
        
        // A member with access and a number of 5 sees an underlined, amount-coloured "5" at 16sp.
        // A number of 0 or less is shown as plain text. A member without access sees "***" at
        // 18sp.
        if (MembershipPlans.canAccess(MemberFeatures.BACKHAUL)) {
            tvItemNumbers.text = if (backhaulData.number > 0) {
                styleNumber(backhaulData.number.toString())
            } else {
                backhaulData.number.toString()
            }
            tvItemNumbers.textSize = 16f
        } else {
            tvItemNumbers.text = buildMaskedText()
            tvItemNumbers.textSize = 18f
        }
        
        // 设置点击监听器
        container!!.setOnClickListener { view ->
            onItemClick(this, view)
        }
        
        // 初始化加载状态
        updateLoadingState()
    }
    
    /**
     * All three spans cover the whole string. The 16dip size span matches the 16sp text size set
     * for members with access.
     */
    private fun styleNumber(text: String): SpannableString {
        val spannable = SpannableString(text)
        // 设置颜色
        spannable.setSpan(
            ForegroundColorSpan(AppContextHolder.getContext().getColor(R.color.TextAmount)),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置下划线
        spannable.setSpan(
            UnderlineSpan(),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置字体大小
        spannable.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }
    
    /**
     * Exactly one of the spinner and the count is visible at any time.
     */
    private fun updateLoadingState() {
        pbRight.visibility = if (showLoading) View.VISIBLE else View.GONE
        tvItemNumbers.visibility = if (showLoading) View.GONE else View.VISIBLE
    }
    
    private fun buildMaskedText(): SpannableString {
        val text = SpannableString("***")
        text.setSpan(
            ForegroundColorSpan(AppContextHolder.getContext().getColor(R.color.TextAmount)),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }
    
    /**
     * The listener comes from `item`, but the position comes from this instance. The only caller
     * passes `this`, so the two are the same row.
     */
    private fun onItemClick(item: BackhaulItem, view: View) {
        // 调用点击回调
        item.onNumberClickListener?.onNumberClick(item.backhaulData, itemPosition)
    }
    
    /**
     * Hides the line under the item; the first and last rows of a group go without it.
     */
    fun hideDivider() {
        findViewById<View>(R.id.v_divider).visibility = View.GONE
    }

    fun setHighlighted() {
        // Only sets the background. Nothing in this class restores it.
        container?.setBackgroundColor(resources.getColor(R.color.custom_focused_background))
    }
    
    /**
     * 数字点击监听器接口
     */
    interface OnNumberClickListener {
        /**
         * Receives the row's data and the position that was given when the row was constructed.
         */
        fun onNumberClick(backhaulData: BackhaulData, itemPosition: Int)
    }
}

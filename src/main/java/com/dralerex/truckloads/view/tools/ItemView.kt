/*
 * Menu-style row that inflates R.layout.item_item_view into itself and shows an optional icon, a
 * text, an arrow, a count and several "new" markers. Defaults come from the field initializers and
 * the init block, and XML attributes override them in init. updateViews then pushes the whole
 * state onto the child views once. After that, each public setter changes one piece of state and
 * its own view directly, without another full refresh.
 */
package com.dralerex.truckloads.view.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dralerex.truckloads.R

class ItemView : LinearLayout {

    /**
     * Both constructors call init only after Kotlin has run the field initializers and the init
     * block, so those defaults are in place before any attributes are read.
     */
    constructor(context: Context) : super(context) {
        this.init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        this.init(context, attributeSet)
    }

    private lateinit var ivArrow: ImageView
    private var arrowVisible: Boolean = false
    private lateinit var countText: TextView
    // -1 leaves the icon's margin from the layout untouched
    private var iconMargin: Int = -1
    private lateinit var ivShowNew: ImageView
    private lateinit var tvContent: TextView
    private var iconVisible: Boolean = false
    private var icon: Drawable? = null
    private var activeCount: Int? = null
    private var showNew: Boolean = false
    private var showNewText: Boolean = false
    private lateinit var ivShowNewText: ImageView
    private var showNewLabel: Boolean = false
    private lateinit var ivShowNewLabel: ImageView
    private var contentText: String? = null
    private var textSize: Int = 0
    private var textColor: Int = 0
    private lateinit var tvLimitBeta: TextView
    private lateinit var ivIcon: ImageView

    /**
     * This block runs before init parses attributes, so textColor here serves as the attribute
     * fallback. The value 16 for textSize is later applied as pixels, and so is the attribute
     * default of 16.
     */
    init {
        arrowVisible = true
        textSize = 16
        textColor =
            getResources().getColor(R.color.dark_jungle_green_31)
    }

    /**
     * Applies the stored state in one pass. ivShowNewText and tvLimitBeta are not touched here, so
     * their starting visibility comes from the layout.
     */
    private fun updateViews() {
        ivIcon.setVisibility(if (iconVisible) View.VISIBLE else View.GONE)
        if (iconMargin != -1) {
            val margParam = ivIcon.getLayoutParams() as ViewGroup.MarginLayoutParams
            margParam.setMarginEnd(iconMargin)
            ivIcon.setLayoutParams(margParam)
        }
        ivArrow.setVisibility(if (arrowVisible) View.VISIBLE else View.GONE)
        ivShowNew.setVisibility(if (showNew) View.VISIBLE else View.GONE)
        ivShowNewLabel.setVisibility(if (showNewLabel) View.VISIBLE else View.GONE)
        // A null count clears the text instead of showing "null".
        countText.setText(
            if (activeCount != null) activeCount.toString() else null
        )
        tvContent.setText(contentText)
        // textSize holds pixels from getDimensionPixelSize, so it is applied in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        tvContent.setTextColor(textColor)
        // A missing drawable hides the icon even when iconVisible is true, overriding the
        // visibility set earlier in this method.
        if (icon != null) {
            ivIcon.setImageDrawable(icon)
        } else {
            ivIcon.setVisibility(View.GONE)
        }
    }

    /**
     * The children must be looked up here before updateViews runs, because all view fields are
     * lateinit and reading one that is unset throws.
     */
    fun init(context: Context, attrs: AttributeSet? = null) {
        LayoutInflater.from(context).inflate(R.layout.item_item_view, this, true)
        this.ivIcon = findViewById<View>(R.id.iv_item_icon) as ImageView
        this.tvContent = findViewById<View>(R.id.tv_item_content) as TextView
        this.ivArrow = findViewById<View>(R.id.iv_item_arrow) as ImageView
        this.ivShowNew = findViewById<View>(R.id.iv_new_point) as ImageView
        this.ivShowNewText = findViewById<View>(R.id.iv_item_new) as ImageView
        this.tvLimitBeta = findViewById<View>(R.id.iv_item_limit_beta) as TextView
        this.ivShowNewLabel = findViewById<View>(R.id.iv_new_label) as ImageView
        this.countText = findViewById<View>(R.id.count_text) as TextView
        // Without attributes, as with the one-argument constructor, the defaults stand: the arrow
        // is shown, the icon and markers are hidden, and the text is empty.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ItemView)
            iconVisible = array.getBoolean(R.styleable.ItemView_itemIconVisible, false)
            iconMargin = array.getDimensionPixelOffset(R.styleable.ItemView_itemIconMargin, -1)
            arrowVisible = array.getBoolean(R.styleable.ItemView_itemArrowVisible, true)
            textSize = array.getDimensionPixelSize(R.styleable.ItemView_itemTextSize, 16)
            // Without this attribute the colour keeps the default set in the initializer.
            textColor = array.getColor(R.styleable.ItemView_itemContentTextColor, textColor)
            contentText = array.getString(R.styleable.ItemView_itemText)
            showNew = array.getBoolean(R.styleable.ItemView_itemShowNew, false)
            icon = array.getDrawable(R.styleable.ItemView_itemIcon)
            showNewLabel = array.getBoolean(R.styleable.ItemView_itemShowNewLabel, false)
            // Recycling returns the TypedArray for reuse, and nothing reads array after this
            // point.
            array.recycle()
        }
        updateViews()
    }

    /**
     * Updates only the count view. A null value hides the number by clearing the text.
     */
    fun setActiveCount(num: Int?) {
        this.activeCount = num
        countText.setText(if (num != null) num.toString() else null)
    }

    fun setShowNew(isShow: Boolean) {
        showNew = isShow
        ivShowNew.setVisibility(if (showNew) View.VISIBLE else View.GONE)
    }

    fun setShowNewLabel(isShow: Boolean) {
        showNewLabel = isShow
        ivShowNewLabel.setVisibility(if (showNewLabel) View.VISIBLE else View.GONE)
    }

    fun setShowNewText(isShow: Boolean) {
        showNewText = isShow
        ivShowNewText.setVisibility(if (showNewText) View.VISIBLE else View.GONE)
    }

    fun setLimitBetaVisible(isVisible: Boolean) {
        tvLimitBeta.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }
}

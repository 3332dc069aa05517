/*
 * Builds a TextInputLayout that reads its own XML attributes for icon, password mode, drawable
 * padding, text size, line height and hint, then inflates an inner layout into itself and applies
 * those values to its edit text. The attributes must be stored before initView runs, because
 * initView only copies the current field values onto the inflated views.
 */
package com.dralerex.truckloads.view.tools.view

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.truckloads.R
import app.binding.TextInputBinding

class InputEditTextView : TextInputLayout {
    /**
     * Converts the default of 14sp to pixels, so a scaled density of 2 gives 28px.
     */
    private var textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics)
    private var hint = ""
    private var iconResId = 0
    private var password = false
    private var drawablePadding = 0f
    private var lineHeight = 0f
    private lateinit var viewBinding: TextInputBinding

    constructor(context: Context) : super(context) {
        init()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.InputEditTextView
        )
        iconResId = typedArray.getResourceId(R.styleable.InputEditTextView_inputIcon, 0)
        password = typedArray.getBoolean(R.styleable.InputEditTextView_inputPassword, false)
        drawablePadding = typedArray.getDimension(R.styleable.InputEditTextView_inputDrawablePadding, 0f)
        textSize = typedArray.getDimension(R.styleable.InputEditTextView_inputTextSize, textSize)
        // line height defaults to the text size
        lineHeight = typedArray.getDimension(R.styleable.InputEditTextView_inputLineHeight, textSize)
        hint = typedArray.getString(R.styleable.InputEditTextView_inputHint) ?: ""
        // Recycled once every value has been read, before the view is built from those values.
        typedArray.recycle()
        init()
        initView()
    }

    private fun initView(){
        // View.inflate with a parent attaches the layout to this view and returns that parent, and
        // the binding is built on the returned view.
        viewBinding = TextInputBinding.bind(View.inflate(context, R.layout.view_input_textname,this))
        viewBinding.root.editText?.inputType = if (password) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT
        viewBinding.root.editText?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId,0,0,0)
        viewBinding.root.editText?.compoundDrawablePadding = drawablePadding.toInt()
        viewBinding.root.hint = hint
        // Uses the pixel unit because textSize is already in pixels, and SP here would scale it a
        // second time.
        viewBinding.root.editText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // setLineHeight exists only from API 28, so older devices keep the default line spacing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            viewBinding.root.editText?.setLineHeight(lineHeight.toInt())
        }
    }

    private fun init() {
    }
}

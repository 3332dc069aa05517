package com.dralerex.truckloads.view.command.custom

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.FormPanelBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.utils.TLSpanUtils
import extensions.clickWithDebounce
import extensions.color
import extensions.editTextColor
import extensions.maxLength
import extensions.onChange
import extensions.readStyledAttributes
import extensions.show
import extensions.visible

/**
 * Form row that shows either an editable text field or a read-only dropdown, with a floating hint,
 * optional info text and an error line.
 */
class AddLoadField : LinearLayout {

    private var hint: String? = null
    private var errorMessage: String? = null
    private var infoText: String? = null
    private var required: Boolean = false
    private var isDropdown: Boolean = false
    private var highlighted: Boolean = false
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    /**
     * Zero means no length limit is applied; it only takes effect in showTextField.
     */
    private var maxLength: Int = 0
    private var hasError = false
    private var alfIcon: Int = R.drawable.add_load_arrow
    private val binding: FormPanelBinding
    private val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    var validator: ((String) -> String?)? = null
    /**
     * Default listener only prints, so text changes do nothing useful until
     * setOnTextChangedListener is called.
     */
    private var onTextChanged: (String) -> Unit = { print(it) }
    var onErrorChanged: ((String?) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Binding must exist before readAttributes, which writes into its views.
        binding = FormPanelBinding.bind(inflate(context, R.layout.form_panel, this))

        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {

        context.readStyledAttributes(attrs, R.styleable.AddLoadField) {

            hint = it.getString(R.styleable.AddLoadField_strHint)

            required = it.getBoolean(R.styleable.AddLoadField_blnRequired, false)

            infoText = it.getString(R.styleable.AddLoadField_infoText)

            isDropdown = it.getBoolean(R.styleable.AddLoadField_blnIsDropdown, false)

            highlighted = it.getBoolean(R.styleable.AddLoadField_blnHighlighted, true)

            inputType = it.getInt(R.styleable.AddLoadField_inputType, InputType.TYPE_CLASS_TEXT)

            errorMessage = it.getString(R.styleable.AddLoadField_errorMessage)

            alfIcon = it.getResourceId(R.styleable.AddLoadField_alfIcon, R.drawable.add_load_arrow)

            maxLength = it.getInteger(R.styleable.AddLoadField_maxLength, 0)

            binding.arrow.setImageResource(alfIcon)

            binding.separator.setBackgroundResource(it.getResourceId(R.styleable.AddLoadField_dividerBackground, R.color.divider))

            // Called only after hint and required are read, so the asterisk reflects the XML
            // attributes.
            updateHint(true)

            // A dropdown always shows the arrow; a plain field is editable only when highlighted,
            // otherwise it falls back to a dropdown look without the arrow.
            if (isDropdown) {
                binding.arrow.visibility = View.VISIBLE
                updateDropdown(true)
            } else {
                binding.arrow.visibility = View.GONE

                if (highlighted) {
                    showTextField()
                } else {
                    updateDropdown(false)
                }
            }

            binding.info.text = infoText
            binding.input.inputType = inputType
        }

        binding.input.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }

        binding.input.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }

        binding.input.onChange { text ->

            binding.inputDropdown.text = text
            // Hint stays above the field while focused or filled, and hides when the field is
            // empty and unfocused.
            binding.hint.visible(binding.input.hasFocus() || text.isNotEmpty())

            if (text.isNotEmpty()) {
                binding.input.typeface = mediumTypeface
                binding.inputDropdown.typeface = mediumTypeface
            } else {
                binding.input.typeface = null
                binding.inputDropdown.typeface = null
            }

            // Any edit clears the current error and notifies onErrorChanged with null, even before
            // the new text is validated.
            clearError()
            onTextChanged((text))
        }
    }

    private fun onFocusChanged(view: View?, hasFocus: Boolean) {

        binding.hint.visible(hasFocus || binding.input.text.toString().isNotEmpty())
        // Info text is only toggled when some was configured, so an empty info view is never
        // shown.
        if (infoText.orEmpty().isNotEmpty()) {
            binding.info.visible(!hasFocus && binding.input.text.isNullOrEmpty())
        }

        if (hasFocus) {
            onFocused()
        } else {
            onUnfocused()

            // Losing focus validates, so leaving an empty required field shows its error at once.
            validate()
        }
    }

    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                validate()
            }
        }

        // Returning false lets the default IME action still run, such as closing the keyboard.
        return false
    }

    private fun onFocused() {

        binding.hint.color(R.color.secondaryText)

        updateHint(false)
    }

    private fun onUnfocused() {

        binding.hint.color(R.color.termsText)

        updateHint(true)
    }

    /**
     * True shows the hint as a placeholder inside the input; false clears the placeholder while
     * focused so only the floating hint shows.
     */
    private fun updateHint(placeHolder: Boolean) {
        if (placeHolder) {
            if (required) {
                // Required fields get a red asterisk after the hint, e.g. "Weight" becomes
                // "Weight*".
                val hint = TLSpanUtils()
                    .append(this.hint ?: "")
                    .append("*")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.red))
                    .create()

                binding.input.hint = hint
                binding.inputDropdown.hint = hint
                binding.hint.text = hint
            } else {
                binding.input.hint = hint
                binding.inputDropdown.hint = hint
                binding.hint.text = hint
            }
        } else {
            binding.input.hint = null
            binding.inputDropdown.hint = null
        }
    }

    /**
     * Returns trimmed text, or null when it is empty or only whitespace.
     */
    fun getText(): String? {
        val text = binding.input.text.toString().trim()
        return if (text.isNotEmpty()) text else null
    }

    fun setText(text: String?, clearImage: Boolean = false) {

        val finalText = text ?: ""

        binding.input.apply {
            setText(finalText)
            if (hasFocus()) {
                // Puts the cursor at the end of the new text when focused; null text gives
                // position 0.
                setSelection(text?.length ?: 0)
            }
        }

        if (clearImage) {
            binding.arrow.visibility = View.GONE
        }

        if (!infoText.orEmpty().isNullOrEmpty() && !text.orEmpty().isNullOrEmpty()) {
            binding.info.visible(false)
        }
    }

    fun clearError() {
        hasError = false
        binding.error.visible(false)
        onErrorChanged?.invoke(null)
    }

    fun validate(): Boolean {

        // The required check runs before the validator, so a blank required field shows
        // errorMessage rather than the validator's message.
        if (required && binding.input.text.toString().isBlank()) {
            showError()
            return false
        }

        val errorMessage = validator?.invoke(binding.input.text.toString())

        // A null or empty validator result counts as valid.
        if (errorMessage.orEmpty().isNotEmpty()) {
            showError(errorMessage)
            return false
        }

        return true
    }

    fun showError(errorTextMessage: String? = null) {
        hasError = true
        binding.error.visible(true)
        // Without an explicit message, falls back to the configured errorMessage, which may itself
        // be null.
        val toDisplay = errorTextMessage ?: errorMessage
        binding.error.text = toDisplay
        onErrorChanged?.invoke(toDisplay)
    }

    fun setTextColor(color: Int) {
        binding.input.editTextColor(color)
        binding.inputDropdown.color(color)
    }

    fun setHintTextColor(color: Int) {
        binding.input.setHintTextColor(ContextCompat.getColor(context, color))
        binding.inputDropdown.setHintTextColor(ContextCompat.getColor(context, color))
    }

    fun updateDropdown(arrowVisible: Boolean = false) {
        binding.arrow.visible(arrowVisible)
        binding.body.visible(true)
        binding.containerDropdown.show(true)
        binding.containerTextfield.show(false)
        if (!highlighted) {
            binding.input.setTextColor(ContextCompat.getColor(context, R.color.gray_3))
            binding.inputDropdown.setTextColor(ContextCompat.getColor(context, R.color.gray_3))
        } else {
            binding.input.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
            binding.inputDropdown.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        }
    }


    fun showTextField() {

        binding.arrow.visible(false)
        binding.body.visible(false)
        binding.containerDropdown.show(false)
        binding.containerTextfield.show(true)

        if (maxLength != 0) {
            binding.input.maxLength(maxLength)
        }

        binding.input.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
        binding.inputDropdown.setTextColor(ContextCompat.getColor(context, R.color.primaryText))
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun getEditText(): EditText {
        return binding.input
    }

    fun setAlfIcon(@DrawableRes alfIcon: Int) {
        this.alfIcon = alfIcon
        binding.arrow.setImageResource(alfIcon)
    }

    fun setAlfIconClick(onClick: (AddLoadField) -> Unit) {

        binding.arrow.clickWithDebounce {
            onClick(this@AddLoadField)
        }
    }

    fun setDividerBackground(@DrawableRes resID: Int) {
        binding.separator.setBackgroundResource(resID)
    }

    /**
     * Sets only the stored message used by showError; a null argument becomes "Required" and
     * nothing is displayed until showError runs.
     */
    fun setError(errorMessage: String? = null) {
        this.errorMessage = errorMessage ?: "Required"
    }

    fun getBody(): View {
        return binding.body
    }
}

/*
 * A search bar view that inflates brokers_search_field, takes its hint from the TLSearchField hint
 * attribute and sends the trimmed text to one replaceable listener after each change. The clear
 * icon is shown only while the input holds text.
 */
package com.dralerex.truckloads.view.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SearchBarBinding
import extensions.afterTextChanged
import extensions.setVisible
import extensions.readStyledAttributes
import com.dralerex.truckloads.R

/**
 * Search field
 */
class BrokersSearchField(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // brokers search field layout
    private val binding = SearchBarBinding.bind(inflate(context, R.layout.brokers_search_field, this))
    /**
     * Only one listener is held; until setOnTextChangedListener replaces it, each change is just
     * printed.
     */
    private var listener: (String) -> Unit = { print(it) }

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        context.readStyledAttributes(attrs, R.styleable.TLSearchField) {
            binding.input.hint = it.getString(R.styleable.TLSearchField_android_hint)
        }
        // The watcher is registered with 200L. The icon test uses the untrimmed text, so "  "
        // shows the icon while the listener receives "".
        binding.input.afterTextChanged(200L) {
            binding.clearIcon.setVisible(it.isNotEmpty())
            listener.invoke(it.trim().toString())
        }
        binding.clearIcon.setOnClickListener(::onClearClicked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // View.setEnabled does not reach child views, so the inner input is toggled here as well.
        binding.input.isEnabled = enabled
    }

    private fun onClearClicked(view: View) {
        binding.input.setText("")
    }

    // region ----- Public methods -----

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun getText() = binding.input.text.toString()

    /**
     * Same effect as tapping the clear icon.
     */
    fun setEmptyText() = binding.input.setText("")


    // endregion
}

/*
 * Lets the user enter a rate, prefilled from the "avg_rate" argument, and passes the confirmed
 * text to a listener. Factory.create stores the rate in the arguments and attaches the listener;
 * onCreateView removes the title, makes the window background transparent, inflates the layout and
 * runs setupRateInput, and onViewCreated keeps the soft keyboard open and pans the window above
 * it. Input is limited to five characters and two decimal digits, a leading point gets a zero in
 * front, and any value above 50 shows an error and disables the nameLabel confirm button.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.dralerex.truckloads.R
import app.binding.FormFieldsBinding
import app.ui.ViewUtils
import app.util.DecimalInputFilter
import app.util.collapseDoubleZeros
import app.util.formatDecimalFloat
import dialogs.BaseDialogFragment

class RateInputDialog : BaseDialogFragment() {

    /**
     * Set through setConfirmListener rather than the arguments, so confirming does nothing unless
     * a listener was attached.
     */
    private var confirmListener: Function1<String, Unit>? = null

    lateinit var viewBinding: FormFieldsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // onCreateView runs after the dialog exists, and the title feature is requested here
        // before the view becomes the window's content, since window features must be requested
        // before content is set.
        val masterDialog: android.app.Dialog = dialog!!
        masterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewBinding = FormFieldsBinding.inflate(inflater, container, false)
        masterDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Needs viewBinding inflated first, because it writes straight into the binding's views.
        setupRateInput()

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }

    fun setConfirmListener(listener: Function1<String, Unit>?) {
        confirmListener = listener
    }

    private fun setupRateInput() {
        // arguments!! requires the dialog to come from Factory.create; a missing key reads as 0f.
        val avgRate = arguments!!.getFloat("avg_rate")
        viewBinding.inputField.requestFocus()
        // This first text is set before the filters and watcher exist, and the assignment at the
        // end of this method replaces it.
        viewBinding.inputField.setText(if (avgRate == 0f) "0.00" else "${formatDecimalFloat(avgRate)}")
        viewBinding.nameLabel.setText(getText(R.string.search_button))
        // Initial confirm state; afterwards the text watcher recomputes it on every edit.
        viewBinding.nameLabel.isEnabled = viewBinding.inputField.text.isNotEmpty()

        viewBinding.nameLabel.setOnClickListener {
            // The whole block is skipped when no listener is set, so the dialog then stays open;
            // with empty text it dismisses without calling the listener.
            confirmListener?.also {
                ViewUtils.hideKeyboard(viewBinding.inputField)
                val rate = viewBinding.inputField.text.toString()
                if (rate.isNotEmpty()) it.invoke(rate.collapseDoubleZeros())
                dismiss()
            }
        }

        // With at most five characters the largest value that fits with two decimals is 50.00,
        // exactly the limit checked in the watcher.
        viewBinding.inputField.filters = arrayOf(
            InputFilter.LengthFilter(5),
            DecimalInputFilter(digitsAfterZero = 2)
        )

        viewBinding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                editable?.also {
                    // Emptiness sets the button first, then for non-empty text the error check
                    // below overrides it, since hideErrorState re-enables and showErrorState
                    // disables.
                    viewBinding.nameLabel.isEnabled = viewBinding.inputField.text.isNotEmpty()
                    if (it.isNotEmpty()) {
                        // A leading decimal point gets a zero in front
                        if (it.trim().toString().startsWith(".")){
                            // Inserting re-enters this watcher; the second pass no longer starts
                            // with a point, so it stops there, turning ".5" into "0.5".
                            it.insert(0, "0")
                        }
                        // The limit is strict: "50" passes, "50.01" shows the error, and "0." from
                        // a lone point parses as zero.
                        if (it.trim().toString().toFloat() > 50f) showErrorState() else hideErrorState()
                        // Moves the cursor to the end, which matters after the zero was inserted
                        // in front.
                        viewBinding.inputField.setSelection(viewBinding.inputField.text.length)
                    }
                }
            }
        })
        // Set after the filters and watcher are installed, so this text is filtered and validated;
        // an average of 0 leaves the field empty and the watcher disables the button.
        viewBinding.inputField.text = if (avgRate == 0f) SpannableStringBuilder("")
        else SpannableStringBuilder("${formatDecimalFloat(avgRate)}")
    }

    /**
     * Marks the field, shows the too-high message and blocks confirming until the value drops to
     * 50 or below.
     */
    private fun showErrorState() {
        viewBinding.inputField.setBackgroundResource(R.drawable.bg_wrong_input)
        viewBinding.phoneLabel.text = getString(R.string.too_high_rate_error)
        viewBinding.phoneLabel.visibility = View.VISIBLE
        viewBinding.nameLabel.isEnabled = false
    }

    /**
     * Restores the default background, hides the message and re-enables confirming.
     */
    private fun hideErrorState() {
        viewBinding.inputField.setBackgroundResource(R.drawable.bg_input_default)
        viewBinding.phoneLabel.visibility = View.GONE
        viewBinding.nameLabel.isEnabled = true
    }

    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // View lookup cache, cleared when the view is destroyed.
    private val viewCache = mutableMapOf<Int, View>()

    companion object Factory {
        // The listener is attached through setConfirmListener, so only instances built here can
        // report a rate.
        fun create(avgRate: Float, confirmListener: Function1<String, Unit>): RateInputDialog {
            val bundle = Bundle().also { it.putFloat("avg_rate", avgRate) }
            val dialog = RateInputDialog()
            dialog.arguments = bundle
            dialog.setConfirmListener(confirmListener)
            return dialog
        }
    }

}

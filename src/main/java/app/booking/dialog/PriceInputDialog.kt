/*
 * Collects a price in a dialog, formatting the typed digits live as a dollar amount, and reports
 * it through a bid callback, or fires a separate book callback. onCreateView inflates the binding
 * and then calls initViews, which wires a TextWatcher and sets the starting text; that setText
 * goes through the watcher, so the initial formatting, text style and confirm-button state all
 * come from one path. The price arrives through the arguments, while both callbacks are held only
 * in fields set by Factory.newInstance or the setters.
 */
package app.booking.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment
import app.binding.TitledInputBinding
import app.resources.ResourceProvider
import app.ui.ViewUtils
import app.util.formatLongGrouped
import app.util.removeNonDigits

class PriceInputDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView before initViews reads it.
     */
    lateinit var viewBinding: TitledInputBinding
    private var bidConfirmListener: ((price: Long) -> Unit)? = null
    private var bookConfirmListener: (() -> Unit)? = null

    private fun initViews() {
        // -1 only when there are no arguments at all; a bundle without the key yields 0.
        val price = arguments?.getLong("price") ?: -1L
        with(viewBinding) {
            setButtonEnabled(inputField.text.isNotEmpty())
            inputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Example: typing makes the text "$ 1500"; digits "1500" parse to 1500, become
                    // "$ " plus formatLongGrouped(1500), and differ from the current text, so a
                    // replace follows. Empty input, or digits too long for a Long, format to an
                    // empty string and clear the field.
                    val formattedPrice = s.toString().let { string ->
                        val numericText = string.removeNonDigits().toLongOrNull()
                        val value = numericText?.let { formatLongGrouped(it) }
                        value?.let { "$ $it" }.orEmpty()
                    }
                    if (s.toString() != formattedPrice) {
                        // Replacing the text triggers this watcher again with the formatted value
                        s.replace(0, s.length, formattedPrice)
                    } else {
                        // Reached only once the text is already in final form, so style and button
                        // state always reflect formatted text.
                        updatePriceStyle()
                        setButtonEnabled(inputField.text.isNotEmpty())
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            firstText.setOnClickListener {
                // Without a bid listener the click does nothing, not even dismiss.
                bidConfirmListener?.let { listener ->
                    ViewUtils.hideKeyboard(inputField)
                    val priceText = inputField.text.toString()
                    // Formatted text is either empty or "$ " plus digits, so a length above 1
                    // means a number is present.
                    if (priceText.length > 1) {
                        val numericPrice = priceText.removeNonDigits()
                        if (TextUtils.isDigitsOnly(numericPrice)) {
                            listener.invoke(
                                numericPrice.replace("$", "").toLong()
                            )
                        }
                    }
                    // Dismisses even when no price was passed to the listener.
                    dismissAllowingStateLoss()
                }
            }

            thirdText.setOnClickListener {
                bookConfirmListener?.let { listener ->
                    listener.invoke()
                    dismissAllowingStateLoss()
                }
            }
            icon.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // Example: price 2500 sets "2500", the watcher rewrites it as a formatted amount,
            // applies the 20f semibold style and enables the button; -1 leaves it empty, giving
            // the 16f medium style and a disabled button.
            if (price > -1) {
                inputField.setText(SpannableStringBuilder(price.toString()))
                firstText.text = getString(R.string.update_price)
            } else {
                inputField.setText(SpannableStringBuilder(""))
                firstText.text = getString(R.string.add_a_bid)
            }
        }
    }

    /**
     * Colour and isEnabled change together, so a disabled button ignores clicks as well as looking
     * dimmed.
     */
    private fun setButtonEnabled(enable: Boolean) {
        if (enable) {
            viewBinding.firstText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.buttonEnabled
                )
            )
        } else {
            viewBinding.firstText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.buttonDisabled
                )
            )
        }
        viewBinding.firstText.isEnabled = enable
    }

    private fun updatePriceStyle() {
        if (viewBinding.inputField.text.isEmpty()) {
            viewBinding.inputField.textSize = 16f
            // The lineHeight setter exists only from API 28, so older devices keep the default
            // line height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                viewBinding.inputField.lineHeight =
                    ViewUtils.dpToPx(requireContext(), 18f)
            }
            viewBinding.inputField.typeface = ResourceProvider.getInstance().getFont(R.font.inter_medium)


        } else {
            viewBinding.inputField.textSize = 20f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                viewBinding.inputField.lineHeight =
                    ViewUtils.dpToPx(requireContext(), 24f)
            }
            viewBinding.inputField.typeface =
                ResourceProvider.getInstance().getFont(R.font.inter_semibold)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The title feature must be requested before the dialog content is set.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewBinding = TitledInputBinding.inflate(inflater, container, false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()
        return viewBinding.root
    }

    fun setOnBidConfirmListener(listener: ((price: Long) -> Unit)?) {
        bidConfirmListener = listener
    }

    fun setOnBookConfirmListener(listener: (() -> Unit)?) {
        bookConfirmListener = listener
    }

    companion object Factory {
        fun newInstance(
            price: Long,
            bookConfirmListener: () -> Unit,
            bidConfirmListener: (price: Long) -> Unit
        ): PriceInputDialog {
            val dialog = PriceInputDialog()
            dialog.arguments = Bundle().apply {
                putLong("price", price)
            }
            dialog.setOnBidConfirmListener(bidConfirmListener)
            dialog.setOnBookConfirmListener(bookConfirmListener)
            return dialog
        }
    }

}
